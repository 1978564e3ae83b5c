/*
 * Serializable rank summary: avatar, display name, party, total points, organRank and totalRank;
 * PersonalRank and PointRecordDetails hold it as currentRank.
 */
package com.seldania.cloudplatform.httplibrary.entity;

import java.io.Serializable;

public class RankAbstract implements Serializable {
    private String avatar;
    private String displayName;
    private Integer organRank;
    private String party;
    /**
     * Double for points and Integer for ranks; every field is boxed, so each may be null when its
     * key is absent or null.
     */
    private Double totalPoint;
    /**
     * No ordering or range is enforced, so a rank of 0 or a negative value is stored as received.
     */
    private Integer totalRank;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Integer getOrganRank() {
        return organRank;
    }

    public void setOrganRank(Integer organRank) {
        this.organRank = organRank;
    }

    public String getParty() {
        return party;
    }

    public void setParty(String party) {
        this.party = party;
    }

    public Double getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(Double totalPoint) {
        this.totalPoint = totalPoint;
    }

    public Integer getTotalRank() {
        return totalRank;
    }

    public void setTotalRank(Integer totalRank) {
        this.totalRank = totalRank;
    }
}
