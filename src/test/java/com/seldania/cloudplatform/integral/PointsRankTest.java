/*
 * Exercises the points, ranking and personal rank screens and the rank endpoints against a seeded
 * backend. A helper earns points for one member by logging in and calling three endpoints. The UI
 * tests then open My Points, the two-tab ranking and the personal rank screen, and read their
 * views. The last test calls RetrofitService directly and changes totals through
 * backend.store.award between calls. Every total and rank asserted follows from the points each
 * test adds on top of the seeded ones.
 */
package com.seldania.cloudplatform.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seldania.cloudplatform.AppTest;
import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.activity.MainActivity;
import com.seldania.cloudplatform.activity.integral.IntegralRankActivity;
import com.seldania.cloudplatform.activity.integral.PersonalRankActivity;
import com.seldania.cloudplatform.activity.me.MyPointActivity;
import com.seldania.cloudplatform.activity.me.PointRuleActivity;
import com.seldania.cloudplatform.httplibrary.api.RetrofitService;
import com.seldania.cloudplatform.httplibrary.entity.PersonalRank;
import com.seldania.cloudplatform.httplibrary.entity.Rank;
import com.seldania.cloudplatform.httplibrary.entity.RankDetails;
import com.seldania.cloudplatform.httplibrary.func.HttpResultFunc;
import com.seldania.cloudplatform.httplibrary.retrofit.factory.RetrofitFactory;
import com.seldania.cloudplatform.utils.HttpUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** My points, the integral ranking and the personal rank, against the stand-in. */
public class PointsRankTest extends AppTest {

    /**
     * Signs liuxia (10 points) in; her first call gives the day's sign-in (1 point), she reads a
     * notice (1 point) and completes a course (5 points).
     */
    private void liuxiaEarnsInOtherAreas() {
        login("liuxia");
        RetrofitService api = RetrofitFactory.getInstance();
        // Each call blocks on blockingFirst, so all points are stored before any screen opens. The
        // resulting 10 + 1 + 1 + 5 is the 17.00 the tests expect.
        api.noticeDetails(HttpUtils.createRequestBody(Map.<String, Object>of("id", 1101))).blockingFirst();
        api.courseLearn(HttpUtils.createRequestBody(Map.<String, Object>of("id", 811))).blockingFirst();
        api.courseLearnComplete(HttpUtils.createRequestBody(Map.<String, Object>of("id", 811))).blockingFirst();
    }

    /** The list of the ranking's tab (0 members, 1 organisations), once its rows below the podium came. */
    private static RecyclerView tab(IntegralRankActivity ranking, int index, int rowsBelow) {
        // Waits until the fragment manager holds both tabs, since get(index) cannot reach index 1
        // while only one fragment is attached.
        waitFor(() -> ranking.getSupportFragmentManager().getFragments().size() == 2);
        Fragment f = ranking.getSupportFragmentManager().getFragments().get(index);
        // The fragment's root view is the list itself, so it is cast directly.
        RecyclerView rv = (RecyclerView) f.getView();
        // Rows arrive asynchronously; returning earlier would let row lookups see an empty or
        // partly filled list.
        waitFor(() -> rows(rv) == rowsBelow);
        return rv;
    }

    @Test
    public void myPointsShowRecordsEarnedInOtherAreasNewestFirstAndOpenTheRulesAndTheRanking() {
        // Points are earned before the screen opens, so the new records are part of its first
        // load.
        liuxiaEarnsInOtherAreas();
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.navigation_me));
        click(main.findViewById(R.id.point_top));
        MyPointActivity points = next(main, MyPointActivity.class);
        RecyclerView rv = points.findViewById(R.id.recycler_view);
        // The three records just earned plus one older record make four rows.
        waitFor(() -> rows(rv) == 4);
        assertEquals("17.00", text(points, R.id.my_total_point));
        // Newest first: course completion was the last call, so it is row 0. The notice comes
        // next, then the sign-in from the first call, and the older exam record comes last.
        assertEquals("课程学习", text(row(rv, 0), R.id.point_type));
        assertEquals("+5.00", text(row(rv, 0), R.id.point));
        assertEquals("支部动态", text(row(rv, 1), R.id.point_type));
        assertEquals("+1.00", text(row(rv, 1), R.id.point));
        assertEquals("每日签到", text(row(rv, 2), R.id.point_type));
        assertEquals("在线考试", text(row(rv, 3), R.id.point_type));
        assertEquals("2024-03-02 15:00:00", text(row(rv, 3), R.id.gain_time));

        click(points.findViewById(R.id.point_rule));
        PointRuleActivity rules = next(points, PointRuleActivity.class);
        assertEquals("积分规则", text(rules, R.id.bar_title));
        // Back finishes the rules screen; the test then continues on the points screen to open the
        // ranking.
        rules.findViewById(R.id.back_icon).performClick();
        assertTrue(rules.isFinishing());
        click(points.findViewById(R.id.point_rank));
        // Only checks which activity is started; the ranking's content is covered by the next
        // test.
        next(points, IntegralRankActivity.class);
    }

    @Test
    public void theRankingPutsEarnedPointsOnThePodiumTheRestBelowAndShowsMyPlaceAndMyOrganisation() {
        liuxiaEarnsInOtherAreas();
        MyPointActivity points = open(MyPointActivity.class);
        click(points.findViewById(R.id.point_rank));
        IntegralRankActivity ranking = next(points, IntegralRankActivity.class);

        // Eight members: 17, 5 and 5 fill the podium and five rank below it, so the member tab
        // waits for five rows below its header.
        RecyclerView members = tab(ranking, 0, 5);
        View header = row(members, 0);
        // The header row carries the logged-in member's own total and places; with 17 she leads
        // both her organisation and the whole list.
        assertEquals("我的积分  17.00", text(header, R.id.current_point_party));
        assertEquals("支部排名:1", text(header, R.id.current_organ_point));
        assertEquals("总排名:1", text(header, R.id.current_total_rank));
        assertEquals("刘霞 17.00 王建国 5.00 陈明 5.00", text(header, R.id.display_name_1) + " "
                + text(header, R.id.point_1) + " " + text(header, R.id.display_name_2) + " "
                + text(header, R.id.point_2) + " " + text(header, R.id.display_name_3) + " "
                + text(header, R.id.point_3));
        // Row 1 is the first below the podium. Two members tied at 5 both hold rank 2, so the next
        // rank shown is 4, not 3.
        assertEquals("4 孙华 3.00", text(row(members, 1), R.id.rank_num) + " "
                + text(row(members, 1), R.id.display_name) + " " + text(row(members, 1), R.id.point));

        // Four organisations: three on the podium and one below it.
        RecyclerView organs = tab(ranking, 1, 1);
        View organHeader = row(organs, 0);
        assertEquals("机关第一党支部", text(organHeader, R.id.current_point_party));
        // An organisation's total sums its members' points: it stood at 15 before, and the 7
        // points just earned bring it to 22.
        assertEquals("积分:22.00", text(organHeader, R.id.current_organ_point));
        assertEquals("总排名:1", text(organHeader, R.id.current_total_rank));
        assertEquals("机关第一党支部 机关第二党支部 离退休干部党支部", text(organHeader, R.id.display_name_1) + " "
                + text(organHeader, R.id.display_name_2) + " " + text(organHeader, R.id.display_name_3));
        // The one organisation below the podium has 0.00 and ranks 4th.
        assertEquals("4 青年教师党支部 0.00", text(row(organs, 1), R.id.rank_num) + " "
                + text(row(organs, 1), R.id.display_name) + " " + text(row(organs, 1), R.id.point));
    }

    @Test
    public void personalRankShowsMyRanksWhomIBeatMyOrganisationsTopTheMemberAheadOfMeAndTheFirst() {
        // This login adds the day's sign-in point, taking this member from 5 to 6.
        login("chenming");
        IntegralRankActivity ranking = open(IntegralRankActivity.class);
        // The personal rank screen opens from the current_personal_rank view inside the member
        // tab's header row.
        click(row(tab(ranking, 0, 5), 0).findViewById(R.id.current_personal_rank));
        PersonalRankActivity mine = next(ranking, PersonalRankActivity.class);
        // Waiting on beyond_num guards every assertion below. It counts those strictly below 6
        // points: one at 5, two at 3 and three at 0.
        waitFor(() -> text(mine, R.id.beyond_num).equals("6人"));
        assertEquals("6.00", text(mine, R.id.total_point));
        // With 6 points this member leads the organisation but is second overall, behind the 10.
        assertEquals("1", text(mine, R.id.organ_rank));
        assertEquals("2", text(mine, R.id.total_rank));
        assertEquals("6.00", text(mine, R.id.organ_top_rank_point));
        // The view for the member just ahead in the organisation is hidden when there is none, as
        // for the organisation's first.
        assertEquals(View.GONE, mine.findViewById(R.id.pre_rank_view).getVisibility());
        assertEquals("10.00", text(mine, R.id.top_rank_point));

        // A second login loads the screen for another member of the same organisation; her sign-in
        // gives her 3 points, so she ranks second there.
        login("zhaoli");
        PersonalRankActivity hers = open(PersonalRankActivity.class);
        waitFor(() -> text(hers, R.id.organ_rank).equals("2"));
        // Now someone is ahead, so the view shows that member's organisation rank 1 and 6.00
        // points.
        assertEquals(View.VISIBLE, hers.findViewById(R.id.pre_rank_view).getVisibility());
        assertEquals("1", text(hers, R.id.pre_rank_num));
        assertEquals("6.00", text(hers, R.id.pre_rank_point));
    }

    private static <T> T call(io.reactivex.Observable<T> call) {
        // Maps the response through HttpResultFunc and blocks for the first value, so each
        // endpoint call returns its entity synchronously.
        return call.map(new HttpResultFunc<T>()).blockingFirst();
    }

    private static List<String> ranks(RankDetails details, boolean organs) {
        List<String> shown = new ArrayList<>();
        for (Rank r : details.getRanks().getDataList()) {
            // Builds one string per row from rank, organisation or display name, and total point;
            // the double prints with one decimal, as in 10.0.
            shown.add(r.getRank() + " " + (organs ? r.getOrganName() : r.getDisplayName()) + " " + r.getTotalPoint());
        }
        return shown;
    }

    @Test
    public void equalTotalsShareARankTheNextCountsAllAboveOrgansSumTheirMembersAndTheLastSeesTheOneAhead() {
        login("zhaoli");
        RetrofitService api = RetrofitFactory.getInstance();
        // zhaoli's first call gives her the day's sign-in point: 3 in all.
        assertEquals(List.of("1 刘霞 10.0", "2 王建国 5.0", "2 陈明 5.0", "4 赵丽 3.0", "4 孙华 3.0",
                        "6 周静 0.0", "6 吴刚 0.0", "6 李娜 0.0"),
                ranks(call(api.queryPersonalRankPage(HttpUtils.createRequestBody(1))), false));
        // With 3 points she has four members above her, so her total rank is 4; she is 2nd in her
        // organisation and beats only the three at 0.
        PersonalRank last = call(api.getPersonalRank(HttpUtils.createRequestBody()));
        assertEquals("3 2 4", last.getBeyondNum() + " " + last.getCurrentRank().getOrganRank() + " "
                + last.getCurrentRank().getTotalRank());
        // preRank is the member just ahead in her organisation and organTopRank its first; both
        // stand at 5 before the award.
        assertEquals(5.0, last.getPreRank().getTotalPoint(), 0);
        assertEquals(5.0, last.getOrganTopRank().getTotalPoint(), 0);

        // 2 more points bring zhaoli level with chenming: they share organ rank 1 and total rank 2,
        // and those level with her are not among the ones she beats.
        backend.store.award(4, 3, 2);
        PersonalRank tied = call(api.getPersonalRank(HttpUtils.createRequestBody()));
        // At 5 she ties for overall rank 2 behind the 10. The 4 she beats are the one member at 3
        // and the three at 0.
        assertEquals("4 1 2", tied.getBeyondNum() + " " + tied.getCurrentRank().getOrganRank() + " "
                + tied.getCurrentRank().getTotalRank());
        // With her award, the organisation totals are 15, 10, 3 and 0, each on its own rank.
        assertEquals(List.of("1 机关第一党支部 15.0", "2 机关第二党支部 10.0", "3 离退休干部党支部 3.0",
                "4 青年教师党支部 0.0"), ranks(call(api.queryOrganRankPage(HttpUtils.createRequestBody(1))), true));
        // 7 more for sunhua: her organisation draws level with zhaoli's, and the last one is 4th.
        backend.store.award(5, 3, 7);
        RankDetails organs = call(api.queryOrganRankPage(HttpUtils.createRequestBody(1)));
        // The two organisations at 10 share rank 2, and the one at 0 is 4th, because a rank counts
        // everyone strictly above it.
        assertEquals(List.of("1 机关第一党支部 15.0", "2 机关第二党支部 10.0", "2 离退休干部党支部 10.0",
                "4 青年教师党支部 0.0"), ranks(organs, true));
        // currentRank describes the logged-in member's organisation, here one of the two tied at
        // 10 with rank 2.
        assertEquals("机关第二党支部 10.0 2", organs.getCurrentRank().getOrganName() + " "
                + organs.getCurrentRank().getTotalPoint() + " " + organs.getCurrentRank().getTotalRank());
    }
}
