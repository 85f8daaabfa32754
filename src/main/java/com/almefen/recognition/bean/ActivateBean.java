/*
 * Mutable holder for the two ints a device activation returns, the user id and the asrSwitch flag;
 * both read as 0 if never set.
 */
package com.almefen.recognition.bean;

/**
 * 设备激活返回的用户信息
 */
public class ActivateBean {

    private int userId;
    /**
     * 1：隐藏手机号登录
     */
    private int asrSwitch;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getAsrSwitch() {
        return asrSwitch;
    }

    public void setAsrSwitch(int asrSwitch) {
        this.asrSwitch = asrSwitch;
    }
}
