/*
 * Read-only login reply carrying the user id, the asrSwitch flag and the member flag; all three
 * are ints that stay 0 if never set.
 */
package com.almefen.recognition.bean;

/**
 * 登录返回的用户信息
 */
public class LoginBean {

    private int userId;
    private int asrSwitch;
    /**
     * 1：是会员
     */
    private int isVip;

    public int getUserId() {
        return userId;
    }

    public int getAsrSwitch() {
        return asrSwitch;
    }

    public int getIsVip() {
        return isVip;
    }
}
