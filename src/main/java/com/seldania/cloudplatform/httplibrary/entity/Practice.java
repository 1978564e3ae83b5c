/*
 * Holds one list entry of four fields: an id, a creation time, a title and a genre name. Each
 * field has its own getter and setter with no checks, so each stays null until it is set.
 */
package com.seldania.cloudplatform.httplibrary.entity;

/**
 * 党建实务
 */
public class Practice {
    private Integer id;
    private String createTime;
    private String title;
    private String genreName;
    public Integer getId() {
        return id;
    }
    public void setId(Integer id) {
        this.id = id;
    }
    public String getCreateTime() {
        return createTime;
    }
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getGenreName() {
        return genreName;
    }
    public void setGenreName(String genreName) {
        this.genreName = genreName;
    }
}
