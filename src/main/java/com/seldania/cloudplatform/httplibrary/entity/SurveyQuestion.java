/*
 * Holds one question: its id, its text, its SurveyOption choices and the id of the chosen option.
 */
package com.seldania.cloudplatform.httplibrary.entity;

import java.util.List;

/**
 * 问卷题目
 */
public class SurveyQuestion {
    private Integer id;
    private String question;
    /**
     * The setter keeps the given list itself, so later changes to that list show through here.
     */
    private List<SurveyOption> options;
    /**
     * Meant to match an option id, but nothing here checks it; null means no choice has been set.
     */
    private Integer selectOptionId;
    public Integer getId() {
        return id;
    }
    public void setId(Integer id) {
        this.id = id;
    }
    public String getQuestion() {
        return question;
    }
    public void setQuestion(String question) {
        this.question = question;
    }
    public List<SurveyOption> getOptions() {
        return options;
    }
    public void setOptions(List<SurveyOption> options) {
        this.options = options;
    }
    public Integer getSelectOptionId() {
        return selectOptionId;
    }
    public void setSelectOptionId(Integer selectOptionId) {
        this.selectOptionId = selectOptionId;
    }
}
