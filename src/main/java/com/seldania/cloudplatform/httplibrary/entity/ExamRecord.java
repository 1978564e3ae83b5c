/*
 * Holds one exam record entry, the element type of ExamRecordPage: id, a result code, a status
 * code, title, total score and end time.
 */
package com.seldania.cloudplatform.httplibrary.entity;

/**
 * 考试记录
 */
public class ExamRecord {
    private Integer id;
    /**
     * examResult and status are boxed codes with no meanings defined here; both stay null when
     * absent, so use equals or check for null before unboxing.
     */
    private Integer examResult;
    private Integer status;
    private String title;
    private Integer totalScore;
    private String validEndTime;
    public Integer getId() {
        return id;
    }
    public void setId(Integer id) {
        this.id = id;
    }
    public Integer getExamResult() {
        return examResult;
    }
    public void setExamResult(Integer examResult) {
        this.examResult = examResult;
    }
    public Integer getStatus() {
        return status;
    }
    public void setStatus(Integer status) {
        this.status = status;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public Integer getTotalScore() {
        return totalScore;
    }
    public void setTotalScore(Integer totalScore) {
        this.totalScore = totalScore;
    }
    public String getValidEndTime() {
        return validEndTime;
    }
    public void setValidEndTime(String validEndTime) {
        this.validEndTime = validEndTime;
    }
}
