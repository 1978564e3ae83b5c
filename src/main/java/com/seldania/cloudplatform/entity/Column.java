/*
 * Home column value: a title and a resource id, set once in the constructor and only read
 * afterwards.
 */
package com.seldania.cloudplatform.entity;

/**
 * 首页栏目：标题和图标
 */
public class Column {
    private String title;
    private int resourceId;

    public Column(String title, int resourceId) {
        this.title = title;
        this.resourceId = resourceId;
    }

    public String getTitle() {
        return title;
    }

    public int getResourceId() {
        return resourceId;
    }
}
