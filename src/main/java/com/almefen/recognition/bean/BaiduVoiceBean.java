package com.almefen.recognition.bean;

/**
 * 百度语音识别回调的 JSON
 */
public class BaiduVoiceBean {

    /**
     * 最佳识别结果
     */
    private String best_result;
    /**
     * partial_result / final_result
     */
    private String result_type;

    public String getBest_result() {
        return best_result;
    }

    public void setBest_result(String best_result) {
        this.best_result = best_result;
    }

    public String getResult_type() {
        return result_type;
    }

    public void setResult_type(String result_type) {
        this.result_type = result_type;
    }
}
