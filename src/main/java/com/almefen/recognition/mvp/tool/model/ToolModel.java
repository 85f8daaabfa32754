/*
 * Requests the tool list through HttpData.getTool and relays it to an OnLoadDataListListener.
 * onNext goes to onSuccess, onError (including a non-200 ApiException) goes to onFailure, and
 * completion is ignored.
 */
package com.almefen.recognition.mvp.tool.model;

import com.almefen.recognition.base.OnLoadDataListListener;
import com.almefen.recognition.bean.ToolBean;
import com.almefen.recognition.netdata.httpdata.HttpData;

import rx.Observer;

public class ToolModel {

    /**
     * 工具箱
     *
     */
    public void getTool(String body, OnLoadDataListListener<ToolBean> onLoadDataListListener) {

        // Both callbacks run on the main thread because of HttpData.setSubscribe.
        HttpData.getInstance().getTool(body, new Observer<ToolBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                onLoadDataListListener.onFailure(e);
            }

            @Override
            public void onNext(ToolBean toolBean) {

                onLoadDataListListener.onSuccess(toolBean);

            }
        });

    }

}
