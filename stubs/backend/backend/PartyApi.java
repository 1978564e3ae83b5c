/*
 * Stand-in for the app's backend (the real server cannot be had here).
 * PartyApi: the party organisations to pick from, and the auditors of an organisation: its users
 * with isAdmin 1, each with the number of transfer applications waiting for them; and the post
 * auditors: every administrator, with the number of posts waiting for them.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PartyApi {

    public static void register(Backend backend) {
        backend.route("/v1/api/party/query_option_page", PartyApi::queryOptionPage);
        backend.route("/v1/api/party/find_audit_apply_person", PartyApi::findAuditApplyPerson);
        backend.route("/v1/api/party/find_audit_post_person", PartyApi::findAuditPostPerson);
    }

    /** The organisations whose name contains the body's name ("" or absent: all), paged. */
    private static Object queryOptionPage(Backend.Call call) {
        call.user();
        String name = call.str("name") == null ? "" : call.str("name").trim();
        List<Object> rows = new ArrayList<>();
        for (Store.Organ o : call.store.organs) {
            if (o.name.contains(name)) {
                rows.add(Backend.map("id", o.id, "name", o.name));
            }
        }
        return call.page(rows);
    }

    /** Whether the user audits the organisation's transfer applications. */
    public static boolean isAuditor(Store.User user, int organId) {
        return user != null && user.organId == organId && user.isAdmin == 1;
    }

    private static Object findAuditApplyPerson(Backend.Call call) {
        call.user();
        int organId = call.requireInt("targetOrganId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.User u : call.store.users) {
            if (isAuditor(u, organId)) {
                rows.add(Backend.map("id", u.id, "displayName", u.displayName,
                        "parentParty", call.store.organName(u), "pendingNum", ApplyApi.pending(call.store, u.id)));
            }
        }
        return Backend.map("dataList", rows);
    }

    /** The administrators, who audit posts, each with the number of posts waiting for them. */
    private static Object findAuditPostPerson(Backend.Call call) {
        call.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.User u : call.store.users) {
            if (u.isAdmin == 1) {
                rows.add(Backend.map("id", u.id, "displayName", u.displayName,
                        "parentParty", call.store.organName(u), "pendingNum", ForumApi.pending(call.store, u.id)));
            }
        }
        return Backend.map("dataList", rows);
    }
}
