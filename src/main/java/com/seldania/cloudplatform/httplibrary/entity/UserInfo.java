/*
 * Serializable holder for the signed-in user's token and admin flag, each with a plain getter and
 * setter.
 */
package com.seldania.cloudplatform.httplibrary.entity;

import java.io.Serializable;

/**
 * 登录用户信息
 */
public class UserInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String token;
    /**
     * An Integer, not a boolean, so it is null until set.
     */
    private Integer isAdmin;
    public String getToken() {
        return token;
    }
    public void setToken(String token) {
        this.token = token;
    }
    public Integer getIsAdmin() {
        return isAdmin;
    }
    public void setIsAdmin(Integer isAdmin) {
        this.isAdmin = isAdmin;
    }
}
