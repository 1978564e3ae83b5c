package com.seldania.cloudplatform.httplibrary.entity;

/**
 * 党员社区帖子
 */
public class Post {
    private Integer id;
    private String publisherAvatar;
    private String postTopic;
    private String publisher;
    private String publishParty;
    private String publishTime;
    private Integer upvoteNum;
    private Integer commentNum;
    public Integer getId() {
        return id;
    }
    public void setId(Integer id) {
        this.id = id;
    }
    public String getPublisherAvatar() {
        return publisherAvatar;
    }
    public void setPublisherAvatar(String publisherAvatar) {
        this.publisherAvatar = publisherAvatar;
    }
    public String getPostTopic() {
        return postTopic;
    }
    public void setPostTopic(String postTopic) {
        this.postTopic = postTopic;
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
    public Integer getUpvoteNum() {
        return upvoteNum;
    }
    public void setUpvoteNum(Integer upvoteNum) {
        this.upvoteNum = upvoteNum;
    }
    public Integer getCommentNum() {
        return commentNum;
    }
    public void setCommentNum(Integer commentNum) {
        this.commentNum = commentNum;
    }
}
