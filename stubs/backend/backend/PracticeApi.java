/*
 * Stand-in for the app's backend (the real server cannot be had here).
 * PracticeApi: the party practice items (党建实务), newest first, and one item's details.
 * The app sends {newsType: 2} with the list; every item here is of that one kind.
 */
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PracticeApi {

    public static class Practice {
        public int id;
        public String title;
        public String genreName;
        public String createTime;
        public String publishOrgan;
        public String content;
        public String attachmentName;
    }

    public static void register(Backend backend) {
        backend.route("/v1/api/practice/query_page", PracticeApi::queryPage);
        backend.route("/v1/api/practice/details", PracticeApi::details);
    }

    private static Object queryPage(Backend.Call call) {
        call.user();
        List<Practice> items = new ArrayList<>(call.store.list("practices", Practice.class));
        items.sort(Comparator.comparing((Practice p) -> p.createTime).reversed());
        List<Object> rows = new ArrayList<>();
        for (Practice p : items) {
            rows.add(Backend.map("id", p.id, "title", p.title, "genreName", p.genreName, "createTime", p.createTime));
        }
        return call.page(rows);
    }

    private static Object details(Backend.Call call) {
        call.user();
        int id = call.requireInt("id");
        for (Practice p : call.store.list("practices", Practice.class)) {
            if (p.id == id) {
                return Backend.map("id", p.id, "title", p.title, "publishOrgan", p.publishOrgan,
                        "createTime", p.createTime, "content", p.content, "attachmentName", p.attachmentName);
            }
        }
        throw Backend.refuse("内容不存在");
    }
}
