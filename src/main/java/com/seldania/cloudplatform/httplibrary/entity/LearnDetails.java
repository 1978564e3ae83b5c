/*
 * Serializable bean for one course's learning information: course identity and content, progress
 * and points, likes, a video given both by vedioUrl and by aliyunVideoId and aliyunVideoUrl, and
 * one attachment. It holds data only; every accessor just reads or writes its field.
 */
package com.seldania.cloudplatform.httplibrary.entity;

import java.io.Serializable;

/**
 * 课程学习信息
 */
public class LearnDetails implements Serializable{
    /**
     * Each field binds to the JSON key of the same name, since no renaming annotations are
     * present, so spellings such as vedioUrl must stay as they are to match the data.
     */
    private Integer collectId;
    /**
     * completeTime is kept as the raw text received; nothing here parses it or checks its format.
     */
    private String completeTime;
    private String courseContent;
    private Integer courseId;
    private String courseName;
    private Integer courseType;
    /**
     * isComplete is an Integer, not a boolean, so its meaning rests on the values sent; null means
     * the key was absent or null.
     */
    private Integer isComplete;
    private Integer learnId;
    /**
     * No value is derived here: learnedTime and vedioDuration stay separate, and callers that
     * combine them must handle null in either.
     */
    private Integer learnedTime;
    private Integer point;
    private Integer upvoteNum;
    private Integer vedioDuration;
    /**
     * If read through CustomGsonResponseBodyConverter, an empty string such as "vedioUrl":""
     * arrives as null, so URL and text getters can return null rather than an empty string.
     */
    private String vedioUrl;
    private String courseCover;
    /**
     * attachmentUrl and attachmentName are set independently; nothing keeps them in step.
     */
    private String attachmentUrl;
    private String attachmentName;
    private String aliyunVideoId;
    private String aliyunVideoUrl;
    public Integer getCollectId() {
        return collectId;
    }
    public void setCollectId(Integer collectId) {
        this.collectId = collectId;
    }
    public String getCompleteTime() {
        return completeTime;
    }
    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }
    public String getCourseContent() {
        return courseContent;
    }
    public void setCourseContent(String courseContent) {
        this.courseContent = courseContent;
    }
    public Integer getCourseId() {
        return courseId;
    }
    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }
    public String getCourseName() {
        return courseName;
    }
    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
    public Integer getCourseType() {
        return courseType;
    }
    public void setCourseType(Integer courseType) {
        this.courseType = courseType;
    }
    public Integer getIsComplete() {
        return isComplete;
    }
    public void setIsComplete(Integer isComplete) {
        this.isComplete = isComplete;
    }
    public Integer getLearnId() {
        return learnId;
    }
    public void setLearnId(Integer learnId) {
        this.learnId = learnId;
    }
    public Integer getLearnedTime() {
        return learnedTime;
    }
    public void setLearnedTime(Integer learnedTime) {
        this.learnedTime = learnedTime;
    }
    public Integer getPoint() {
        return point;
    }
    public void setPoint(Integer point) {
        this.point = point;
    }
    public Integer getUpvoteNum() {
        return upvoteNum;
    }
    public void setUpvoteNum(Integer upvoteNum) {
        this.upvoteNum = upvoteNum;
    }
    public Integer getVedioDuration() {
        return vedioDuration;
    }
    public void setVedioDuration(Integer vedioDuration) {
        this.vedioDuration = vedioDuration;
    }
    public String getVedioUrl() {
        return vedioUrl;
    }
    public void setVedioUrl(String vedioUrl) {
        this.vedioUrl = vedioUrl;
    }
    public String getCourseCover() {
        return courseCover;
    }
    public void setCourseCover(String courseCover) {
        this.courseCover = courseCover;
    }
    public String getAttachmentUrl() {
        return attachmentUrl;
    }
    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }
    public String getAttachmentName() {
        return attachmentName;
    }
    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public String getAliyunVideoId() {
        return aliyunVideoId;
    }

    public void setAliyunVideoId(String aliyunVideoId) {
        this.aliyunVideoId = aliyunVideoId;
    }

    public String getAliyunVideoUrl() {
        return aliyunVideoUrl;
    }

    public void setAliyunVideoUrl(String aliyunVideoUrl) {
        this.aliyunVideoUrl = aliyunVideoUrl;
    }
}
