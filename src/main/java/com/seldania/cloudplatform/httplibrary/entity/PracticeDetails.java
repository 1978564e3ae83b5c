/*
 * Holds the full record behind one entry: id, title, publishing organ, creation time, content and
 * attachment name. Each field has a plain getter and setter with no checks or conversion, and
 * every field starts as null.
 */
package com.seldania.cloudplatform.httplibrary.entity;

/**
 * 党建实务详情
 */
public class PracticeDetails {
    private Integer id;
    private String title;
    private String publishOrgan;
    private String createTime;
    /**
     * Stored exactly as given; nothing here escapes it, trims it or limits its length.
     */
    private String content;
    /**
     * Only a name is held here, not a path or the file's bytes.
     */
    private String attachmentName;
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
    public String getPublishOrgan() {
        return publishOrgan;
    }
    public void setPublishOrgan(String publishOrgan) {
        this.publishOrgan = publishOrgan;
    }
    public String getCreateTime() {
        return createTime;
    }
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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
}
