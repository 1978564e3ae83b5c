/*
 * Plain Gson-bound holder for one transfer application: an Integer id plus target organisation and
 * auditor strings, each left null when the JSON omits it.
 */
package com.seldania.cloudplatform.httplibrary.entity;

/**
 * 组织关系转接申请
 */
public class Apply {
    private Integer applyId;
    private String targetOrgan;
    private String auditor;
    public Integer getApplyId() {
        return applyId;
    }
    public void setApplyId(Integer applyId) {
        this.applyId = applyId;
    }
    public String getTargetOrgan() {
        return targetOrgan;
    }
    public void setTargetOrgan(String targetOrgan) {
        this.targetOrgan = targetOrgan;
    }
    public String getAuditor() {
        return auditor;
    }
    public void setAuditor(String auditor) {
        this.auditor = auditor;
    }
}
