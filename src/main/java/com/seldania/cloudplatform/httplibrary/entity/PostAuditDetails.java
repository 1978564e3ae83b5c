/*
 * Holds the detail of a post under audit: publisher avatar, name and party, publish time and the
 * post content, with no id or audit status, so the post it belongs to is not recorded in this
 * object.
 */
package com.seldania.cloudplatform.httplibrary.entity;

/**
 * 帖子审核详情
 */
public class PostAuditDetails {
    private String publisherAvatar;
    private String publisher;
    private String publishParty;
    private String publishTime;
    /**
     * Full post text, kept as the server sends it.
     */
    private String postContent;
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
}
