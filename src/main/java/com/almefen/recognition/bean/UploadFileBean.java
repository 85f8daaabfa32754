/*
 * Read-only polling reply for a file transcription, giving the wait before the next poll, whether
 * to stop, and the chinese text.
 */
package com.almefen.recognition.bean;

/**
 * 文件转写结果（轮询）
 */
public class UploadFileBean {

    /**
     * 轮询间隔（秒）
     */
    private int pollingTime;
    /**
     * 0：继续轮询，其他：已完成
     */
    private int isBreak;
    private String chinese;

    public int getPollingTime() {
        return pollingTime;
    }

    public int getIsBreak() {
        return isBreak;
    }

    public String getChinese() {
        return chinese;
    }
}
