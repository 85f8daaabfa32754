/*
 * Holds only the best recognition result string from the speech callback's JSON, with a getter and
 * a setter.
 */
package com.almefen.recognition.bean;

/**
 * 百度语音识别回调的 JSON
 */
public class BaiduVoiceBean {

    /**
     * 最佳识别结果
     */
    private String best_result;

    public String getBest_result() {
        return best_result;
    }

    public void setBest_result(String best_result) {
        this.best_result = best_result;
    }
}
