/*
 * Holds one exam record's paper: an id, a duration and the list of ExamPaper questions in the
 * order the JSON array gives them.
 */
package com.seldania.cloudplatform.httplibrary.entity;

import java.util.List;

/**
 * 考试记录详情（试卷）
 */
public class ExamRecordDetails {
    private Integer id;
    private Integer duration;
    /**
     * Null, not empty, when the JSON omits questions.
     */
    private List<ExamPaper> questions;
    public Integer getId() {
        return id;
    }
    public void setId(Integer id) {
        this.id = id;
    }
    public Integer getDuration() {
        return duration;
    }
    public void setDuration(Integer duration) {
        this.duration = duration;
    }
    public List<ExamPaper> getQuestions() {
        return questions;
    }
    public void setQuestions(List<ExamPaper> questions) {
        this.questions = questions;
    }
}
