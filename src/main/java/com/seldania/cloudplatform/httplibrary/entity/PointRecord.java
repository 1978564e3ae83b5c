/*
 * Holds one points entry, the element type of PointRecordsPage: a type code, the time gained and
 * the points.
 */
package com.seldania.cloudplatform.httplibrary.entity;

/**
 * 积分记录
 */
public class PointRecord {
    private Integer pointType;
    private String gainTime;
    /**
     * Double, so fractional points such as 0.5 are kept; a missing value is null.
     */
    private Double point;
    public Integer getPointType() {
        return pointType;
    }
    public void setPointType(Integer pointType) {
        this.pointType = pointType;
    }
    public String getGainTime() {
        return gainTime;
    }
    public void setGainTime(String gainTime) {
        this.gainTime = gainTime;
    }
    public Double getPoint() {
        return point;
    }
    public void setPoint(Double point) {
        this.point = point;
    }
}
