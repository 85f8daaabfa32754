/*
 * Gson target for the translation reply: trans_result holds the translated segments, each giving
 * its dst text, and error_code is filled from error replies, including those TransApi builds
 * itself.
 */
package com.almefen.recognition.translate;

import java.util.List;

/**
 * 百度翻译返回结果（Gson 解析）
 */
public class TranslateResult {

    private List<TransResultBean> trans_result;
    //出错时才有
    private String error_code;

    public List<TransResultBean> getTrans_result() {
        return trans_result;
    }

    public String getError_code() {
        return error_code;
    }

    public static class TransResultBean {
        private String dst;

        public String getDst() {
            return dst;
        }
    }
}
