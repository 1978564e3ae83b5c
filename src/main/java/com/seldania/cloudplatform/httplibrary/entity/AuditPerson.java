/*
 * Holds one auditor entry as parsed from JSON: id, display name, parent party name and a pending
 * count; it implements Serializable, so any field added must be serializable too.
 */
package com.seldania.cloudplatform.httplibrary.entity;

import java.io.Serializable;

/**
 * 审核人
 */
public class AuditPerson implements Serializable {
    private Integer id;
    private String displayName;
    private String parentParty;
    /**
     * Boxed Integer, so a missing count is null rather than 0; unbox only after a null check.
     */
    private Integer pendingNum;
    public Integer getId() {
        return id;
    }
    public void setId(Integer id) {
        this.id = id;
    }
    public String getDisplayName() {
        return displayName;
    }
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
    public String getParentParty() {
        return parentParty;
    }
    public void setParentParty(String parentParty) {
        this.parentParty = parentParty;
    }
    public Integer getPendingNum() {
        return pendingNum;
    }
    public void setPendingNum(Integer pendingNum) {
        this.pendingNum = pendingNum;
    }
}
