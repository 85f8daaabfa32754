/*
 * Read-only home-page payload with the banner list, the member flag, a support QQ, and the QQ and
 * WeChat app id and secret pairs.
 */
package com.almefen.recognition.bean;

import java.util.List;

/**
 * 首页数据
 */
public class HomeBean {

    private List<BannerListBean> bannerList;
    /**
     * These four strings pair with Constant's QQ_APP_ID, QQ_SECRET, WX_APP_ID and WX_SECRET, which
     * start empty.
     */
    private String qqAppID;
    private String qqAppSecret;
    private String wxAppID;
    private String wxAppSecret;
    private int isVip;
    /**
     * 客服 QQ
     */
    private String qq;

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public String getQqAppID() {
        return qqAppID;
    }

    public String getQqAppSecret() {
        return qqAppSecret;
    }

    public String getWxAppID() {
        return wxAppID;
    }

    public String getWxAppSecret() {
        return wxAppSecret;
    }

    public int getIsVip() {
        return isVip;
    }

    public String getQq() {
        return qq;
    }
}
