/*
 * Stand-in for the app's backend (the real server cannot be had here).
 * CollectApi: a user's collections (收藏). collectType 11 is an image-text course, 12 a video
 * course, 2 an approved community post; collectRow is the id of the collected thing, whose name
 * and cover the collection copies.
 */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class CollectApi {

    public static class Collect {
        public int id;
        public int collectType;
        public int collectRow;
        public String collectName;
        public String collectCover;
        public String collectTime;
        public int collectorId;
    }

    public static void register(Backend backend) {
        backend.route("/v1/api/collect/collect", CollectApi::collect);
        backend.route("/v1/api/collect/delete", CollectApi::delete);
        backend.route("/v1/api/collect/query_page", CollectApi::queryPage);
        backend.route("/v1/api/collect/batch_delete", CollectApi::batchDelete);
    }

    /** The user's collection of this thing, or null. */
    public static Collect find(Store store, int userId, int collectType, int collectRow) {
        for (Collect c : store.list("collects", Collect.class)) {
            if (c.collectorId == userId && c.collectType == collectType && c.collectRow == collectRow) {
                return c;
            }
        }
        return null;
    }

    public static Integer collectId(Store store, int userId, int collectType, int collectRow) {
        Collect c = find(store, userId, collectType, collectRow);
        return c == null ? null : c.id;
    }

    /** Names the collected thing: {name, cover}, or null when there is no such thing of that type. */
    private static String[] target(Store store, int collectType, int collectRow) {
        switch (collectType) {
            case 11:
            case 12:
                CourseApi.Course course = CourseApi.course(store, collectRow);
                return course == null || course.courseType != collectType - 10 ? null
                        : new String[]{course.courseName, course.courseCover};
            case 2:
                ForumApi.Post post = ForumApi.post(store, collectRow);
                return post == null || post.auditStatus != 1 ? null
                        : new String[]{post.postTopic, store.user(post.publisherId).avatar};
            default:
                return null;
        }
    }

    /** Collects the thing once: collecting it again gives the same collection. */
    private static Object collect(Backend.Call call) {
        Store.User user = call.user();
        int type = call.requireInt("collectType");
        int row = call.requireInt("collectRow");
        Collect collect = find(call.store, user.id, type, row);
        if (collect == null) {
            String[] target = target(call.store, type, row);
            if (target == null) {
                throw Backend.refuse("收藏的内容不存在");
            }
            collect = new Collect();
            collect.id = call.store.newId();
            collect.collectType = type;
            collect.collectRow = row;
            collect.collectName = target[0];
            collect.collectCover = target[1];
            collect.collectTime = Store.now();
            collect.collectorId = user.id;
            call.store.list("collects", Collect.class).add(collect);
        }
        return collect;
    }

    private static Object delete(Backend.Call call) {
        Store.User user = call.user();
        int id = call.requireInt("id");
        if (!call.store.list("collects", Collect.class).removeIf(c -> c.id == id && c.collectorId == user.id)) {
            throw Backend.refuse("收藏不存在");
        }
        return Backend.OK;
    }

    /** The user's collections whose name contains collectName (absent or "": all), newest first. */
    private static Object queryPage(Backend.Call call) {
        Store.User user = call.user();
        String text = call.str("collectName");
        List<Collect> found = new ArrayList<>();
        for (Collect c : call.store.list("collects", Collect.class)) {
            if (c.collectorId == user.id && (text == null || c.collectName.contains(text))) {
                found.add(c);
            }
        }
        found.sort(Comparator.comparing((Collect c) -> c.collectTime).thenComparingInt(c -> c.id).reversed());
        return call.page(found);
    }

    /** Deletes the user's own collections among ids ("5,9"); other users' stay. */
    private static Object batchDelete(Backend.Call call) {
        Store.User user = call.user();
        String ids = call.str("ids");
        if (ids == null) {
            throw Backend.refuse("参数错误");
        }
        List<String> chosen = Arrays.asList(ids.split(","));
        call.store.list("collects", Collect.class)
                .removeIf(c -> c.collectorId == user.id && chosen.contains(String.valueOf(c.id)));
        return Backend.OK;
    }
}
