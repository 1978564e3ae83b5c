/*
 * Drives the forum screens end to end through Robolectric: a member writes a post and picks an
 * auditor, an auditor passes or rejects it from the pending list, and other members read, comment
 * on, upvote and collect posts. Each test logs in, moves between screens by clicking views and
 * taking the started activity, waits for the asynchronous replies, then checks both the views and
 * the backend store's records. The helpers return a screen only once its list or content has
 * loaded, so the asserts that follow don't race the requests.
 */
package com.seldania.cloudplatform.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.seldania.cloudplatform.AppTest;
import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.activity.MainActivity;
import com.seldania.cloudplatform.activity.community.PartyCommunityActivity;
import com.seldania.cloudplatform.activity.community.PartyCommunityAuditActivity;
import com.seldania.cloudplatform.activity.community.PartyCommunityDetailsActivity;
import com.seldania.cloudplatform.activity.community.PartyCreatePostActivity;
import com.seldania.cloudplatform.activity.dictionary.AuditPersonListActivity;
import com.seldania.cloudplatform.activity.me.MyTopicActivity;
import com.seldania.cloudplatform.dialog.PromptMsgDialog;
import com.seldania.cloudplatform.fragment.PostVerifyFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.CollectApi;
import backend.ForumApi;
import backend.Store;

/** 党员社区 from the home grid, 我的话题 from the me tab and 发帖审核 in the 待办 tab, against the stand-in. */
public class CommunityTest extends AppTest {

    /**
     * Reads the store's posts directly, so the newest written post is its last element, and the
     * count covers posts the community list never shows (9 held against 4 listed in these tests).
     */
    private static List<ForumApi.Post> posts() {
        return backend.store.list("posts", ForumApi.Post.class);
    }

    /** The home grid's 党员社区, once it lists the given number of posts. */
    private static PartyCommunityActivity community(int posts) {
        // Position 5 of the home grid opens the community list, as the helper's comment says.
        MainActivity main = open(MainActivity.class);
        row(main.findViewById(R.id.grid_recycler_view), 5).performClick();
        PartyCommunityActivity community = next(main, PartyCommunityActivity.class);
        // Waiting on the row count rather than on any row also proves which posts are listed: the
        // count rises from 4 to 5 only after the new post is passed.
        waitFor(() -> rows(community.findViewById(R.id.list)) == posts);
        return community;
    }

    /** Opens the post from a list's row and waits for its details. */
    private static PartyCommunityDetailsActivity details(Activity from, RecyclerView list, int position) {
        row(list, position).performClick();
        PartyCommunityDetailsActivity details = next(from, PartyCommunityDetailsActivity.class);
        // Non-empty content marks the details request as finished, since the screen opens before
        // its data arrives.
        waitFor(() -> text(details, R.id.post_content).length() > 0);
        return details;
    }

    /** The 待办 tab's 发帖审核 page, once it shows the given number of posts. */
    private static RecyclerView auditList(MainActivity main, int posts) {
        // The pending page is a child fragment of the tab's fragment and appears only after the
        // tab switch, so the helper waits for the child manager to hold a fragment before taking
        // the first one.
        main.findViewById(R.id.navigation_dealt).performClick();
        Fragment dealt = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        waitFor(() -> !dealt.getChildFragmentManager().getFragments().isEmpty());
        Fragment verify = dealt.getChildFragmentManager().getFragments().get(0);
        assertTrue(verify instanceof PostVerifyFragment);
        // The verify fragment's root view is the list itself, hence the direct cast.
        RecyclerView rv = (RecyclerView) verify.getView();
        waitFor(() -> rows(rv) == posts);
        return rv;
    }

    /**
     * Same wait as details, but for the audit screen started from the pending list; clicking a
     * handled row starts nothing, so callers pass only pending positions.
     */
    private static PartyCommunityAuditActivity openAudit(MainActivity main, RecyclerView list, int position) {
        row(list, position).performClick();
        PartyCommunityAuditActivity audit = next(main, PartyCommunityAuditActivity.class);
        waitFor(() -> text(audit, R.id.post_content).length() > 0);
        return audit;
    }

    /**
     * Opens the comment dialog, types into its field and submits without waiting, so callers
     * assert the toast or the list afterwards; with an empty comment the dialog stays open.
     */
    private static void comment(PartyCommunityDetailsActivity details, String comment) {
        details.findViewById(R.id.post_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.post_comment)).setText(comment);
        dialog.findViewById(R.id.post_comment_submit).performClick();
    }

    /**
     * One post's full path: written by user 2, passed by the auditor with id 1, then read,
     * commented on, upvoted and collected by a third member.
     */
    @Test
    public void aPostWrittenAndPassedIsReadCommentedUpvotedAndCollectedByAnother() {
        login("liuxia");
        PartyCommunityActivity mine = community(4);
        mine.findViewById(R.id.publish_topic_icon).performClick();
        PartyCreatePostActivity write = next(mine, PartyCreatePostActivity.class);
        ((EditText) write.findViewById(R.id.topic_title)).setText("两学一做心得");
        ((EditText) write.findViewById(R.id.topic_content)).setText("学而信、学而用、学而行。");
        // Choosing the auditor goes through a screen started for a result, and Robolectric does
        // not deliver that result on its own; receiveResult hands the finished screen's result
        // back to the writing screen.
        write.findViewById(R.id.select_auditor).performClick();
        AuditPersonListActivity auditors = next(write, AuditPersonListActivity.class);
        RecyclerView auditorList = auditors.findViewById(R.id.recycler_view);
        waitFor(() -> auditorList.getAdapter().getItemCount() == 4);
        View admin = row(auditorList, 0);
        assertEquals("王建国", text(admin, R.id.display_name));
        assertEquals("机关第一党支部", text(admin, R.id.parent_party));
        // The first auditor already has one pending post before this one is submitted.
        assertEquals("1", text(admin, R.id.pending_num));
        admin.performClick();
        assertTrue(auditors.isFinishing());
        shadowOf(write).receiveResult(auditors.getIntent(), shadowOf(auditors).getResultCode(),
                shadowOf(auditors).getResultIntent());
        assertEquals("王建国", text(write, R.id.display_name));
        write.findViewById(R.id.publish_topic_icon).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PromptMsgDialog);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("你的贴子已提交\n管理员审核", text(prompt.getWindow().getDecorView(), R.id.prompt_text));
        prompt.findViewById(R.id.close_icon).performClick();
        assertTrue(write.isFinishing());
        // The post is read from the store right after submitting: publisher 2, auditor 1 and audit
        // status 0, which the pending list shows as 未处理.
        ForumApi.Post post = posts().get(posts().size() - 1);
        assertEquals(2, post.publisherId);
        assertEquals(1, post.auditorId);
        assertEquals(0, post.auditStatus);
        // points(2, 5) reads 2 here once a post is submitted, against 0 in the refusal test where
        // nothing is submitted.
        assertEquals(2, points(2, 5));

        login("admin");
        MainActivity main = open(MainActivity.class);
        // The auditor's pending list shows 4 posts with the new one on top.
        RecyclerView pending = auditList(main, 4);
        assertEquals("两学一做心得", text(row(pending, 0), R.id.post_topic));
        assertEquals("未处理", text(row(pending, 0), R.id.audit_status));
        PartyCommunityAuditActivity audit = openAudit(main, pending, 0);
        assertEquals("刘霞", text(audit, R.id.post_publisher));
        assertEquals("学而信、学而用、学而行。", text(audit, R.id.post_content));
        audit.findViewById(R.id.post_pass).performClick();
        waitFor(audit::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, post.auditStatus);
        // Passing the post sends a message to its publisher, user 2, with 党员社区 as its source.
        Store.Message told = backend.store.messages.get(backend.store.messages.size() - 1);
        assertEquals(2, told.userId);
        assertEquals("党员社区", told.source);

        login("zhaoli");
        // The community list grows from 4 to 5 only now, and the passed post comes first.
        PartyCommunityActivity community = community(5);
        RecyclerView list = community.findViewById(R.id.list);
        assertEquals("两学一做心得", text(row(list, 0), R.id.post_topic));
        assertEquals("刘霞", text(row(list, 0), R.id.publisher_name));
        PartyCommunityDetailsActivity details = details(community, list, 0);
        assertEquals("刘霞", text(details, R.id.post_publisher));
        assertEquals("全部评论", text(details, R.id.comment_title));
        // A passed post keeps the bottom bar with its comment, upvote and collect actions; a
        // rejected one hides it (see the next test).
        assertEquals(View.VISIBLE, details.findViewById(R.id.bottom_view).getVisibility());

        comment(details, "说得好！");
        RecyclerView comments = details.findViewById(R.id.list);
        // rows reports one comment while its text sits at position 1, so comment positions are
        // offset by one from the count.
        waitFor(() -> rows(comments) == 1);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("说得好！", text(row(comments, 1), R.id.comment));
        assertEquals("赵丽", text(row(comments, 1), R.id.commenter));
        // points(4, 7) reads 1 after the comment.
        assertEquals(1, points(4, 7));

        details.findViewById(R.id.post_upvote).performClick();
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, post.upvoteNum);

        details.findViewById(R.id.post_collection).performClick();
        waitFor(() -> "取消收藏".equals(text(details, R.id.post_collection_text)));
        // Collecting stores a record for collector 4, type 2 and the post's id, named after the
        // post's title.
        assertEquals("两学一做心得", backend.store.list("collects", CollectApi.Collect.class)
                .stream().filter(c -> c.collectorId == 4 && c.collectType == 2 && c.collectRow == post.id)
                .findFirst().get().collectName);
    }

    /**
     * The publisher's own topics: each row shows its audit state, a pending post opens nothing,
     * and a rejected post opens with the auditor's reply.
     */
    @Test
    public void myTopicsShowAuditStatesAndOpenOnlyAuditedPosts() {
        login("liuxia");
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.navigation_me).performClick();
        main.findViewById(R.id.my_topic).performClick();
        MyTopicActivity topics = next(main, MyTopicActivity.class);
        List<Fragment> tabs = topics.getSupportFragmentManager().getFragments();
        RecyclerView published = (RecyclerView) tabs.get(0).getView();
        // Three published posts in this order: pending, passed with 2 comments, rejected.
        waitFor(() -> rows(published) == 3);
        assertEquals("读书分享：党史学习笔记", text(row(published, 0), R.id.post_topic));
        assertEquals("未审核", text(row(published, 0), R.id.audit_status));
        assertEquals("已通过", text(row(published, 1), R.id.audit_status));
        assertEquals("2", text(row(published, 1), R.id.comment_num));
        assertEquals("未通过", text(row(published, 2), R.id.audit_status));
        row(published, 0).performClick();
        // A pending row's click starts no activity at all.
        assertNull("a pending post does not open", shadowOf(topics).getNextStartedActivity());

        // A rejected post opens with its comment title switched to 管理员回复 and the bottom bar gone,
        // and position 1 holds the auditor's reason.
        PartyCommunityDetailsActivity rejected = details(topics, published, 2);
        assertEquals("管理员回复", text(rejected, R.id.comment_title));
        assertEquals(View.GONE, rejected.findViewById(R.id.bottom_view).getVisibility());
        View reply = row(rejected.findViewById(R.id.list), 1);
        assertEquals("陈明", text(reply, R.id.commenter));
        assertEquals("内容与党员社区主题无关，请修改后重新提交", text(reply, R.id.comment));

        ((TabLayout) topics.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView attended = (RecyclerView) topics.getSupportFragmentManager().getFragments().get(1).getView();
        waitFor(() -> rows(attended) == 1);
        assertEquals("支部党员志愿服务活动倡议", text(row(attended, 0), R.id.post_topic));
        // The audit state is hidden for posts the user did not write.
        assertEquals(View.GONE, row(attended, 0).findViewById(R.id.audit_status).getVisibility());
        assertEquals("陈明", text(details(topics, attended, 0), R.id.post_publisher));
    }

    /**
     * Checks run in this order: title, then content, then auditor, each with its own toast.
     */
    @Test
    public void writingRefusesAnEmptyTopicOrContentOrNoAuditor() {
        login("liuxia");
        PartyCreatePostActivity write = open(PartyCreatePostActivity.class);
        View publish = write.findViewById(R.id.publish_topic_icon);
        publish.performClick();
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        ((EditText) write.findViewById(R.id.topic_title)).setText("标题");
        // The always-true wait sits between typing and the next tap; the auditor test does the
        // same.
        waitFor(() -> true);
        publish.performClick();
        assertEquals("请填写帖子内容", ShadowToast.getTextOfLatestToast());
        ((EditText) write.findViewById(R.id.topic_content)).setText("内容");
        waitFor(() -> true);
        publish.performClick();
        assertEquals("请选择审核员", ShadowToast.getTextOfLatestToast());
        // No screen starts, the store still holds 9 posts, and points(2, 5) stays 0, so no refused
        // attempt writes anything.
        assertNull(shadowOf(write).getNextStartedActivity());
        assertEquals(9, posts().size());
        assertEquals(0, points(2, 5));
    }

    /**
     * An auditor with two rows: the handled one opens nothing, and rejecting the pending one needs
     * a reason.
     */
    @Test
    public void auditorOpensOnlyPendingPostsAndARejectNeedsAReason() {
        login("chenming");
        MainActivity main = open(MainActivity.class);
        RecyclerView list = auditList(main, 2);
        assertEquals("已处理", text(row(list, 1), R.id.audit_status));
        row(list, 1).performClick();
        assertNull("a handled post does not open", shadowOf(main).getNextStartedActivity());

        PartyCommunityAuditActivity audit = openAudit(main, list, 0);
        assertEquals("赵丽", text(audit, R.id.post_publisher));
        audit.findViewById(R.id.post_no_pass).performClick();
        assertEquals("请填写不通过原因", ShadowToast.getTextOfLatestToast());
        // An empty reason leaves the screen open, so the auditor can type one and tap again.
        assertFalse(audit.isFinishing());
        ((EditText) audit.findViewById(R.id.no_pass_reason)).setText("请补充活动细节");
        waitFor(() -> true);
        audit.findViewById(R.id.post_no_pass).performClick();
        waitFor(audit::isFinishing);
        // Post 5006 is the one rejected here; status 2 is what a rejection stores, with the typed
        // reason as its reply.
        ForumApi.Post post = ForumApi.post(backend.store, 5006);
        assertEquals(2, post.auditStatus);
        assertEquals("请补充活动细节", post.auditReply);
        // The rejected post never reaches the community list, which still holds 4 posts.
        community(4);
    }

    /**
     * Post 5001 already has two comments and two upvotes, one of them from this user.
     */
    @Test
    public void emptyCommentsAreRefusedCollectingTogglesAndUpvotesCountOnce() {
        login("zhaoli");
        PartyCommunityActivity community = community(4);
        PartyCommunityDetailsActivity details = details(community, community.findViewById(R.id.list), 0);
        assertEquals(2, rows(details.findViewById(R.id.list)));
        assertEquals("写得很好，受益匪浅。", text(row(details.findViewById(R.id.list), 1), R.id.comment));
        View collect = details.findViewById(R.id.post_collection);
        assertEquals("收藏", text(details, R.id.post_collection_text));
        collect.performClick();
        waitFor(() -> "取消收藏".equals(text(details, R.id.post_collection_text)));
        collect.performClick();
        waitFor(() -> "收藏".equals(text(details, R.id.post_collection_text)));
        // The second tap removes the collect record instead of adding a second one, so no record
        // of type 2 remains for collector 4.
        assertTrue(backend.store.list("collects", CollectApi.Collect.class).stream()
                .noneMatch(c -> c.collectorId == 4 && c.collectType == 2));

        comment(details, "");
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        // An empty comment is refused with the dialog still showing, so the text can be corrected
        // in place.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> true);
        details.findViewById(R.id.post_upvote).performClick();
        // This user already upvoted the post, so the tap is refused and its count stays at 2.
        waitFor(() -> "您已点过赞".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, ForumApi.post(backend.store, 5001).upvoteNum);
    }
}
