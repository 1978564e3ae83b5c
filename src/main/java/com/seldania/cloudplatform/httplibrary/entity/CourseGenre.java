/*
 * Holds one course category: an id, a genre name and a selected flag.
 */
package com.seldania.cloudplatform.httplibrary.entity;

/**
 * 课程分类
 */
public class CourseGenre {
    private Integer id;
    private String genreName;
    /**
     * Primitive boolean, so it starts false when the JSON omits it and can be toggled locally
     * without a null check.
     */
    private boolean selected;
    public Integer getId() {
        return id;
    }
    public void setId(Integer id) {
        this.id = id;
    }
    public String getGenreName() {
        return genreName;
    }
    public void setGenreName(String genreName) {
        this.genreName = genreName;
    }
    public boolean isSelected() {
        return selected;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
