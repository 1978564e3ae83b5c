/*
 * Holds one answer record: an id and the list of SurveyQuestion objects, each carrying its chosen
 * option id.
 */
package com.seldania.cloudplatform.httplibrary.entity;

import java.util.List;

/**
 * 答卷记录：当前用户对一份问卷的作答
 */
public class SurveyRecord {
    private Integer id;
    /**
     * Held by reference; the setter does not copy the list.
     */
    private List<SurveyQuestion> questions;
    public Integer getId() {
        return id;
    }
    public void setId(Integer id) {
        this.id = id;
    }
    public List<SurveyQuestion> getQuestions() {
        return questions;
    }
    public void setQuestions(List<SurveyQuestion> questions) {
        this.questions = questions;
    }
}
