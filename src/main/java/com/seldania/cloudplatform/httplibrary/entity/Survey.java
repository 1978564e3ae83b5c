/*
 * Holds one survey's summary: id, title, illustration text, end time and two integer codes, status
 * and attendStatus. All six fields are boxed or string types with plain accessors, so any of them
 * may be null.
 */
package com.seldania.cloudplatform.httplibrary.entity;

/**
 * 问卷调查
 */
public class Survey {
    private Integer id;
    private String title;
    private String illustration;
    /**
     * Kept as text; nothing here parses it or compares it with the current time.
     */
    private String surveyEndTime;
    /**
     * This class maps neither code to a meaning; values pass through unchanged.
     */
    private Integer status;
    private Integer attendStatus;
    public Integer getId() {
        return id;
    }
    public void setId(Integer id) {
        this.id = id;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getIllustration() {
        return illustration;
    }
    public void setIllustration(String illustration) {
        this.illustration = illustration;
    }
    public String getSurveyEndTime() {
        return surveyEndTime;
    }
    public void setSurveyEndTime(String surveyEndTime) {
        this.surveyEndTime = surveyEndTime;
    }
    public Integer getStatus() {
        return status;
    }
    public void setStatus(Integer status) {
        this.status = status;
    }
    public Integer getAttendStatus() {
        return attendStatus;
    }
    public void setAttendStatus(Integer attendStatus) {
        this.attendStatus = attendStatus;
    }
}
