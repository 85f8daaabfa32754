/*
 * Tool-page payload holding only the banner list, reusing BannerListBean as HomeBean does.
 */
package com.almefen.recognition.bean;

import java.util.List;

/**
 * 工具页数据
 */
public class ToolBean {

    private List<BannerListBean> bannerList;

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }
}
