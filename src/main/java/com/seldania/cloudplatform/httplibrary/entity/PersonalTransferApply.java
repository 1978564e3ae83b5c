/*
 * Holds a person's transfer view: avatar, name, party and mobile, plus the nested Apply that Gson
 * parses from the apply object with the same field rules.
 */
package com.seldania.cloudplatform.httplibrary.entity;

/**
 * 个人组织关系转接信息
 */
public class PersonalTransferApply {
    private String avatar;
    private String displayName;
    private String parentParty;
    private String mobile;
    /**
     * Null when the JSON has no apply object, so reading apply.getApplyId() needs a null check
     * first.
     */
    private Apply apply;
    public String getAvatar() {
        return avatar;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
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
    public String getMobile() {
        return mobile;
    }
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    public Apply getApply() {
        return apply;
    }
    public void setApply(Apply apply) {
        this.apply = apply;
    }
}
