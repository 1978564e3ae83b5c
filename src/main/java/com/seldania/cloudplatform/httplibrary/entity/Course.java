/*
 * Holds one course entry, also the element type of LearnRecordPage: id, name, genre name and cover
 * strings, several Integer codes, a point value and a completion code.
 */
package com.seldania.cloudplatform.httplibrary.entity;

/**
 * 课程
 */
public class Course {
    private Integer id;
    private String courseName;
    private String genreName;
    private String courseCover;
    /**
     * isCompulsory, courseType and isComplete are boxed Integer codes whose meanings are not
     * defined here; each stays null when absent, so compare with equals or check for null before
     * unboxing.
     */
    private Integer isCompulsory;
    private Integer courseType;
    private Integer point;
    /**
     * A String here, unlike the boolean selected in CourseGenre, so it must be compared as text.
     */
    private String selected;
    private Integer isComplete;
    public Integer getId() {
        return id;
    }
    public void setId(Integer id) {
        this.id = id;
    }
    public String getCourseName() {
        return courseName;
    }
    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
    public String getGenreName() {
        return genreName;
    }
    public void setGenreName(String genreName) {
        this.genreName = genreName;
    }
    public String getCourseCover() {
        return courseCover;
    }
    public void setCourseCover(String courseCover) {
        this.courseCover = courseCover;
    }
    public Integer getIsCompulsory() {
        return isCompulsory;
    }
    public void setIsCompulsory(Integer isCompulsory) {
        this.isCompulsory = isCompulsory;
    }
    public Integer getCourseType() {
        return courseType;
    }
    public void setCourseType(Integer courseType) {
        this.courseType = courseType;
    }
    public Integer getPoint() {
        return point;
    }
    public void setPoint(Integer point) {
        this.point = point;
    }
    public String getSelected() {
        return selected;
    }
    public void setSelected(String selected) {
        this.selected = selected;
    }
    public Integer getIsComplete() {
        return isComplete;
    }
    public void setIsComplete(Integer isComplete) {
        this.isComplete = isComplete;
    }
}
