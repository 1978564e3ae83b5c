/*
 * Stand-in for the app's backend (the real server cannot be had here).
 * NoticeApi: the branch notices (党建快讯), newest first, and reading one, which gives the reader
 * the 支部动态 point (type 6) once per notice.
 */
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class NoticeApi {

    public static class Notice {
        public int id;
        public String title;
        public int noticeType;
        public String sendOrgan;
        public String sendTime;
        public String content;
        public String attachmentName;
        /** Path of the attachment on this server, e.g. files/a.pdf; null = no attachment. */
        public String attachmentPath;
    }

    /** A notice a user has read (and been given its point for). */
    public static class NoticeRead {
        public int userId;
        public int noticeId;
    }

    public static void register(Backend backend) {
        backend.route("/v1/api/notice/query_page", NoticeApi::queryPage);
        backend.route("/v1/api/notice/details", NoticeApi::details);
    }

    private static Object queryPage(Backend.Call call) {
        call.user();
        List<Notice> notices = new ArrayList<>(call.store.list("notices", Notice.class));
        notices.sort(Comparator.comparing((Notice n) -> n.sendTime).reversed());
        List<Object> rows = new ArrayList<>();
        for (Notice n : notices) {
            rows.add(Backend.map("id", n.id, "title", n.title, "sendTime", n.sendTime,
                    "sendOrgan", n.sendOrgan, "noticeType", n.noticeType));
        }
        return call.page(rows);
    }

    private static Object details(Backend.Call call) {
        Store.User user = call.user();
        int id = call.requireInt("id");
        for (Notice n : call.store.list("notices", Notice.class)) {
            if (n.id == id) {
                read(call.store, user.id, id);
                return Backend.map("id", n.id, "title", n.title, "sendOrgan", n.sendOrgan,
                        "sendTime", n.sendTime, "noticeType", n.noticeType, "content", n.content,
                        "attachmentName", n.attachmentName,
                        "attachmentUrl", n.attachmentPath == null ? null : call.backend.baseUrl() + n.attachmentPath);
            }
        }
        throw Backend.refuse("通知不存在");
    }

    private static void read(Store store, int userId, int noticeId) {
        List<NoticeRead> reads = store.list("noticeReads", NoticeRead.class);
        for (NoticeRead r : reads) {
            if (r.userId == userId && r.noticeId == noticeId) {
                return;
            }
        }
        NoticeRead r = new NoticeRead();
        r.userId = userId;
        r.noticeId = noticeId;
        reads.add(r);
        store.award(userId, 6, 1);
    }
}
