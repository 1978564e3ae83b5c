/*
 * Holds one banner item, a picture string and a title, both left null when the JSON omits them.
 */
package com.seldania.cloudplatform.httplibrary.entity;

/**
 * 首页轮播
 */
public class BannerEntity {
    private String picture;
    private String title;
    public String getPicture() {
        return picture;
    }
    public void setPicture(String picture) {
        this.picture = picture;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
}
