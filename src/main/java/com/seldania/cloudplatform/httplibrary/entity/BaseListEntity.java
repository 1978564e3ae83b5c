/*
 * Wraps an unpaged list response; Gson fills dataList with elements of T, and it stays null if the
 * field is absent.
 */
package com.seldania.cloudplatform.httplibrary.entity;

import java.util.List;

/**
 * 不分页的列表数据
 */
public class BaseListEntity<T> {
    private List<T> dataList;
    public List<T> getDataList() {
        return dataList;
    }
    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }
}
