/*
 * Holds one text value, dataValue, which the getter and setter store and return unchanged.
 */
package com.seldania.cloudplatform.httplibrary.entity;

/**
 * 版本信息
 */
public class VersionInfo {
    private String dataValue;
    public String getDataValue() {
        return dataValue;
    }
    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }
}
