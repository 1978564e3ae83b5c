/*
 * Holds one exam plan list item: id, a status code, title, end time string and attendee count.
 */
package com.seldania.cloudplatform.httplibrary.entity;

/**
 * 考试计划
 */
public class ExamPlan {
    private Integer id;
    /**
     * Boxed status code whose values are not defined here; null when absent, so check before
     * unboxing.
     */
    private Integer status;
    private String title;
    /**
     * Text from the server; no date parsing happens here.
     */
    private String validEndTime;
    private Integer attendNum;
    public Integer getId() {
        return id;
    }
    public void setId(Integer id) {
        this.id = id;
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
    public String getValidEndTime() {
        return validEndTime;
    }
    public void setValidEndTime(String validEndTime) {
        this.validEndTime = validEndTime;
    }
    public Integer getAttendNum() {
        return attendNum;
    }
    public void setAttendNum(Integer attendNum) {
        this.attendNum = attendNum;
    }
}
