/*
 * Stand-in for the app's backend (the real server cannot be had here).
 * CourseApi: course genres and courses (image-text courseType 1, video courseType 2; compulsory
 * isCompulsory 1, elective 0), and each user's learning records: learning a course starts its
 * record, video time is kept as the most seconds reported, completing gives the course's points
 * (type 2) once; upvotes are counted per user and course.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CourseApi {

    public static final int POINT_TYPE = 2;

    public static class Genre {
        public int id;
        public String genreName;
    }

    public static class Course {
        public int id;
        public String courseName;
        public int genreId;
        public int isCompulsory;
        public int courseType;
        public int point;
        /** An http URL of the cover, or null. */
        public String courseCover;
        public String courseContent;
        public String attachmentName;
        /** Path of the attachment on this server, e.g. files/a.pdf; null = no attachment. */
        public String attachmentPath;
        /** Path of the video on this server (video courses). */
        public String videoPath;
        /** Seconds (video courses). */
        public Integer vedioDuration;
    }

    /** A user's learning record of one course, made the first time the user opens the course. */
    public static class Learn {
        public int id;
        public int userId;
        public int courseId;
        public int learnedTime;
        public int isComplete;
        public String startTime;
        public String completeTime;
    }

    public static class Upvote {
        public int id;
        public int userId;
        public int courseId;
        public String upvoteTime;
    }

    public static void register(Backend backend) {
        backend.route("/v1/api/course/find_course_genre", CourseApi::findGenres);
        backend.route("/v1/api/course/query_page", CourseApi::queryPage);
        backend.route("/v1/api/course/learn", CourseApi::learn);
        backend.route("/v1/api/course/learn_complete", CourseApi::complete);
        backend.route("/v1/api/course/record_learn_time", CourseApi::recordLearnTime);
        backend.route("/v1/api/course/upvote", CourseApi::upvote);
        backend.route("/v1/api/course/query_learn_page", CourseApi::queryLearnPage);
    }

    public static Course course(Store store, int id) {
        for (Course c : store.list("courses", Course.class)) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    private static Course requireCourse(Backend.Call call, String key) {
        Course course = course(call.store, call.requireInt(key));
        if (course == null) {
            throw Backend.refuse("课程不存在");
        }
        return course;
    }

    private static Learn learnRecord(Store store, int userId, int courseId) {
        for (Learn l : store.list("courseLearns", Learn.class)) {
            if (l.userId == userId && l.courseId == courseId) {
                return l;
            }
        }
        return null;
    }

    private static String genreName(Store store, int genreId) {
        for (Genre g : store.list("courseGenres", Genre.class)) {
            if (g.id == genreId) {
                return g.genreName;
            }
        }
        return null;
    }

    private static Object findGenres(Backend.Call call) {
        call.user();
        return Backend.map("dataList", call.store.list("courseGenres", Genre.class));
    }

    /** Filters: isCompulsory, courseGenreId, courseName (contained); selected marks the user's courses. */
    private static Object queryPage(Backend.Call call) {
        Store.User user = call.user();
        Integer isCompulsory = call.integer("isCompulsory");
        Integer genreId = call.integer("courseGenreId");
        String name = call.str("courseName");
        List<Object> rows = new ArrayList<>();
        for (Course c : call.store.list("courses", Course.class)) {
            if ((isCompulsory == null || c.isCompulsory == isCompulsory) && (genreId == null || c.genreId == genreId)
                    && (name == null || c.courseName.contains(name))) {
                Map<String, Object> row = row(call.store, c);
                row.put("selected", learnRecord(call.store, user.id, c.id) != null ? "已选" : null);
                rows.add(row);
            }
        }
        return call.page(rows);
    }

    private static Map<String, Object> row(Store store, Course c) {
        return Backend.map("id", c.id, "courseName", c.courseName, "genreName", genreName(store, c.genreId),
                "isCompulsory", c.isCompulsory, "courseType", c.courseType, "point", c.point,
                "courseCover", c.courseCover);
    }

    private static Object learn(Backend.Call call) {
        Store.User user = call.user();
        Course course = requireCourse(call, "id");
        Learn learn = learnRecord(call.store, user.id, course.id);
        if (learn == null) {
            learn = new Learn();
            learn.id = call.store.newId();
            learn.userId = user.id;
            learn.courseId = course.id;
            learn.startTime = Store.now();
            call.store.list("courseLearns", Learn.class).add(learn);
        }
        return details(call, course, learn);
    }

    private static Object details(Backend.Call call, Course course, Learn learn) {
        int upvotes = 0;
        for (Upvote u : call.store.list("courseUpvotes", Upvote.class)) {
            upvotes += u.courseId == course.id ? 1 : 0;
        }
        Integer collectId = CollectApi.collectId(call.store, learn.userId, 10 + course.courseType, course.id);
        String base = call.backend.baseUrl();
        return Backend.map("learnId", learn.id, "courseId", course.id, "courseName", course.courseName,
                "courseType", course.courseType, "point", course.point, "courseCover", course.courseCover,
                "courseContent", course.courseContent,
                "attachmentName", course.attachmentName,
                "attachmentUrl", course.attachmentPath == null ? null : base + course.attachmentPath,
                "vedioUrl", course.videoPath == null ? null : base + course.videoPath,
                "vedioDuration", course.vedioDuration, "learnedTime", learn.learnedTime,
                "isComplete", learn.isComplete, "completeTime", learn.completeTime,
                "upvoteNum", upvotes, "collectId", collectId);
    }

    private static Learn requireLearn(Backend.Call call, String key) {
        Store.User user = call.user();
        Learn learn = learnRecord(call.store, user.id, requireCourse(call, key).id);
        if (learn == null) {
            throw Backend.refuse("请先学习该课程");
        }
        return learn;
    }

    private static Object complete(Backend.Call call) {
        Learn learn = requireLearn(call, "id");
        Course course = course(call.store, learn.courseId);
        if (learn.isComplete != 1) {
            learn.isComplete = 1;
            learn.completeTime = Store.now();
            call.store.award(learn.userId, POINT_TYPE, course.point);
        }
        return details(call, course, learn);
    }

    private static Object recordLearnTime(Backend.Call call) {
        Learn learn = requireLearn(call, "courseId");
        learn.learnedTime = Math.max(learn.learnedTime, call.requireInt("duration"));
        return Backend.OK;
    }

    private static Object upvote(Backend.Call call) {
        Store.User user = call.user();
        Course course = requireCourse(call, "id");
        Upvote upvote = new Upvote();
        upvote.id = call.store.newId();
        upvote.userId = user.id;
        upvote.courseId = course.id;
        upvote.upvoteTime = Store.now();
        call.store.list("courseUpvotes", Upvote.class).add(upvote);
        return Backend.OK;
    }

    /**
     * The user's learning records of one kind (isCompulsory), newest first, as courses with their
     * completion; the points earned of each kind and the points of all compulsory courses.
     */
    private static Object queryLearnPage(Backend.Call call) {
        Store.User user = call.user();
        int isCompulsory = call.requireInt("isCompulsory");
        int compulsoryTotal = 0;
        for (Course c : call.store.list("courses", Course.class)) {
            compulsoryTotal += c.isCompulsory == 1 ? c.point : 0;
        }
        int[] earned = new int[2];
        List<Object> rows = new ArrayList<>();
        for (Learn l : call.store.list("courseLearns", Learn.class)) {
            if (l.userId != user.id) {
                continue;
            }
            Course c = course(call.store, l.courseId);
            earned[c.isCompulsory] += l.isComplete == 1 ? c.point : 0;
            if (c.isCompulsory == isCompulsory) {
                Map<String, Object> row = row(call.store, c);
                row.put("isComplete", l.isComplete);
                rows.add(0, row);
            }
        }
        return Backend.map("compulsoryPoint", earned[1], "compulsoryTotalPoint", compulsoryTotal,
                "electivePoint", earned[0], "learnRecords", call.page(rows));
    }
}
