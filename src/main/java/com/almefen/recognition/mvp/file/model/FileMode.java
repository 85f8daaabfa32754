/*
 * Fetches a file by id through the HttpData singleton. The resulting BaseBean goes to the
 * listener's onSuccess and any error goes to its onFailure; the completion signal is ignored.
 */
package com.almefen.recognition.mvp.file.model;

import com.almefen.recognition.base.OnLoadDataListListener;
import com.almefen.recognition.bean.BaseBean;
import com.almefen.recognition.netdata.httpdata.HttpData;

import rx.Observer;

public class FileMode {


    public void getFile(String id , final OnLoadDataListListener listener ){
        HttpData.getInstance().getFile(id, new Observer<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                listener.onFailure(e);
            }

            @Override
            public void onNext(BaseBean fileBean) {
                listener.onSuccess(fileBean);
            }
        });

    }
}
