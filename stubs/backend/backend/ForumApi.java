/*
 * Stand-in for the app's backend (the real server cannot be had here).
 * ForumApi: the party community (党员社区). A member files a post for an administrator chosen as its
 * auditor; auditStatus 0 pending, 1 approved (listed, commented, upvoted, collected), 2 rejected
 * (with the auditor's reply). Filing a post gives 2 points (type 5 党员社区-发帖), the first comment
 * on a post 1 point (type 7 党员社区-评论); the publisher is told of the audit.
 */
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ForumApi {

    public static final String SOURCE = "党员社区";

    public static class Post {
        public int id;
        public int publisherId;
        public int auditorId;
        public String postTopic;
        public String postContent;
        public String publishTime;
        public int auditStatus;
        public String auditReply;
        public String auditTime;
        public int upvoteNum;
    }

    public static class Comment {
        public int id;
        public int postId;
        public int commenterId;
        public String comment;
        public String commentTime;
    }

    public static class Upvote {
        public int id;
        public int postId;
        public int userId;
    }

    public static void register(Backend backend) {
        backend.route("/v1/api/forum/query_page", ForumApi::queryPage);
        backend.route("/v1/api/forum/details", ForumApi::details);
        backend.route("/v1/api/forum/comment", ForumApi::comment);
        backend.route("/v1/api/forum/upvote", ForumApi::upvote);
        backend.route("/v1/api/forum/write_post", ForumApi::writePost);
        backend.route("/v1/api/forum/query_personal_page", ForumApi::queryPersonalPage);
        backend.route("/v1/api/forum/query_attend_page", ForumApi::queryAttendPage);
        backend.route("/v1/api/forum/query_audit_page", ForumApi::queryAuditPage);
        backend.route("/v1/api/forum/audit_details", ForumApi::auditDetails);
        backend.route("/v1/api/forum/audit", ForumApi::audit);
    }

    private static List<Post> posts(Store store) {
        return store.list("posts", Post.class);
    }

    private static List<Comment> comments(Store store) {
        return store.list("postComments", Comment.class);
    }

    /** The post with this id, or null. */
    public static Post post(Store store, int id) {
        for (Post p : posts(store)) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    /** The approved post with this id, else refused. */
    private static Post approved(Store store, int id) {
        Post p = post(store, id);
        if (p == null || p.auditStatus != 1) {
            throw Backend.refuse("帖子不存在");
        }
        return p;
    }

    /** The number of posts waiting for this auditor. */
    public static int pending(Store store, int auditorId) {
        int n = 0;
        for (Post p : posts(store)) {
            if (p.auditorId == auditorId && p.auditStatus == 0) {
                n++;
            }
        }
        return n;
    }

    private static boolean commented(Store store, int userId, int postId) {
        for (Comment c : comments(store)) {
            if (c.commenterId == userId && c.postId == postId) {
                return true;
            }
        }
        return false;
    }

    /** The posts that pass the filter, newest first, as list rows (Post / MyForum). */
    private static Object page(Backend.Call call, Predicate<Post> filter) {
        List<Post> chosen = new ArrayList<>();
        for (Post p : posts(call.store)) {
            if (filter.test(p)) {
                chosen.add(p);
            }
        }
        chosen.sort(Comparator.comparing((Post p) -> p.publishTime).thenComparingInt(p -> p.id).reversed());
        List<Object> rows = new ArrayList<>();
        for (Post p : chosen) {
            Store.User publisher = call.store.user(p.publisherId);
            int commentNum = 0;
            for (Comment c : comments(call.store)) {
                commentNum += c.postId == p.id ? 1 : 0;
            }
            rows.add(Backend.map("id", p.id, "publisherAvatar", publisher.avatar, "postTopic", p.postTopic,
                    "publisher", publisher.displayName, "publishParty", call.store.organName(publisher),
                    "publishTime", p.publishTime, "upvoteNum", p.upvoteNum, "commentNum", commentNum,
                    "auditStatus", p.auditStatus));
        }
        return call.page(rows);
    }

    private static Object queryPage(Backend.Call call) {
        call.user();
        return page(call, p -> p.auditStatus == 1);
    }

    private static Object queryPersonalPage(Backend.Call call) {
        Store.User user = call.user();
        return page(call, p -> p.publisherId == user.id);
    }

    /** The approved posts that the user commented on. */
    private static Object queryAttendPage(Backend.Call call) {
        Store.User user = call.user();
        return page(call, p -> p.auditStatus == 1 && commented(call.store, user.id, p.id));
    }

    /** An approved post for anyone; a pending or rejected one for its publisher and its auditor. */
    private static Object details(Backend.Call call) {
        Store.User user = call.user();
        Post p = post(call.store, call.requireInt("id"));
        if (p == null || p.auditStatus != 1 && p.publisherId != user.id && p.auditorId != user.id) {
            throw Backend.refuse("帖子不存在");
        }
        Store.User publisher = call.store.user(p.publisherId);
        Store.User auditor = call.store.user(p.auditorId);
        List<Comment> own = new ArrayList<>();
        for (Comment c : comments(call.store)) {
            if (c.postId == p.id) {
                own.add(c);
            }
        }
        own.sort(Comparator.comparing((Comment c) -> c.commentTime).thenComparingInt(c -> c.id).reversed());
        List<Object> rows = new ArrayList<>();
        for (Comment c : own) {
            Store.User commenter = call.store.user(c.commenterId);
            rows.add(Backend.map("commenterAvatar", commenter.avatar, "commenter", commenter.displayName,
                    "commenterParty", call.store.organName(commenter), "comment", c.comment,
                    "commentTime", c.commentTime));
        }
        Map<String, Object> d = Backend.map("id", p.id, "auditStatus", p.auditStatus,
                "collectId", CollectApi.collectId(call.store, user.id, 2, p.id),
                "isComment", p.auditStatus == 1 ? 1 : 0,
                "publisherAvatar", publisher.avatar, "publisher", publisher.displayName,
                "publishParty", call.store.organName(publisher), "publishTime", p.publishTime,
                "postContent", p.postContent, "comments", rows);
        if (p.auditStatus != 0) {
            d.put("auditorAvatar", auditor.avatar);
            d.put("auditor", auditor.displayName);
            d.put("auditParty", call.store.organName(auditor));
            d.put("auditReply", p.auditReply);
            d.put("auditTime", p.auditTime);
        }
        return d;
    }

    private static Object comment(Backend.Call call) {
        Store.User user = call.user();
        Post p = approved(call.store, call.requireInt("postId"));
        String text = call.str("comment") == null ? "" : call.str("comment").trim();
        if (text.isEmpty()) {
            throw Backend.refuse("评论不能为空");
        }
        boolean first = !commented(call.store, user.id, p.id);
        Comment c = new Comment();
        c.id = call.store.newId();
        c.postId = p.id;
        c.commenterId = user.id;
        c.comment = text;
        c.commentTime = Store.now();
        comments(call.store).add(c);
        if (first) {
            call.store.award(user.id, 7, 1);
        }
        if (p.publisherId != user.id) {
            call.store.message(p.publisherId, "您发表的帖子收到一条评论。", SOURCE);
        }
        return Backend.OK;
    }

    /** One upvote a user and post. */
    private static Object upvote(Backend.Call call) {
        Store.User user = call.user();
        Post p = approved(call.store, call.requireInt("id"));
        List<Upvote> upvotes = call.store.list("postUpvotes", Upvote.class);
        for (Upvote u : upvotes) {
            if (u.postId == p.id && u.userId == user.id) {
                throw Backend.refuse("您已点过赞");
            }
        }
        Upvote u = new Upvote();
        u.id = call.store.newId();
        u.postId = p.id;
        u.userId = user.id;
        upvotes.add(u);
        p.upvoteNum++;
        return Backend.OK;
    }

    private static Object writePost(Backend.Call call) {
        Store.User user = call.user();
        String topic = call.str("postTopic") == null ? "" : call.str("postTopic").trim();
        String content = call.str("postContent") == null ? "" : call.str("postContent").trim();
        Store.User auditor = call.store.user(call.requireInt("auditorId"));
        if (topic.isEmpty()) {
            throw Backend.refuse("请填写标题");
        }
        if (content.isEmpty()) {
            throw Backend.refuse("请填写帖子内容");
        }
        if (auditor == null || auditor.isAdmin != 1) {
            throw Backend.refuse("请选择审核员");
        }
        Post p = new Post();
        p.id = call.store.newId();
        p.publisherId = user.id;
        p.auditorId = auditor.id;
        p.postTopic = topic;
        p.postContent = content;
        p.publishTime = Store.now();
        posts(call.store).add(p);
        call.store.award(user.id, 5, 2);
        call.store.message(auditor.id, "您有新的帖子等待审核。", SOURCE);
        return Backend.OK;
    }

    /** The posts filed for the user to audit, newest first, whatever their state. */
    private static Object queryAuditPage(Backend.Call call) {
        Store.User user = call.user();
        List<Post> own = new ArrayList<>();
        for (Post p : posts(call.store)) {
            if (p.auditorId == user.id) {
                own.add(p);
            }
        }
        own.sort(Comparator.comparing((Post p) -> p.publishTime).thenComparingInt(p -> p.id).reversed());
        List<Object> rows = new ArrayList<>();
        for (Post p : own) {
            Store.User publisher = call.store.user(p.publisherId);
            rows.add(Backend.map("id", p.id, "postTopic", p.postTopic, "postContent", p.postContent,
                    "publisher", publisher.displayName, "publishParty", call.store.organName(publisher),
                    "publishTime", p.publishTime, "auditStatus", p.auditStatus));
        }
        return call.page(rows);
    }

    /** The post with this id whose auditor is the user, else refused. */
    private static Post audited(Backend.Call call, int id) {
        Store.User user = call.user();
        Post p = post(call.store, id);
        if (p == null || p.auditorId != user.id) {
            throw Backend.refuse("帖子不存在");
        }
        return p;
    }

    private static Object auditDetails(Backend.Call call) {
        Post p = audited(call, call.requireInt("id"));
        Store.User publisher = call.store.user(p.publisherId);
        return Backend.map("publisherAvatar", publisher.avatar, "publisher", publisher.displayName,
                "publishParty", call.store.organName(publisher), "publishTime", p.publishTime,
                "postContent", p.postContent);
    }

    private static Object audit(Backend.Call call) {
        Post p = audited(call, call.requireInt("postId"));
        int status = call.requireInt("auditStatus");
        String reply = call.str("auditReply") == null ? "" : call.str("auditReply").trim();
        if (p.auditStatus != 0) {
            throw Backend.refuse("该帖子已审核");
        }
        if (status != 1 && status != 2) {
            throw Backend.refuse("参数错误");
        }
        if (status == 2 && reply.isEmpty()) {
            throw Backend.refuse("请填写不通过原因");
        }
        p.auditStatus = status;
        p.auditReply = reply;
        p.auditTime = Store.now();
        call.store.message(p.publisherId, status == 1 ? "您的帖子《" + p.postTopic + "》已通过审核。"
                : "您的帖子《" + p.postTopic + "》未通过审核：" + reply, SOURCE);
        return Backend.OK;
    }
}
