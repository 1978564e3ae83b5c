/*
 * Holds one comment as it appears in the comments list of PostDetails: the commenter's avatar,
 * name and party, the comment text and its time, all as plain strings.
 */
package com.seldania.cloudplatform.httplibrary.entity;

/**
 * 评论
 */
public class CommentDetails {
    private String commenterAvatar;
    private String commenter;
    private String commenterParty;
    private String comment;
    /**
     * Kept as the server's string; nothing here parses or orders comments by time, so any sorting
     * must happen where the list is used.
     */
    private String commentTime;
    public String getCommenterAvatar() {
        return commenterAvatar;
    }
    public void setCommenterAvatar(String commenterAvatar) {
        this.commenterAvatar = commenterAvatar;
    }
    public String getCommenter() {
        return commenter;
    }
    public void setCommenter(String commenter) {
        this.commenter = commenter;
    }
    public String getCommenterParty() {
        return commenterParty;
    }
    public void setCommenterParty(String commenterParty) {
        this.commenterParty = commenterParty;
    }
    public String getComment() {
        return comment;
    }
    public void setComment(String comment) {
        this.comment = comment;
    }
    public String getCommentTime() {
        return commentTime;
    }
    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }
}
