/*
 * Serializable holder for an avatar string and a point total. The total is a boxed Double, so it
 * is null until set and must be checked before unboxing.
 */
package com.seldania.cloudplatform.httplibrary.entity;

import java.io.Serializable;

/**
 * 排名概要
 */
public class RankDesc implements Serializable {
    private String avatar;
    private Double totalPoint;
    public String getAvatar() {
        return avatar;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public Double getTotalPoint() {
        return totalPoint;
    }
    public void setTotalPoint(Double totalPoint) {
        this.totalPoint = totalPoint;
    }
}
