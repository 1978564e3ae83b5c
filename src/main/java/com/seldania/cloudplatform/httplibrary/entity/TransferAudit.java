/*
 * Holds one row of a transfer audit list: record id, applicant, original and target organ names,
 * apply time and an integer audit status. Each field has a plain getter and setter, and none is
 * checked, so any may be null.
 */
package com.seldania.cloudplatform.httplibrary.entity;

/**
 * 组织关系转接审核列表
 */
public class TransferAudit {
    private Integer id;
    private String proposer;
    private String targetOrgan;
    private String originalOrgan;
    /**
     * Text as received; it is not parsed into a date here.
     */
    private String applyTime;
    /**
     * This class gives no meaning to the status values; it stores whatever integer is set, or
     * null.
     */
    private Integer auditStatus;
    public Integer getId() {
        return id;
    }
    public void setId(Integer id) {
        this.id = id;
    }
    public String getProposer() {
        return proposer;
    }
    public void setProposer(String proposer) {
        this.proposer = proposer;
    }
    public String getTargetOrgan() {
        return targetOrgan;
    }
    public void setTargetOrgan(String targetOrgan) {
        this.targetOrgan = targetOrgan;
    }
    public String getOriginalOrgan() {
        return originalOrgan;
    }
    public void setOriginalOrgan(String originalOrgan) {
        this.originalOrgan = originalOrgan;
    }
    public String getApplyTime() {
        return applyTime;
    }
    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }
    public Integer getAuditStatus() {
        return auditStatus;
    }
    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }
}
