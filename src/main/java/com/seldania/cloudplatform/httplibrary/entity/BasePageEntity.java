/*
 * Wraps a paged list response: dataList holds one page of T and page carries the totals;
 * subclasses such as PointRecordsPage fix T so Gson knows the element type.
 */
package com.seldania.cloudplatform.httplibrary.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 分页的列表数据
 */
public class BasePageEntity<T> implements Serializable {
    private List<T> dataList;
    private Page page;
    public List<T> getDataList() {
        return dataList;
    }
    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }
    public Page getPage() {
        return page;
    }
    public void setPage(Page page) {
        this.page = page;
    }
}
