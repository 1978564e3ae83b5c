/*
 * Holds the totals for a paged response, as carried in the page field of BasePageEntity.
 */
package com.seldania.cloudplatform.httplibrary.entity;

import java.io.Serializable;

/**
 * 分页信息
 */
public class Page implements Serializable {
    /**
     * Both totals are taken as sent; neither is derived from the other here, and either is null
     * when absent, so unbox only after a null check.
     */
    private Integer totalPage;
    private Integer totalRecord;
    public Integer getTotalPage() {
        return totalPage;
    }
    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }
    public Integer getTotalRecord() {
        return totalRecord;
    }
    public void setTotalRecord(Integer totalRecord) {
        this.totalRecord = totalRecord;
    }
}
