/*
 * Holds one message: its content, a source string and a send time, all strings kept exactly as
 * parsed from the JSON.
 */
package com.seldania.cloudplatform.httplibrary.entity;

/**
 * 消息
 */
public class Message {
    private String content;
    private String source;
    /**
     * Not parsed into a date here.
     */
    private String sendTime;
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public String getSource() {
        return source;
    }
    public void setSource(String source) {
        this.source = source;
    }
    public String getSendTime() {
        return sendTime;
    }
    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }
}
