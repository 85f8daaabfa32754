/*
 * Immutable share-channel entry that pairs a display name with an int icon, both fixed at
 * construction.
 */
package com.almefen.recognition.bean;

/**
 * 分享渠道：名称 + 图标
 */
public class ShareLayoutBean {

    private String name;
    private int icon;

    public ShareLayoutBean(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
