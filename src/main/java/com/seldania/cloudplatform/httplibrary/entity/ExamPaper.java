/*
 * Holds one exam question; ExamRecordDetails carries a list of these. Alongside the question text,
 * type and score it keeps six option texts, the chosen and correct answers as strings, an analysis
 * text, an isRight code and an updated flag. It implements Serializable, so every field added must
 * be serializable as well.
 */
package com.seldania.cloudplatform.httplibrary.entity;

import java.io.Serializable;

/**
 * 试题
 */
public class ExamPaper implements Serializable {
    private Integer id;
    /**
     * Boxed question type code; its values are not defined here, and a missing type reads as null.
     */
    private Integer type;
    private Integer score;
    private String question;
    /**
     * Six fixed option slots, answera to answerf; slots the JSON omits stay null, so a four-option
     * question would have answere and answerf null.
     */
    private String answera;
    private String answerb;
    private String answerc;
    private String answerd;
    private String answere;
    private String answerf;
    /**
     * selectAnswer and rightAnswer are both plain strings, so any check of one against the other
     * is a text comparison.
     */
    private String selectAnswer;
    private String rightAnswer;
    private String answerAnalysis;
    /**
     * Boxed code whose values are not defined here; null when absent, so compare with equals.
     */
    private Integer isRight;
    /**
     * Primitive boolean, so it is false for every freshly parsed question unless the JSON sets it.
     */
    private boolean updated;
    public Integer getId() {
        return id;
    }
    public void setId(Integer id) {
        this.id = id;
    }
    public Integer getType() {
        return type;
    }
    public void setType(Integer type) {
        this.type = type;
    }
    public Integer getScore() {
        return score;
    }
    public void setScore(Integer score) {
        this.score = score;
    }
    public String getQuestion() {
        return question;
    }
    public void setQuestion(String question) {
        this.question = question;
    }
    public String getAnswera() {
        return answera;
    }
    public void setAnswera(String answera) {
        this.answera = answera;
    }
    public String getAnswerb() {
        return answerb;
    }
    public void setAnswerb(String answerb) {
        this.answerb = answerb;
    }
    public String getAnswerc() {
        return answerc;
    }
    public void setAnswerc(String answerc) {
        this.answerc = answerc;
    }
    public String getAnswerd() {
        return answerd;
    }
    public void setAnswerd(String answerd) {
        this.answerd = answerd;
    }
    public String getAnswere() {
        return answere;
    }
    public void setAnswere(String answere) {
        this.answere = answere;
    }
    public String getAnswerf() {
        return answerf;
    }
    public void setAnswerf(String answerf) {
        this.answerf = answerf;
    }
    public String getSelectAnswer() {
        return selectAnswer;
    }
    public void setSelectAnswer(String selectAnswer) {
        this.selectAnswer = selectAnswer;
    }
    public String getRightAnswer() {
        return rightAnswer;
    }
    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }
    public String getAnswerAnalysis() {
        return answerAnalysis;
    }
    public void setAnswerAnalysis(String answerAnalysis) {
        this.answerAnalysis = answerAnalysis;
    }
    public Integer getIsRight() {
        return isRight;
    }
    public void setIsRight(Integer isRight) {
        this.isRight = isRight;
    }
    public boolean getUpdated() {
        return updated;
    }
    public void setUpdated(boolean updated) {
        this.updated = updated;
    }
}
