/*
 * Serializable bean for one entry of a collection list: server fields with plain getters and
 * setters, plus two client-side flags for edit mode and delete selection.
 */
package com.seldania.cloudplatform.httplibrary.entity;

import java.io.Serializable;

/**
 * 收藏列表
 */
public class Collect implements Serializable {
    /**
     * Both flags start false and stay false when the JSON lacks them, because Gson builds the
     * object through its no-argument constructor.
     */
    private boolean editModel = false; // 是否是编辑模式
    private boolean selected = false; // 删除选定

    public boolean isEditModel() {
        return editModel;
    }

    public void setEditModel(boolean editModel) {
        this.editModel = editModel;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Fields bind to JSON keys by name, so renaming one breaks its mapping; wrapper types leave a
     * missing value null rather than 0.
     */
    private String collectCover;
    private String collectName;
    private Integer collectRow;
    /**
     * The time is kept as the raw text sent, with no parsing or format check.
     */
    private String collectTime;
    private Integer collectType;
    private Integer collectorId;
    private Integer id;
    public String getCollectCover() {
        return collectCover;
    }
    public void setCollectCover(String collectCover) {
        this.collectCover = collectCover;
    }
    public String getCollectName() {
        return collectName;
    }
    public void setCollectName(String collectName) {
        this.collectName = collectName;
    }
    public Integer getCollectRow() {
        return collectRow;
    }
    public void setCollectRow(Integer collectRow) {
        this.collectRow = collectRow;
    }
    public String getCollectTime() {
        return collectTime;
    }
    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }
    public Integer getCollectType() {
        return collectType;
    }
    public void setCollectType(Integer collectType) {
        this.collectType = collectType;
    }
    public Integer getCollectorId() {
        return collectorId;
    }
    public void setCollectorId(Integer collectorId) {
        this.collectorId = collectorId;
    }
    public Integer getId() {
        return id;
    }
    public void setId(Integer id) {
        this.id = id;
    }
}
