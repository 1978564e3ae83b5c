/*
 * Stand-in for the app's backend (the real server cannot be had here).
 * ApplyApi: organisation transfer (组织关系转接). A member applies to move to another organisation,
 * naming one of its auditors; auditStatus 0 pending, 1 passed (the member moves to the target
 * organisation), 2 rejected (with a reply). A member has at most one pending application.
 */
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ApplyApi {

    public static final String SOURCE = "组织关系转接";

    public static class TransferApply {
        public int id;
        public int proposerId;
        public int originalOrganId;
        public int targetOrganId;
        public int auditorId;
        public int auditStatus;
        public String auditReply;
        public String applyTime;
        public String auditTime;
    }

    public static void register(Backend backend) {
        backend.route("/v1/api/apply/personal_apply_details", ApplyApi::personalApplyDetails);
        backend.route("/v1/api/apply/apply_transfer", ApplyApi::applyTransfer);
        backend.route("/v1/api/apply/urge", ApplyApi::urge);
        backend.route("/v1/api/apply/query_audit_page", ApplyApi::queryAuditPage);
        backend.route("/v1/api/apply/audit_details", ApplyApi::auditDetails);
        backend.route("/v1/api/apply/audit", ApplyApi::audit);
    }

    private static List<TransferApply> applies(Store store) {
        return store.list("transferApplies", TransferApply.class);
    }

    /** The number of applications waiting for this auditor. */
    public static int pending(Store store, int auditorId) {
        int n = 0;
        for (TransferApply a : applies(store)) {
            if (a.auditorId == auditorId && a.auditStatus == 0) {
                n++;
            }
        }
        return n;
    }

    private static TransferApply pendingOf(Store store, int proposerId) {
        for (TransferApply a : applies(store)) {
            if (a.proposerId == proposerId && a.auditStatus == 0) {
                return a;
            }
        }
        return null;
    }

    private static String organName(Store store, int organId) {
        Store.Organ organ = store.organ(organId);
        return organ == null ? null : organ.name;
    }

    private static String userName(Store store, int userId) {
        Store.User user = store.user(userId);
        return user == null ? null : user.displayName;
    }

    /** The application with this id whose auditor is the user, else refused. */
    private static TransferApply audited(Backend.Call call, int id) {
        Store.User user = call.user();
        for (TransferApply a : applies(call.store)) {
            if (a.id == id && a.auditorId == user.id) {
                return a;
            }
        }
        throw Backend.refuse("申请不存在");
    }

    /** The user and their pending application; none once it is handled, so they may apply again. */
    private static Object personalApplyDetails(Backend.Call call) {
        Store.User user = call.user();
        TransferApply a = pendingOf(call.store, user.id);
        Map<String, Object> apply = a == null ? null : Backend.map("applyId", a.id,
                "targetOrgan", organName(call.store, a.targetOrganId), "auditor", userName(call.store, a.auditorId));
        return Backend.map("avatar", user.avatar, "displayName", user.displayName,
                "parentParty", call.store.organName(user), "mobile", user.mobile, "apply", apply);
    }

    private static Object applyTransfer(Backend.Call call) {
        Store.User user = call.user();
        int targetOrganId = call.requireInt("targetOrganId");
        int auditorId = call.requireInt("auditorId");
        if (pendingOf(call.store, user.id) != null) {
            throw Backend.refuse("您已有待审核的转移申请");
        }
        if (call.store.organ(targetOrganId) == null) {
            throw Backend.refuse("组织不存在");
        }
        if (targetOrganId == user.organId) {
            throw Backend.refuse("您已在该组织");
        }
        if (!PartyApi.isAuditor(call.store.user(auditorId), targetOrganId)) {
            throw Backend.refuse("审核人不属于转入组织");
        }
        TransferApply a = new TransferApply();
        a.id = call.store.newId();
        a.proposerId = user.id;
        a.originalOrganId = user.organId;
        a.targetOrganId = targetOrganId;
        a.auditorId = auditorId;
        a.applyTime = Store.now();
        applies(call.store).add(a);
        call.store.message(auditorId, "您有新的组织关系转接申请待处理。", SOURCE);
        return Backend.OK;
    }

    private static Object urge(Backend.Call call) {
        Store.User user = call.user();
        TransferApply a = pendingOf(call.store, user.id);
        if (a == null || a.id != call.requireInt("id")) {
            throw Backend.refuse("没有待审核的申请");
        }
        call.store.message(a.auditorId, user.displayName + "催办组织关系转接申请，请尽快审核。", SOURCE);
        return Backend.OK;
    }

    /** The applications addressed to the user, newest first. */
    private static Object queryAuditPage(Backend.Call call) {
        Store.User user = call.user();
        List<TransferApply> own = new ArrayList<>();
        for (TransferApply a : applies(call.store)) {
            if (a.auditorId == user.id) {
                own.add(a);
            }
        }
        own.sort(Comparator.comparing((TransferApply a) -> a.applyTime).thenComparingInt(a -> a.id).reversed());
        List<Object> rows = new ArrayList<>();
        for (TransferApply a : own) {
            rows.add(Backend.map("id", a.id, "proposer", userName(call.store, a.proposerId),
                    "targetOrgan", organName(call.store, a.targetOrganId),
                    "originalOrgan", organName(call.store, a.originalOrganId),
                    "applyTime", a.applyTime, "auditStatus", a.auditStatus));
        }
        return call.page(rows);
    }

    private static Object auditDetails(Backend.Call call) {
        TransferApply a = audited(call, call.requireInt("id"));
        Store.User proposer = call.store.user(a.proposerId);
        return Backend.map("proposer", proposer.displayName, "gender", proposer.gender, "mobile", proposer.mobile,
                "targetOrgan", organName(call.store, a.targetOrganId),
                "originalOrgan", organName(call.store, a.originalOrganId), "applyTime", a.applyTime);
    }

    private static Object audit(Backend.Call call) {
        TransferApply a = audited(call, call.requireInt("applyId"));
        int status = call.requireInt("auditStatus");
        String reply = call.str("auditReply") == null ? "" : call.str("auditReply").trim();
        if (a.auditStatus != 0) {
            throw Backend.refuse("该申请已处理");
        }
        if (status != 1 && status != 2) {
            throw Backend.refuse("参数错误");
        }
        if (status == 2 && reply.isEmpty()) {
            throw Backend.refuse("请填写不通过原因");
        }
        a.auditStatus = status;
        a.auditReply = reply;
        a.auditTime = Store.now();
        if (status == 1) {
            call.store.user(a.proposerId).organId = a.targetOrganId;
        }
        return Backend.OK;
    }
}
