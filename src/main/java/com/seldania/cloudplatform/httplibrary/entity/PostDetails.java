/*
 * Holds the full view of one post: its id and audit status, a collect id and comment flag, the
 * publisher's avatar, name, party, time and content, the list of CommentDetails, and the auditor's
 * avatar, name, reply, party and time. Gson fills every field independently, so the auditor fields
 * may be null while the rest are set.
 */
package com.seldania.cloudplatform.httplibrary.entity;

import java.util.List;

/**
 * 帖子详情
 */
public class PostDetails {
    private Integer id;
    private Integer auditStatus;
    /**
     * Boxed, so a missing collect id stays null; its meaning is not defined here, and it should be
     * checked for null before unboxing.
     */
    private Integer collectId;
    /**
     * Boxed Integer code rather than a boolean; compare with equals, since a null here cannot be
     * unboxed.
     */
    private Integer isComment;
    private String publisherAvatar;
    private String publisher;
    private String publishParty;
    private String publishTime;
    private String postContent;
    /**
     * Null, not an empty list, when the JSON omits comments, so iterate only after a null check;
     * order follows the JSON array.
     */
    private List<CommentDetails> comments;
    /**
     * auditorAvatar, auditor, auditReply, auditParty and auditTime describe the audit as plain
     * strings; nothing here ties their presence to auditStatus.
     */
    private String auditorAvatar;
    private String auditor;
    private String auditReply;
    private String auditParty;
    private String auditTime;
    public Integer getId() {
        return id;
    }
    public void setId(Integer id) {
        this.id = id;
    }
    public Integer getAuditStatus() {
        return auditStatus;
    }
    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }
    public Integer getCollectId() {
        return collectId;
    }
    public void setCollectId(Integer collectId) {
        this.collectId = collectId;
    }
    public Integer getIsComment() {
        return isComment;
    }
    public void setIsComment(Integer isComment) {
        this.isComment = isComment;
    }
    public String getPublisherAvatar() {
        return publisherAvatar;
    }
    public void setPublisherAvatar(String publisherAvatar) {
        this.publisherAvatar = publisherAvatar;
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
    public String getPostContent() {
        return postContent;
    }
    public void setPostContent(String postContent) {
        this.postContent = postContent;
    }
    public List<CommentDetails> getComments() {
        return comments;
    }
    public void setComments(List<CommentDetails> comments) {
        this.comments = comments;
    }
    public String getAuditorAvatar() {
        return auditorAvatar;
    }
    public void setAuditorAvatar(String auditorAvatar) {
        this.auditorAvatar = auditorAvatar;
    }
    public String getAuditor() {
        return auditor;
    }
    public void setAuditor(String auditor) {
        this.auditor = auditor;
    }
    public String getAuditReply() {
        return auditReply;
    }
    public void setAuditReply(String auditReply) {
        this.auditReply = auditReply;
    }
    public String getAuditParty() {
        return auditParty;
    }
    public void setAuditParty(String auditParty) {
        this.auditParty = auditParty;
    }
    public String getAuditTime() {
        return auditTime;
    }
    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }
}
