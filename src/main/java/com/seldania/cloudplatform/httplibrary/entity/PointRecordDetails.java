/*
 * Serializable bean pairing the current rank summary with a page of point records; both are nested
 * objects that stay null when their keys are absent.
 */
package com.seldania.cloudplatform.httplibrary.entity;

import java.io.Serializable;

public class PointRecordDetails implements Serializable {
    private RankAbstract currentRank;
    private PointRecordsPage pointRecords;

    public RankAbstract getCurrentRank() {
        return currentRank;
    }

    public void setCurrentRank(RankAbstract currentRank) {
        this.currentRank = currentRank;
    }

    public PointRecordsPage getPointRecords() {
        return pointRecords;
    }

    public void setPointRecords(PointRecordsPage pointRecords) {
        this.pointRecords = pointRecords;
    }
}
