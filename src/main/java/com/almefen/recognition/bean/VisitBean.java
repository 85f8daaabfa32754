/*
 * Read-only usage-quota reply with two ints. Both are 0 if unset, which reads as still usable with
 * no free minutes.
 */
package com.almefen.recognition.bean;

/**
 * 功能使用次数
 */
public class VisitBean {

    /**
     * 免费时长（分钟）
     */
    private int freeTime;
    /**
     * 0：还可使用，1：次数已用完
     */
    private int isTimesLimit;

    public int getFreeTime() {
        return freeTime;
    }

    public int getIsTimesLimit() {
        return isTimesLimit;
    }
}
