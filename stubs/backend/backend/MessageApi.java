/*
 * Stand-in for the app's backend (the real server cannot be had here).
 * MessageApi: the signed-in user's own messages, newest first, paged.
 */
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class MessageApi {

    public static void register(Backend backend) {
        backend.route("/v1/api/message/query_page", MessageApi::queryPage);
    }

    private static Object queryPage(Backend.Call call) {
        Store.User user = call.user();
        List<Store.Message> own = new ArrayList<>();
        for (Store.Message m : call.store.messages) {
            if (m.userId == user.id) {
                own.add(m);
            }
        }
        own.sort(Comparator.comparing((Store.Message m) -> m.sendTime).thenComparingInt(m -> m.id).reversed());
        List<Map<String, Object>> items = new ArrayList<>();
        for (Store.Message m : own) {
            items.add(Backend.map("id", m.id, "content", m.content, "source", m.source, "sendTime", m.sendTime));
        }
        return call.page(items);
    }
}
