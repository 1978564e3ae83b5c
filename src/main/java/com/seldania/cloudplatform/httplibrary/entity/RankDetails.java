/*
 * Serializable bean pairing a current Rank row with a RankPage of rank entries; both stay null if
 * absent.
 */
package com.seldania.cloudplatform.httplibrary.entity;

import java.io.Serializable;

/**
 * 组织标杆、积分榜
 */
public class RankDetails implements Serializable {
    /**
     * Typed as Rank, not RankAbstract, so organName and rank are bound too.
     */
    private Rank currentRank;
    private RankPage ranks;

    public Rank getCurrentRank() {
        return currentRank;
    }

    public void setCurrentRank(Rank currentRank) {
        this.currentRank = currentRank;
    }

    public RankPage getRanks() {
        return ranks;
    }

    public void setRanks(RankPage ranks) {
        this.ranks = ranks;
    }
}
