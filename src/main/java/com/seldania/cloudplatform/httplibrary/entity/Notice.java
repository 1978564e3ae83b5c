/*
 * Holds one notice: id, title, send time, sending organisation, a type code, content and an
 * attachment name and URL string.
 */
package com.seldania.cloudplatform.httplibrary.entity;

/**
 * 支部动态
 */
public class Notice {
    private Integer id;
    private String title;
    private String sendTime;
    private String sendOrgan;
    /**
     * Boxed type code whose values are not defined here; null when absent.
     */
    private Integer noticeType;
    /**
     * Content is kept as the raw string from the JSON; any markup in it is not interpreted here.
     */
    private String content;
    /**
     * The two attachment fields are set independently, so nothing here guarantees one is non-null
     * when the other is.
     */
    private String attachmentName;
    private String attachmentUrl;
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
    public String getSendTime() {
        return sendTime;
    }
    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }
    public String getSendOrgan() {
        return sendOrgan;
    }
    public void setSendOrgan(String sendOrgan) {
        this.sendOrgan = sendOrgan;
    }
    public Integer getNoticeType() {
        return noticeType;
    }
    public void setNoticeType(Integer noticeType) {
        this.noticeType = noticeType;
    }
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public String getAttachmentName() {
        return attachmentName;
    }
    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }
    public String getAttachmentUrl() {
        return attachmentUrl;
    }
    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }
}
