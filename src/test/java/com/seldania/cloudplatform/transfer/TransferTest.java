/*
 * Tests the organisation transfer flow from both sides. A member applies by picking a target
 * organisation and an auditor. An auditor opens pending applications from the second page of the
 * to-do tab and passes or rejects them. Pickers are separate activities, and pick delivers their
 * result to the opener by hand. Outcomes are read from backend.store: the transferApplies list,
 * users' organId and messages, where the pending application sits at store index 2 and shows as
 * row 0 of the audit list.
 */
package com.seldania.cloudplatform.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.seldania.cloudplatform.AppTest;
import com.seldania.cloudplatform.R;
import com.seldania.cloudplatform.activity.MainActivity;
import com.seldania.cloudplatform.activity.dictionary.ApplyAuditPersonListActivity;
import com.seldania.cloudplatform.activity.dictionary.PartyOptionListActivity;
import com.seldania.cloudplatform.activity.me.MyTransferActivity;
import com.seldania.cloudplatform.activity.transfer.TransferAuditActivity;
import com.seldania.cloudplatform.fragment.TransferApplyVerifyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.ApplyApi;
import backend.Store;

/** 组织关系转接 from the me tab, and 转移申请审核 in the 待办 tab, against the stand-in. */
public class TransferTest extends AppTest {

    private static List<ApplyApi.TransferApply> applies() {
        // Tests read this shared store list directly to check what the app sent.
        return backend.store.list("transferApplies", ApplyApi.TransferApply.class);
    }

    /** The me tab's 组织关系转接, once the user's details have come. */
    private static MyTransferActivity myTransfer() {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.navigation_me);
        click(main, R.id.my_branch_transfer);
        MyTransferActivity transfer = next(main, MyTransferActivity.class);
        // Waits on bt_login's visibility as the sign that the screen has bound the response.
        waitFor(() -> transfer.findViewById(R.id.bt_login).getVisibility() == View.VISIBLE);
        return transfer;
    }

    /** Taps a picker's row and hands its result back to the screen that opened it. */
    private static void pick(Activity from, Activity picker, RecyclerView rv, int position) {
        click(row(rv, position));
        // A row tap must finish the picker with its result set.
        assertTrue(picker.isFinishing());
        // Robolectric does not deliver a finished activity's result to its caller. The picker's
        // intent, result code and result data are therefore passed to the opener's
        // onActivityResult through its shadow.
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
    }

    /** The 待办 tab's second page, 转移申请审核, once it shows the given number of applications. */
    private static RecyclerView auditList(MainActivity main, int count) {
        click(main, R.id.navigation_dealt);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The to-do fragment holds its two pages as child fragments; tab 1 selects the audit page.
        Fragment dealt = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Waits until both child pages are attached, since index 1 does not exist before that.
        waitFor(() -> dealt.getChildFragmentManager().getFragments().size() == 2);
        Fragment verify = dealt.getChildFragmentManager().getFragments().get(1);
        assertTrue(verify instanceof TransferApplyVerifyFragment);
        RecyclerView rv = (RecyclerView) verify.getView();
        waitFor(() -> rows(rv) == count);
        return rv;
    }

    private static TransferAuditActivity openPending(MainActivity main) {
        // Row 0 of the three is the pending one; the other two are handled and do not open.
        click(row(auditList(main, 3), 0));
        TransferAuditActivity audit = next(main, TransferAuditActivity.class);
        // The proposer field fills only once the details have loaded.
        waitFor(() -> text(audit, R.id.proposer).length() > 0);
        return audit;
    }

    @Test
    public void memberPicksOrganAndAuditorAndApplies() {
        login("liuxia");
        MyTransferActivity transfer = myTransfer();
        assertEquals("刘霞", text(transfer, R.id.display_name));
        assertEquals("机关第一党支部", text(transfer, R.id.parent_party));
        assertEquals("13800000002", text(transfer, R.id.mobile));
        assertEquals("提交", text(transfer, R.id.bt_login));

        click(transfer, R.id.select_target_organ);
        PartyOptionListActivity organs = next(transfer, PartyOptionListActivity.class);
        RecyclerView organList = organs.findViewById(R.id.recycler_view);
        waitFor(() -> rows(organList) == 4);
        ((EditText) organs.findViewById(R.id.search_text_input)).setText("第二");
        // The typed text narrows the four organisations to a single match.
        waitFor(() -> rows(organList) == 1);
        assertEquals("机关第二党支部", text(row(organList, 0), R.id.display_name));
        pick(transfer, organs, organList, 0);
        assertEquals("机关第二党支部", text(transfer, R.id.apply_target_organ));

        click(transfer, R.id.apply_select_auditor);
        ApplyAuditPersonListActivity auditors = next(transfer, ApplyAuditPersonListActivity.class);
        RecyclerView auditorList = auditors.findViewById(R.id.recycler_view);
        // One auditor serves the chosen organisation, with one pending application shown in
        // pending_num.
        waitFor(() -> auditorList.getAdapter().getItemCount() == 1);
        View chenming = row(auditorList, 0);
        assertEquals("陈明", text(chenming, R.id.display_name));
        assertEquals("1", text(chenming, R.id.pending_num));
        pick(transfer, auditors, auditorList, 0);
        assertEquals("陈明", text(transfer, R.id.apply_audit_name));

        click(transfer, R.id.bt_login);
        waitFor(transfer::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The new application is appended last. Proposer 2 moves from organisation 1 to 2 with
        // auditor 3, and its status is 0 before any audit.
        ApplyApi.TransferApply a = applies().get(applies().size() - 1);
        assertEquals(2, a.proposerId);
        assertEquals(1, a.originalOrganId);
        assertEquals(2, a.targetOrganId);
        assertEquals(3, a.auditorId);
        assertEquals(0, a.auditStatus);
    }

    @Test
    public void theOrganPickerShowsOnlyTheLastSearchTyped() throws Exception {
        // Eight extra organisations make twelve, so the first page shows ten.
        for (int i = 1; i <= 8; i++) {
            Store.Organ organ = new Store.Organ();
            organ.id = 100 + i;
            organ.name = "新建党支部" + i;
            backend.store.organs.add(organ);
        }
        login("liuxia");
        Activity from = Robolectric.setupActivity(Activity.class);
        PartyOptionListActivity.start(from);
        PartyOptionListActivity organs = next(from, PartyOptionListActivity.class);
        RecyclerView organList = organs.findViewById(R.id.recycler_view);
        waitFor(() -> rows(organList) == 10);
        EditText search = organs.findViewById(R.id.search_text_input);
        // The last text typed equals the first, with an empty search in between. The list must end
        // on that text's single match, not on the empty search's full page.
        whileTheBackendWaits(() -> {
            search.setText("第二");
            search.setText("");
            search.setText("第二");
        });
        waitFor(() -> rows(organList) == 1);
        // settle lets any remaining responses arrive; the count must still be 1 after them.
        settle();
        assertEquals(1, rows(organList));
        assertEquals("机关第二党支部", text(row(organList, 0), R.id.display_name));
    }

    @Test
    public void memberWithAnApplicationSeesItAndUrges() {
        login("sunhua");
        MyTransferActivity transfer = myTransfer();
        // With an application on file, the screen shows the result view instead of the submit
        // form, and the same bt_login button urges instead of submitting.
        assertEquals(View.VISIBLE, transfer.findViewById(R.id.apply_result_view).getVisibility());
        assertEquals(View.GONE, transfer.findViewById(R.id.submit_apply_view).getVisibility());
        assertEquals("机关第二党支部", text(transfer, R.id.target_organ));
        assertEquals("陈明", text(transfer, R.id.audit_name));
        assertEquals("催办", text(transfer, R.id.bt_login));

        // The size is remembered so that the message the urge adds can be read by index.
        int before = backend.store.messages.size();
        click(transfer, R.id.bt_login);
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        Store.Message m = backend.store.messages.get(before);
        // The message goes to user 3, the application's auditor.
        assertEquals(3, m.userId);
        assertEquals("组织关系转接", m.source);
    }

    @Test
    public void auditorPassesAPendingApplicationAndTheMemberMoves() {
        login("chenming");
        MainActivity main = open(MainActivity.class);
        TransferAuditActivity audit = openPending(main);
        assertEquals("孙华", text(audit, R.id.proposer));
        assertEquals("男", text(audit, R.id.gender));
        assertEquals("13800000005", text(audit, R.id.mobile));
        assertEquals("机关第二党支部", text(audit, R.id.target_organ));
        assertEquals("离退休干部党支部", text(audit, R.id.original_organ));

        click(audit, R.id.post_pass);
        waitFor(audit::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Passing moves the proposer, user 5, into target organisation 2 and sets the
        // application's status to 1.
        assertEquals(2, backend.store.user(5).organId);
        assertEquals(1, applies().get(2).auditStatus);
    }

    @Test
    public void myTransferAsksForAnOrganBeforeAnAuditor() {
        login("liuxia");
        MyTransferActivity transfer = myTransfer();
        // The auditor row stays hidden until an organisation is picked; clicking it anyway only
        // shows a toast.
        assertEquals(View.GONE, transfer.findViewById(R.id.apply_select_auditor).getVisibility());
        click(transfer, R.id.apply_select_auditor);
        assertEquals("请先选择目标组织", ShadowToast.getTextOfLatestToast());
        assertNull("no auditor list before an organisation", shadowOf(transfer).getNextStartedActivity());

        click(transfer, R.id.select_target_organ);
        PartyOptionListActivity organs = next(transfer, PartyOptionListActivity.class);
        RecyclerView organList = organs.findViewById(R.id.recycler_view);
        waitFor(() -> rows(organList) == 4);
        pick(transfer, organs, organList, 3);
        // Picking the organisation at row 3 reveals the auditor row.
        assertEquals(View.VISIBLE, transfer.findViewById(R.id.apply_select_auditor).getVisibility());
        click(transfer, R.id.bt_login);
        assertEquals("请选择审核员", ShadowToast.getTextOfLatestToast());
        // A submit without an auditor adds nothing: the store still holds its three seeded
        // applications.
        assertEquals(3, applies().size());

        click(transfer, R.id.back_icon);
        assertTrue(transfer.isFinishing());
    }

    @Test
    public void theAuditListShowsWhatIsLeftWhenTheScreenComesBack() {
        login("chenming");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = auditList(controller.get(), 3);
        // Clears the list while holding the store's monitor, so the change cannot interleave with
        // other code synchronized on the same store.
        synchronized (backend.store) {
            applies().clear();
        }
        // Pausing and resuming the main screen must reload the audit list, which now comes back
        // empty.
        controller.pause().resume();
        waitFor(() -> rows(list) == 0);
    }

    @Test
    public void onlyPendingApplicationsOpenAndARejectNeedsAReply() {
        login("chenming");
        MainActivity main = open(MainActivity.class);
        RecyclerView list = auditList(main, 3);
        // Only row 0 is unhandled; rows show audit status and application date.
        assertEquals("未处理", text(row(list, 0), R.id.audit_status));
        assertEquals("2024-03-07", text(row(list, 0), R.id.apply_time));
        assertEquals("已处理", text(row(list, 1), R.id.audit_status));
        assertEquals("已处理", text(row(list, 2), R.id.audit_status));
        click(row(list, 1));
        click(row(list, 2));
        assertNull("handled applications do not open", shadowOf(main).getNextStartedActivity());

        TransferAuditActivity audit = openPending(main);
        click(audit, R.id.post_no_pass);
        // A reject without a reason is refused with a toast, and the stored status stays 0.
        assertEquals("请填写不通过原因", ShadowToast.getTextOfLatestToast());
        assertEquals(0, applies().get(2).auditStatus);
        ((EditText) audit.findViewById(R.id.no_pass_reason)).setText("材料不全");
        click(audit, R.id.post_no_pass);
        waitFor(audit::isFinishing);
        // With a reason, the status becomes 2 and the reply is stored, while user 5 stays in
        // organisation 3.
        assertEquals(2, applies().get(2).auditStatus);
        assertEquals("材料不全", applies().get(2).auditReply);
        assertEquals(3, backend.store.user(5).organId);

        // After the rejection, the member's screen shows the submit form again.
        login("sunhua");
        MyTransferActivity transfer = myTransfer();
        assertEquals("a rejected member may apply again", "提交", text(transfer, R.id.bt_login));
    }
}
