/*
 * Read-only profile-page payload with identity and avatar, member state and its expiry, the unread
 * message count, and the support, business and share strings shown in the personal centre.
 */
package com.almefen.recognition.bean;

/**
 * 个人中心数据
 */
public class MeBean {

    /**
     * 头像地址
     */
    private String avatar;
    private String nickName;
    /**
     * userId is an int here, as it is in LoginBean and ActivateBean.
     */
    private int userId;
    /**
     * 1：是会员
     */
    private int isVip;
    /**
     * 会员到期时间
     */
    private String vipTime;
    /**
     * 未读消息数
     */
    private int msgCount;
    /**
     * 客服 QQ
     */
    private String qq;
    /**
     * 商务合作
     */
    private String business;
    /**
     * 分享链接
     */
    private String shareUrl;

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public int getUserId() {
        return userId;
    }

    public int getIsVip() {
        return isVip;
    }

    public String getVipTime() {
        return vipTime;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public String getQq() {
        return qq;
    }

    public String getBusiness() {
        return business;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
