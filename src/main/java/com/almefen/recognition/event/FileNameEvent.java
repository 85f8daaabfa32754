/*
 * Immutable event carrying the saved share-poster image path in its name field.
 */
package com.almefen.recognition.event;

/**
 * 分享海报图片已保存，携带文件路径
 */
public class FileNameEvent {
    private String name;

    public FileNameEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
