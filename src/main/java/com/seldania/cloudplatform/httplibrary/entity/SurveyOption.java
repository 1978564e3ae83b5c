/*
 * Holds one answer choice of a question: an integer id and its text, both null until set.
 */
package com.seldania.cloudplatform.httplibrary.entity;

/**
 * 问卷选项
 */
public class SurveyOption {
    private Integer id;
    private String content;
    public Integer getId() {
        return id;
    }
    public void setId(Integer id) {
        this.id = id;
    }
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
}
