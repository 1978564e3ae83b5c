/*
 * Holds the detail of one transfer application as strings: applicant, gender, mobile number,
 * original and target organ, and apply time, each with a plain getter and setter. It carries no
 * id, so linking it back to a TransferAudit row rests on the caller.
 */
package com.seldania.cloudplatform.httplibrary.entity;

/**
 * 组织关系转接审核详情
 */
public class TransferAuditDetails {
    private String proposer;
    private String gender;
    /**
     * A string, so leading zeros and separators are kept as given.
     */
    private String mobile;
    private String targetOrgan;
    private String originalOrgan;
    private String applyTime;
    public String getProposer() {
        return proposer;
    }
    public void setProposer(String proposer) {
        this.proposer = proposer;
    }
    public String getGender() {
        return gender;
    }
    public void setGender(String gender) {
        this.gender = gender;
    }
    public String getMobile() {
        return mobile;
    }
    public void setMobile(String mobile) {
        this.mobile = mobile;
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
}
