/*
 * Stand-in for the app's backend (the real server cannot be had here).
 * ExamApi: the exam plans (考试中心), each user's exam record of a plan (one a plan: an unsubmitted
 * one is resumed, a failed one is retaken while the plan is open), its answers, its grading on
 * submit and the user's own records (我的考试). Passing a plan gives its points once (type 4).
 */
package backend;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

public class ExamApi {

    /** A question; rightAnswer is in the form the app sends: judge = option text, single = letter, multiple = "A,C". */
    public static class Question {
        public int id;
        public int type;
        public int score;
        public String question;
        public String answera;
        public String answerb;
        public String answerc;
        public String answerd;
        public String answere;
        public String answerf;
        public String rightAnswer;
        public String answerAnalysis;
    }

    /** An exam plan; duration in seconds. */
    public static class Plan {
        public int id;
        public String title;
        public String createTime;
        public String validEndTime;
        public int duration;
        public int totalScore;
        public int passScore;
        public int points;
        public String illustration;
        public List<Question> questions = new ArrayList<>();
    }

    /** A user's record of a plan: answers by question id; submitTime null while it is being taken. */
    public static class Record {
        public int id;
        public int planId;
        public int userId;
        public String startTime;
        public String submitTime;
        public Map<String, String> answers = new HashMap<>();
        public Integer totalScore;
        public int examResult;
        public int usedDuration;
    }

    public static void register(Backend backend) {
        backend.route("/v1/api/exam/query_page", ExamApi::queryPage);
        backend.route("/v1/api/exam/details", ExamApi::details);
        backend.route("/v1/api/exam/examination", ExamApi::examination);
        backend.route("/v1/api/exam/answer", ExamApi::answer);
        backend.route("/v1/api/exam/submit", ExamApi::submit);
        backend.route("/v1/api/exam/query_personal_page", ExamApi::queryPersonalPage);
    }

    private static List<Plan> plans(Store store) {
        return store.list("examPlans", Plan.class);
    }

    private static List<Record> records(Store store) {
        return store.list("examRecords", Record.class);
    }

    private static Plan plan(Store store, int id) {
        for (Plan p : plans(store)) {
            if (p.id == id) {
                return p;
            }
        }
        throw Backend.refuse("考试不存在");
    }

    private static Record record(Store store, int userId, int planId) {
        for (Record r : records(store)) {
            if (r.userId == userId && r.planId == planId) {
                return r;
            }
        }
        return null;
    }

    private static Record ownRecord(Backend.Call call, String key) {
        int id = call.requireInt(key);
        int userId = call.user().id;
        for (Record r : records(call.store)) {
            if (r.id == id && r.userId == userId) {
                return r;
            }
        }
        throw Backend.refuse("考试记录不存在");
    }

    /** 1 进行中 until the plan's end time, then 2 已结束. */
    private static int status(Plan plan) {
        return LocalDateTime.now().isBefore(LocalDateTime.parse(plan.validEndTime, Store.TIME)) ? 1 : 2;
    }

    private static long attendNum(Store store, Plan plan) {
        return records(store).stream().filter(r -> r.planId == plan.id).count();
    }

    private static int secondsSince(String time) {
        return (int) Duration.between(LocalDateTime.parse(time, Store.TIME), LocalDateTime.now()).getSeconds();
    }

    private static Object queryPage(Backend.Call call) {
        call.user();
        List<Plan> sorted = new ArrayList<>(plans(call.store));
        sorted.sort(Comparator.comparing((Plan p) -> p.createTime).reversed());
        List<Object> rows = new ArrayList<>();
        for (Plan p : sorted) {
            rows.add(Backend.map("id", p.id, "status", status(p), "title", p.title,
                    "validEndTime", p.validEndTime, "attendNum", attendNum(call.store, p)));
        }
        return call.page(rows);
    }

    private static Object details(Backend.Call call) {
        call.user();
        Plan p = plan(call.store, call.requireInt("id"));
        return Backend.map("title", p.title, "createTime", p.createTime, "validEndTime", p.validEndTime,
                "totalScore", p.totalScore, "passScore", p.passScore, "totalQuestionNum", p.questions.size(),
                "duration", p.duration, "attendNum", attendNum(call.store, p), "illustration", p.illustration);
    }

    /**
     * The user's paper of the plan: a new record, the unsubmitted one resumed with the time left, a
     * failed one retaken while the plan is open; else the graded paper to view (duration 0).
     */
    private static Object examination(Backend.Call call) {
        Store.User user = call.user();
        Plan plan = plan(call.store, call.requireInt("id"));
        Record r = record(call.store, user.id, plan.id);
        if (r != null && r.submitTime == null && secondsSince(r.startTime) >= plan.duration) {
            grade(call.store, plan, r);
        }
        boolean open = status(plan) == 1;
        if (r == null) {
            if (!open) {
                throw Backend.refuse("考试已结束");
            }
            r = new Record();
            r.id = call.store.newId();
            r.planId = plan.id;
            r.userId = user.id;
            r.startTime = Store.now();
            records(call.store).add(r);
        } else if (r.submitTime != null && r.examResult == 2 && open) {
            r.answers.clear();
            r.startTime = Store.now();
            r.submitTime = null;
        }
        int left = r.submitTime == null ? plan.duration - secondsSince(r.startTime) : 0;
        List<Object> questions = new ArrayList<>();
        for (Question q : plan.questions) {
            questions.add(paper(q, r));
        }
        return Backend.map("id", r.id, "duration", left, "questions", questions);
    }

    private static Map<String, Object> paper(Question q, Record r) {
        return Backend.map("id", q.id, "type", q.type, "score", q.score, "question", q.question,
                "answera", q.answera, "answerb", q.answerb, "answerc", q.answerc, "answerd", q.answerd,
                "answere", q.answere, "answerf", q.answerf, "selectAnswer", r.answers.get(String.valueOf(q.id)));
    }

    private static Object answer(Backend.Call call) {
        Record r = ownRecord(call, "examRecordId");
        if (r.submitTime != null) {
            throw Backend.refuse("考试已交卷");
        }
        int questionId = call.requireInt("examStoreId");
        if (plan(call.store, r.planId).questions.stream().noneMatch(q -> q.id == questionId)) {
            throw Backend.refuse("试题不存在");
        }
        String selectAnswer = call.str("selectAnswer");
        if (selectAnswer == null || selectAnswer.isEmpty()) {
            r.answers.remove(String.valueOf(questionId));
        } else {
            r.answers.put(String.valueOf(questionId), selectAnswer);
        }
        return Backend.OK;
    }

    private static Object submit(Backend.Call call) {
        Record r = ownRecord(call, "id");
        if (r.submitTime != null) {
            throw Backend.refuse("考试已交卷");
        }
        Plan plan = plan(call.store, r.planId);
        grade(call.store, plan, r);
        List<Object> answerRecords = new ArrayList<>();
        int wrong = 0;
        for (Question q : plan.questions) {
            boolean right = right(q, r.answers.get(String.valueOf(q.id)));
            wrong += right ? 0 : 1;
            Map<String, Object> paper = paper(q, r);
            paper.put("rightAnswer", q.rightAnswer);
            paper.put("answerAnalysis", q.answerAnalysis);
            paper.put("isRight", right ? 1 : 0);
            answerRecords.add(paper);
        }
        return Backend.map("id", r.id, "examPlanId", plan.id, "totalScore", r.totalScore,
                "usedDuration", r.usedDuration, "totalDuration", plan.duration, "wrongAmt", wrong,
                "examResult", r.examResult, "answerRecords", answerRecords);
    }

    /** Scores the record: the sum of the right answers' scores; passing gives the plan's points. */
    private static void grade(Store store, Plan plan, Record r) {
        int score = 0;
        for (Question q : plan.questions) {
            score += right(q, r.answers.get(String.valueOf(q.id))) ? q.score : 0;
        }
        r.totalScore = score;
        r.examResult = score >= plan.passScore ? 1 : 2;
        r.usedDuration = Math.min(plan.duration, secondsSince(r.startTime));
        r.submitTime = Store.now();
        if (r.examResult == 1) {
            store.award(r.userId, 4, plan.points);
        }
    }

    /** Multiple choice compares the set of letters (the app may send ",C,A"); the others compare as sent. */
    private static boolean right(Question q, String answer) {
        if (answer == null) {
            return false;
        }
        return q.type == 3 ? letters(answer).equals(letters(q.rightAnswer)) : answer.equals(q.rightAnswer);
    }

    private static Set<String> letters(String answer) {
        return Arrays.stream(answer.split(",")).map(String::trim).filter(s -> !s.isEmpty())
                .collect(Collectors.toCollection(TreeSet::new));
    }

    /** The user's records, one a plan, carrying the plan id as id (the app opens the plan with it). */
    private static Object queryPersonalPage(Backend.Call call) {
        Store.User user = call.user();
        List<Record> own = records(call.store).stream().filter(r -> r.userId == user.id)
                .sorted(Comparator.comparing((Record r) -> r.startTime).reversed()).collect(Collectors.toList());
        List<Object> rows = new ArrayList<>();
        int passNum = 0;
        for (Record r : own) {
            Plan p = plan(call.store, r.planId);
            passNum += r.examResult == 1 ? 1 : 0;
            rows.add(Backend.map("id", p.id, "examResult", r.examResult, "status", status(p), "title", p.title,
                    "totalScore", r.totalScore, "validEndTime", p.validEndTime));
        }
        return Backend.map("totalNum", plans(call.store).size(), "passNum", passNum,
                "examRecords", call.page(rows));
    }
}
