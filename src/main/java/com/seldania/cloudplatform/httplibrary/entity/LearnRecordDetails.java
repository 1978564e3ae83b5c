/*
 * Bean grouping compulsory and elective points, a compulsory total, and a page of learning
 * records.
 */
package com.seldania.cloudplatform.httplibrary.entity;

public class LearnRecordDetails {
    /**
     * Points are separate boxed values; no sum or remainder is computed here, and any of them may
     * be null.
     */
    private Integer compulsoryPoint;
    private Integer compulsoryTotalPoint;
    private Integer electivePoint;
    /**
     * Nested page object bound from the learnRecords key; it is null if the key is absent.
     */
    private LearnRecordPage learnRecords;

    public Integer getCompulsoryPoint() {
        return compulsoryPoint;
    }

    public void setCompulsoryPoint(Integer compulsoryPoint) {
        this.compulsoryPoint = compulsoryPoint;
    }

    public Integer getCompulsoryTotalPoint() {
        return compulsoryTotalPoint;
    }

    public void setCompulsoryTotalPoint(Integer compulsoryTotalPoint) {
        this.compulsoryTotalPoint = compulsoryTotalPoint;
    }

    public Integer getElectivePoint() {
        return electivePoint;
    }

    public void setElectivePoint(Integer electivePoint) {
        this.electivePoint = electivePoint;
    }

    public LearnRecordPage getLearnRecords() {
        return learnRecords;
    }

    public void setLearnRecords(LearnRecordPage learnRecords) {
        this.learnRecords = learnRecords;
    }
}
