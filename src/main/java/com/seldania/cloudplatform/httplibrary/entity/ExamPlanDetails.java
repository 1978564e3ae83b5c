/*
 * Holds the detail of one exam plan: title, creation and end times as strings, an illustration
 * text, and Integer totals for score, pass mark, question count, duration and attendees.
 */
package com.seldania.cloudplatform.httplibrary.entity;

/**
 * 考试计划详情
 */
public class ExamPlanDetails {
    private String title;
    /**
     * Both times stay strings exactly as sent.
     */
    private String createTime;
    private String validEndTime;
    private String illustration;
    /**
     * totalScore, passScore, totalQuestionNum, duration and attendNum are boxed Integers, so any
     * null left by the JSON throws NullPointerException once unboxed; a check like score >=
     * passScore needs passScore non-null first.
     */
    private Integer totalScore;
    private Integer passScore;
    private Integer totalQuestionNum;
    /**
     * No unit is fixed by this class; the number is stored as sent.
     */
    private Integer duration;
    private Integer attendNum;
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getCreateTime() {
        return createTime;
    }
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    public String getValidEndTime() {
        return validEndTime;
    }
    public void setValidEndTime(String validEndTime) {
        this.validEndTime = validEndTime;
    }
    public String getIllustration() {
        return illustration;
    }
    public void setIllustration(String illustration) {
        this.illustration = illustration;
    }
    public Integer getTotalScore() {
        return totalScore;
    }
    public void setTotalScore(Integer totalScore) {
        this.totalScore = totalScore;
    }
    public Integer getPassScore() {
        return passScore;
    }
    public void setPassScore(Integer passScore) {
        this.passScore = passScore;
    }
    public Integer getTotalQuestionNum() {
        return totalQuestionNum;
    }
    public void setTotalQuestionNum(Integer totalQuestionNum) {
        this.totalQuestionNum = totalQuestionNum;
    }
    public Integer getDuration() {
        return duration;
    }
    public void setDuration(Integer duration) {
        this.duration = duration;
    }
    public Integer getAttendNum() {
        return attendNum;
    }
    public void setAttendNum(Integer attendNum) {
        this.attendNum = attendNum;
    }
}
