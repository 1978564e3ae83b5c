/*
 * Stand-in for the app's backend (the real server cannot be had here).
 * SurveyApi: the surveys (问卷调查), open (status 1) until their end time and ended (2) after it;
 * each user's record of a survey, made when the user first takes it, holds one option per question.
 * attendStatus: 0 not joined, 1 answering, 2 submitted. Submitting gives the survey's points (type 3).
 */
package backend;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SurveyApi {

    public static class Survey {
        public int id;
        public String title;
        public String illustration;
        public String surveyEndTime;
        public int points;
        public List<Question> questions;
    }

    public static class Question {
        public int id;
        public String question;
        public List<Option> options;
    }

    public static class Option {
        public int id;
        public String content;
    }

    public static class SurveyRecord {
        public int id;
        public int userId;
        public int surveyId;
        public int attendStatus;
        public List<Answer> answers = new ArrayList<>();
    }

    public static class Answer {
        public int questionId;
        public int optionId;
    }

    public static void register(Backend backend) {
        backend.route("/v1/api/survey/query_page", SurveyApi::queryPage);
        backend.route("/v1/api/survey/query_personal_page", SurveyApi::queryPersonalPage);
        backend.route("/v1/api/survey/take_survey", SurveyApi::takeSurvey);
        backend.route("/v1/api/survey/answer", SurveyApi::answer);
        backend.route("/v1/api/survey/submit", SurveyApi::submit);
    }

    private static int status(Survey s) {
        return LocalDateTime.parse(s.surveyEndTime, Store.TIME).isAfter(LocalDateTime.now()) ? 1 : 2;
    }

    private static Map<String, Object> row(Survey s) {
        return Backend.map("id", s.id, "title", s.title, "illustration", s.illustration,
                "surveyEndTime", s.surveyEndTime, "status", status(s));
    }

    private static Object queryPage(Backend.Call call) {
        call.user();
        int status = call.requireInt("status");
        List<Object> rows = new ArrayList<>();
        for (Survey s : call.store.list("surveys", Survey.class)) {
            if (status(s) == status) {
                rows.add(row(s));
            }
        }
        return call.page(rows);
    }

    private static Object queryPersonalPage(Backend.Call call) {
        Store.User user = call.user();
        List<Object> rows = new ArrayList<>();
        for (Survey s : call.store.list("surveys", Survey.class)) {
            Map<String, Object> r = row(s);
            SurveyRecord record = record(call.store, user.id, s.id);
            r.put("attendStatus", record == null ? 0 : record.attendStatus);
            rows.add(r);
        }
        return call.page(rows);
    }

    private static Object takeSurvey(Backend.Call call) {
        Store.User user = call.user();
        Survey survey = survey(call.store, call.requireInt("id"));
        SurveyRecord record = record(call.store, user.id, survey.id);
        if (record == null) {
            record = new SurveyRecord();
            record.id = call.store.newId();
            record.userId = user.id;
            record.surveyId = survey.id;
            call.store.list("surveyRecords", SurveyRecord.class).add(record);
        }
        List<Object> questions = new ArrayList<>();
        for (Question q : survey.questions) {
            List<Object> options = new ArrayList<>();
            for (Option o : q.options) {
                options.add(Backend.map("id", o.id, "content", o.content));
            }
            Answer a = answer(record, q.id);
            questions.add(Backend.map("id", q.id, "question", q.question, "options", options,
                    "selectOptionId", a == null ? null : a.optionId));
        }
        return Backend.map("id", record.id, "questions", questions);
    }

    private static Object answer(Backend.Call call) {
        SurveyRecord record = openRecord(call, call.requireInt("surveyRecordId"));
        int questionId = call.requireInt("questionId");
        int optionId = call.requireInt("optionId");
        Question question = null;
        for (Question q : survey(call.store, record.surveyId).questions) {
            if (q.id == questionId) {
                question = q;
            }
        }
        if (question == null || question.options.stream().noneMatch(o -> o.id == optionId)) {
            throw Backend.refuse("选项不存在");
        }
        Answer a = answer(record, questionId);
        if (a == null) {
            a = new Answer();
            a.questionId = questionId;
            record.answers.add(a);
        }
        a.optionId = optionId;
        record.attendStatus = 1;
        return Backend.OK;
    }

    private static Object submit(Backend.Call call) {
        SurveyRecord record = openRecord(call, call.requireInt("id"));
        Survey survey = survey(call.store, record.surveyId);
        for (Question q : survey.questions) {
            if (answer(record, q.id) == null) {
                throw Backend.refuse("请回答全部问题");
            }
        }
        record.attendStatus = 2;
        call.store.award(record.userId, 3, survey.points);
        return Backend.OK;
    }

    /** The caller's own record of a survey still open and not yet submitted; else refused. */
    private static SurveyRecord openRecord(Backend.Call call, int recordId) {
        Store.User user = call.user();
        for (SurveyRecord r : call.store.list("surveyRecords", SurveyRecord.class)) {
            if (r.id == recordId && r.userId == user.id) {
                if (r.attendStatus == 2) {
                    throw Backend.refuse("问卷已提交");
                }
                if (status(survey(call.store, r.surveyId)) != 1) {
                    throw Backend.refuse("问卷已结束");
                }
                return r;
            }
        }
        throw Backend.refuse("答卷不存在");
    }

    private static Survey survey(Store store, int id) {
        for (Survey s : store.list("surveys", Survey.class)) {
            if (s.id == id) {
                return s;
            }
        }
        throw Backend.refuse("问卷不存在");
    }

    private static SurveyRecord record(Store store, int userId, int surveyId) {
        for (SurveyRecord r : store.list("surveyRecords", SurveyRecord.class)) {
            if (r.userId == userId && r.surveyId == surveyId) {
                return r;
            }
        }
        return null;
    }

    private static Answer answer(SurveyRecord record, int questionId) {
        for (Answer a : record.answers) {
            if (a.questionId == questionId) {
                return a;
            }
        }
        return null;
    }
}
