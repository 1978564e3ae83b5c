/*
 * Holds a person's profile: account, display name, mobile number, parent party name and avatar,
 * all strings left null when absent.
 */
package com.seldania.cloudplatform.httplibrary.entity;

/**
 * 个人信息
 */
public class PersonInfo {
    private String account;
    private String displayName;
    /**
     * Stored as a string, so leading zeros or a plus sign survive as sent.
     */
    private String mobile;
    private String parentParty;
    /**
     * Avatar is kept as a string from the server; loading it is up to the caller.
     */
    private String avatar;
    public String getAccount() {
        return account;
    }
    public void setAccount(String account) {
        this.account = account;
    }
    public String getDisplayName() {
        return displayName;
    }
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
    public String getMobile() {
        return mobile;
    }
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    public String getParentParty() {
        return parentParty;
    }
    public void setParentParty(String parentParty) {
        this.parentParty = parentParty;
    }
    public String getAvatar() {
        return avatar;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
