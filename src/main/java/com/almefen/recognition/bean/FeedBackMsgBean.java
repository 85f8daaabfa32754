/*
 * Read-only list of feedback messages, each holding a time string and a content string.
 */
package com.almefen.recognition.bean;

import java.util.List;

/**
 * 意见反馈消息
 */
public class FeedBackMsgBean {

    /**
     * Not initialised here, so it stays null unless the reply sets it.
     */
    private List<FeedbackListBean> feedbackList;

    public List<FeedbackListBean> getFeedbackList() {
        return feedbackList;
    }

    public static class FeedbackListBean {
        private String time;
        private String content;

        public String getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }
    }
}
