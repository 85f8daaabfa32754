/*
 * Read-only banner entry: an image to show and a link string whose meaning is chosen by type,
 * either a web address or an in-app page class.
 */
package com.almefen.recognition.bean;

/**
 * 轮播图
 */
public class BannerListBean {

    /**
     * 1：打开网页链接，2：打开应用内页面（类名）
     */
    private int type;
    private String link;
    /**
     * 图片地址
     */
    private String image;

    public int getType() {
        return type;
    }

    public String getLink() {
        return link;
    }

    public String getImage() {
        return image;
    }
}
