/*
 * Connects the interpret presenter callbacks to HttpData for three requests: the language list,
 * starting a file translation and clearing it. Each method hands its string straight to the
 * matching HttpData call. It wraps the callback in an rx Observer that forwards onNext to that
 * request's own success method and onError to the shared onFailure. onCompleted does nothing.
 * HttpData.setSubscribe observes on the Android main thread, so every callback arrives there.
 */
package com.almefen.recognition.mvp.tool.model;

import com.almefen.recognition.bean.BaseBean;
import com.almefen.recognition.bean.TranslaterListBean;
import com.almefen.recognition.mvp.tool.present.IInterpretPresentImpl;
import com.almefen.recognition.netdata.httpdata.HttpData;

import rx.Observer;

public class InterpretModel {

    /**
     * 翻译语种
     *
     */
    public void getTranslateList(String body, IInterpretPresentImpl iInterpretPresent) {

        // Errors include ApiException when the reply code is not 200, because HttpData maps each
        // reply through HttpResultFunc before the observer sees it.
        HttpData.getInstance().getTranslateList(body, new Observer<TranslaterListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            iInterpretPresent.onFailure(e);
            }

            @Override
            public void onNext(TranslaterListBean translaterListBean) {

                iInterpretPresent.onSuccess(translaterListBean);

            }
        });

    }

    /**
     * 翻译接口开始
     * @param path
     */
    public void getFileStar(String path, IInterpretPresentImpl iInterpretPresent) {

        // The parameter is named path, but it is sent like any other body string.
        HttpData.getInstance().getFileStar(path, new Observer<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                iInterpretPresent.onFailure(e);
            }

            @Override
            public void onNext(BaseBean baseBean) {

                iInterpretPresent.onFileStarSuccess(baseBean);

            }
        });

    }

    /**
     * 停止翻译结果
     * @param content
     */
    public void getClear(String content, IInterpretPresentImpl iInterpretPresent) {

        HttpData.getInstance().getClear(content, new Observer<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                iInterpretPresent.onFailure(e);
            }

            @Override
            public void onNext(BaseBean baseBean) {

                iInterpretPresent.onClearSuccess(baseBean);

            }
        });

    }
}
