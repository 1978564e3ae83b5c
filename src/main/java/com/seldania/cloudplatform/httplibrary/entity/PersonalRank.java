/*
 * Serializable bean for a ranking view: a beyond count, the current rank summary, and three
 * RankDesc entries bound from organTopRank, preRank and topBank.
 */
package com.seldania.cloudplatform.httplibrary.entity;

import java.io.Serializable;

/**
 * 个人中心排名信息
 */
public class PersonalRank implements Serializable {
    private Integer beyondNum;
    /**
     * Typed as RankAbstract; PersonalRankAbstract has the same fields, but binding follows this
     * declared type.
     */
    private RankAbstract currentRank;
    private RankDesc organTopRank;
    private RankDesc preRank;
    /**
     * The field name topBank is the JSON key it binds to, so it stays as spelled.
     */
    private RankDesc topBank;

    public Integer getBeyondNum() {
        return beyondNum;
    }

    public void setBeyondNum(Integer beyondNum) {
        this.beyondNum = beyondNum;
    }

    public RankAbstract getCurrentRank() {
        return currentRank;
    }

    public void setCurrentRank(RankAbstract currentRank) {
        this.currentRank = currentRank;
    }

    public RankDesc getOrganTopRank() {
        return organTopRank;
    }

    public void setOrganTopRank(RankDesc organTopRank) {
        this.organTopRank = organTopRank;
    }

    public RankDesc getPreRank() {
        return preRank;
    }

    public void setPreRank(RankDesc preRank) {
        this.preRank = preRank;
    }

    public RankDesc getTopBank() {
        return topBank;
    }

    public void setTopBank(RankDesc topBank) {
        this.topBank = topBank;
    }
}
