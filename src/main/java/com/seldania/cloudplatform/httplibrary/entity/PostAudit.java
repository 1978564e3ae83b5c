/*
 * Holds one post in an audit list: id, topic, content, publisher name and party, publish time and
 * audit status. Unlike MyForum it carries postContent but no avatar or counts, and the two classes
 * share no parent.
 */
package com.seldania.cloudplatform.httplibrary.entity;

/**
 * 帖子审核列表
 */
public class PostAudit {
    private Integer id;
    private String postTopic;
    private String postContent;
    private String publisher;
    private String publishParty;
    /**
     * Time text as sent; not parsed here.
     */
    private String publishTime;
    /**
     * Boxed audit status code; its values are not defined here, so compare with equals and guard
     * against null.
     */
    private Integer auditStatus;
    public Integer getId() {
        return id;
    }
    public void setId(Integer id) {
        this.id = id;
    }
    public String getPostTopic() {
        return postTopic;
    }
    public void setPostTopic(String postTopic) {
        this.postTopic = postTopic;
    }
    public String getPostContent() {
        return postContent;
    }
    public void setPostContent(String postContent) {
        this.postContent = postContent;
    }
    public String getPublisher() {
        return publisher;
    }
    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }
    public String getPublishParty() {
        return publishParty;
    }
    public void setPublishParty(String publishParty) {
        this.publishParty = publishParty;
    }
    public String getPublishTime() {
        return publishTime;
    }
    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }
    public Integer getAuditStatus() {
        return auditStatus;
    }
    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }
}
