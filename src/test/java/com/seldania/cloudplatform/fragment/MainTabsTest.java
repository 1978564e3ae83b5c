/*
 * Exercises the main screen's home, message and me tabs through Robolectric against the backend
 * store. Each test signs in with login, opens MainActivity and polls with waitFor until
 * asynchronous loads show, then checks the views, the started intents or the dialogs. The sign-in
 * dialog tests steer it through the cached last-login date in DJApplication. The point and rank
 * tests clear the backend's points and award fixed amounts, then read the results both on the me
 * tab and through a direct blocking call to the rank API.
 */
package com.seldania.cloudplatform.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.seldania.cloudplatform.AppTest;
import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.activity.MainActivity;
import com.seldania.cloudplatform.activity.article.ArticleActivity;
import com.seldania.cloudplatform.activity.integral.IntegralRankActivity;
import com.seldania.cloudplatform.activity.me.MyCollectionActivity;
import com.seldania.cloudplatform.activity.me.MyPointActivity;
import com.seldania.cloudplatform.base.Constants;
import com.seldania.cloudplatform.base.WebViewAllActivity;
import com.seldania.cloudplatform.base.application.DJApplication;
import com.seldania.cloudplatform.dialog.AutoSignInDialog;
import com.seldania.cloudplatform.dialog.BookDetailsDialog;
import com.seldania.cloudplatform.httplibrary.entity.PersonalRankAbstract;
import com.seldania.cloudplatform.httplibrary.func.HttpResultFunc;
import com.seldania.cloudplatform.httplibrary.retrofit.factory.RetrofitFactory;
import com.seldania.cloudplatform.utils.HttpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import backend.Backend;
import backend.MessageApi;

/** The home, message and me tabs of the main screen, against the stand-in. */
public class MainTabsTest extends AppTest {

    private static String nextScreen(Activity from) {
        // Fails with a NullPointerException when no activity was started, so it also checks that a
        // tap launched something.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private MainActivity main(String account) {
        login(account);
        return open(MainActivity.class);
    }

    /** The message tab's list, once its first page of 10 has come. */
    private RecyclerView messages(MainActivity main) {
        click(main, R.id.navigation_message);
        RecyclerView list = main.findViewById(R.id.list);
        // The first page holds 10 messages; callers page on from there.
        waitFor(() -> rows(list) == 10);
        return list;
    }

    @Test
    public void theBannerShowsTheSliderNewsTitlesAndTurns() {
        ViewGroup banner = main("liuxia").findViewById(R.id.banner);
        // The banner's first child is the pager and its second is the caption bar, with the title
        // first and the "n/total" counter second.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        ViewGroup bar = (ViewGroup) banner.getChildAt(1);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals("学习贯彻党的二十大精神专题", ((TextView) bar.getChildAt(0)).getText().toString());
        assertEquals("1/3", ((TextView) bar.getChildAt(1)).getText().toString());
        // Advancing the looper by three seconds must turn the banner to the second of its 3
        // slides.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("机关党委召开2024年党建工作会议", ((TextView) bar.getChildAt(0)).getText().toString());
        assertEquals("2/3", ((TextView) bar.getChildAt(1)).getText().toString());
    }

    @Test
    public void theGridOpensThePeriodicalsSignedForTheAccountAndTheRanking() throws Exception {
        MainActivity main = main("liuxia");
        RecyclerView grid = laidOut(main.findViewById(R.id.grid_recycler_view), 1920);
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        WebViewAllActivity web = next(main, WebViewAllActivity.class);
        // The expected signkey is the MD5 of the account, today's ISO date and the fixed key
        // string, printed as 32 lowercase hex digits; %032x restores leading zeros that BigInteger
        // drops.
        byte[] md5 = MessageDigest.getInstance("MD5").digest(("liuxia" + LocalDate.now() + "YOUR_SIGN_KEY").getBytes("UTF-8"));
        assertEquals("https://wk.bookan.com.cn/index.php?op=Authentication.redirect_sy&id=YOUR_ORG_ID&uid=liuxia&signkey="
                        + String.format("%032x", new BigInteger(1, md5)),
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("文选期刊", text(web.getWindow().getDecorView(), R.id.bar_title));

        // Grid position 7 opens the integral ranking screen.
        grid.findViewHolderForAdapterPosition(7).itemView.performClick();
        assertEquals(IntegralRankActivity.class.getName(), nextScreen(main));
    }

    @Test
    public void theCarouselShowsTheBooksAndATapShowsTheDetails() {
        MainActivity main = main("liuxia");
        RecyclerView books = main.findViewById(R.id.recommended_books_recycler_view);
        waitFor(() -> books.getAdapter().getItemCount() > 0);
        // Laying the carousel out 600 wide makes its cards into children to search; the card is
        // found by book name because the carousel's order and visible set are not fixed.
        laidOut(books, 600);
        View card = null;
        for (int i = 0; i < books.getChildCount(); i++) {
            if (text(books.getChildAt(i), R.id.book_name).equals("中国共产党简史")) {
                card = books.getChildAt(i);
            }
        }
        assertEquals("王建国", text(card, R.id.book_presenter));
        assertEquals("机关第一党支部", text(card, R.id.book_presenter_party));
        assertEquals("2024-03-18", text(card, R.id.book_present_time));
        card.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BookDetailsDialog);
        Dialog details = ShadowDialog.getLatestDialog();
        waitFor(details::isShowing);
        View page = details.getWindow().getDecorView();
        assertEquals("中国共产党简史", text(page, R.id.book_name));
        // The details dialog splits the present date, for example 2024-03-18 into day "18" and
        // month "2024-03".
        assertEquals("18", text(page, R.id.present_time_day));
        assertEquals("2024-03", text(page, R.id.present_time_month));
        assertEquals("党史学习的入门读本，篇幅适中。", text(page, R.id.book_present_reason));
        assertEquals("读来脉络分明，对重大事件有了整体认识。", text(page, R.id.book_read_impression));
    }

    @Test
    public void moreListsTheBooksPageByPageAndATapShowsTheDetails() {
        MainActivity main = main("liuxia");
        click(main, R.id.book_more);
        ArticleActivity more = next(main, ArticleActivity.class);
        RecyclerView list = more.findViewById(R.id.list);
        waitFor(() -> rows(list) == 10);
        // Laying out 8000 tall reaches the list end and loads the second page, which adds one book
        // for 11 rows; laying out again binds row 10.
        laidOut(list, 8000);
        waitFor(() -> rows(list) == 11);
        View last = laidOut(list, 8000).findViewHolderForAdapterPosition(10).itemView;
        assertEquals("山海情", text(last, R.id.book_name));
        assertEquals("2024-02-15", text(last, R.id.book_present_time));
        last.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BookDetailsDialog);
        waitFor(ShadowDialog.getLatestDialog()::isShowing);
        assertEquals("东西部协作扶贫的真实写照。",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.book_present_reason));
    }

    private static boolean signInShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checks both type and visibility, because the latest dialog can be a dismissed one or a
        // different dialog.
        return dialog instanceof AutoSignInDialog && dialog.isShowing();
    }

    /** Leaves the home tab and comes back, which builds the home view again. */
    private static void revisitHome(MainActivity main) {
        // The me tab is visited only to leave home, so that returning runs home's setup, and its
        // daily check, again.
        click(main, R.id.navigation_me);
        click(main, R.id.navigation_home);
    }

    @Test
    public void theSignInDialogShowsOnTheFirstHomeVisitOfTheDayOnly() {
        MainActivity main = main("liuxia");
        assertTrue(signInShown());
        // The cached last-login date is stored as basic ISO yyyyMMdd, for example 20240320.
        assertEquals(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE),
                DJApplication.getInstance().getCachedRuntimeData(Constants.LAST_LOGIN_TIME));
        ShadowDialog.getLatestDialog().dismiss();
        revisitHome(main);
        assertFalse(signInShown());
    }

    @Test
    public void theSignInDialogShowsAfterTheDayBeforeAGapAndAMonthsEnd() {
        LocalDate today = LocalDate.now();
        MainActivity main = main("liuxia");
        ShadowDialog.getLatestDialog().dismiss();
        // Each stored date is older than today, so each must bring the dialog back: yesterday, a
        // three-day gap and the last day of the previous month, which checks the comparison across
        // a month boundary.
        for (LocalDate last : new LocalDate[] {today.minusDays(1), today.minusDays(3), today.withDayOfMonth(1).minusDays(1)}) {
            DJApplication.getInstance().putCachedRuntimeData(Constants.LAST_LOGIN_TIME, last.format(DateTimeFormatter.BASIC_ISO_DATE));
            revisitHome(main);
            // The date is passed as the failure message, so a failing case names itself.
            assertTrue(last.toString(), signInShown());
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    @Test
    public void theMessageTabListsTheNewestFirstAndLoadsMoreToTheEnd() {
        RecyclerView list = messages(main("liuxia"));
        laidOut(list, 8000);
        // Two pages make 12 messages, newest first: position 0 is dated 2024-03-20 and position 11
        // is 2024-03-01.
        waitFor(() -> rows(list) == 12);
        laidOut(list, 8000);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("您本月已获得20积分。", text(first, R.id.content));
        assertEquals("积分排行", text(first, R.id.source));
        assertEquals("2024-03-20", text(first, R.id.send_time));
        View last = list.findViewHolderForAdapterPosition(11).itemView;
        assertEquals("欢迎使用党建云平台，请按时完成本月必修课程。", text(last, R.id.content));
        assertEquals("2024-03-01", text(last, R.id.send_time));
    }

    @Test
    public void aMessagePageThatFailsShowsTheFailedFooterWhoseTapLoadsItAgain() {
        RecyclerView list = messages(main("liuxia"));
        backend.route("/v1/api/message/query_page", call -> {
            throw Backend.refuse("网络异常");
        });
        laidOut(list, 8000);
        // When the next page fails, the footer row at position 10 shows the retry text; its first
        // child takes the tap that reloads the page once MessageApi.register has restored the
        // handler.
        waitFor(() -> footer(list).equals("加载失败，点击重试"));
        MessageApi.register(backend);
        click(((ViewGroup) row(list, 10)).getChildAt(0));
        waitFor(() -> rows(list) == 12);
    }

    @Test
    public void theMeTabShowsPointsAndRanksAgainOnEachVisitAndOpensPointsAndCollections() {
        backend.store.points.clear();
        backend.store.award(1, 2, 15);
        backend.store.award(2, 4, 10);
        MainActivity main = main("liuxia");
        click(main, R.id.navigation_me);
        View me = main.getWindow().getDecorView();
        waitFor(() -> text(me, R.id.display_name).equals("刘霞"));
        assertEquals("机关第一党支部", text(me, R.id.party_name));
        // The me tab shows the total to two decimals: 10 awarded plus the day's sign-in point
        // gives 11.00, below user 1's 15, so rank 2.
        assertEquals("11.00", text(me, R.id.my_total_point));
        assertEquals("2", text(me, R.id.my_organ_rank));
        assertEquals("2", text(me, R.id.my_total_rank));

        // 10 more gives 21.00, which passes 15, so both ranks must drop to 1 on the next visit to
        // the tab.
        backend.store.award(2, 1, 10);
        click(main, R.id.navigation_home);
        click(main, R.id.navigation_me);
        waitFor(() -> text(me, R.id.my_total_point).equals("21.00"));
        assertEquals("1", text(me, R.id.my_organ_rank));
        assertEquals("1", text(me, R.id.my_total_rank));

        // Both point areas and the collection entry each open their screen.
        click(main, R.id.point_top);
        assertEquals(MyPointActivity.class.getName(), nextScreen(main));
        click(main, R.id.point_bottom);
        assertEquals(MyPointActivity.class.getName(), nextScreen(main));
        click(main, R.id.my_collection);
        assertEquals(MyCollectionActivity.class.getName(), nextScreen(main));
    }

    private PersonalRankAbstract rankOf(String account) {
        login(account);
        // Calls the rank API directly and blocks for the first item, after login has set the
        // account the request is built for.
        return RetrofitFactory.getInstance().getPersonalRankAbstract(HttpUtils.createRequestBody())
                .map(new HttpResultFunc<>()).blockingFirst();
    }

    private void assertRank(String account, double total, int totalRank, int organRank) {
        PersonalRankAbstract rank = rankOf(account);
        // The total is a double compared within 0.001; the account name serves as the failure
        // message.
        assertEquals(account, total, rank.getTotalPoint(), 0.001);
        assertEquals(account, Integer.valueOf(totalRank), rank.getTotalRank());
        assertEquals(account, Integer.valueOf(organRank), rank.getOrganRank());
    }

    @Test
    public void ranksOrderTotalsShareTiesAndCountWithinTheOrganisation() {
        backend.store.points.clear();
        backend.store.award(6, 1, 40);
        backend.store.award(1, 2, 30);
        backend.store.award(2, 4, 20);
        backend.store.award(3, 2, 20);
        backend.store.award(4, 5, 5);
        backend.store.award(4, 7, 5);
        // each one asked gets the day's sign-in point first: 40 zhoujing, 30 admin, 21 liuxia and
        // chenming, 11 zhaoli, 1 sunhua, 0 the rest
        assertRank("liuxia", 21, 3, 2);
        assertRank("chenming", 21, 3, 1);
        assertRank("zhaoli", 11, 5, 2);
        assertRank("sunhua", 1, 6, 1);
    }
}
