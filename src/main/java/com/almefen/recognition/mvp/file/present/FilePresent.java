package com.almefen.recognition.mvp.file.present;

import com.almefen.recognition.base.BaseView;
import com.almefen.recognition.base.OnLoadDataListListener;
import com.almefen.recognition.bean.BaseBean;
import com.almefen.recognition.mvp.file.model.FileMode;

/**
 * Holds the view as BaseView<BaseBean> and passes itself to FileMode as the callback for getFile.
 */
public class FilePresent implements OnLoadDataListListener<BaseBean> {
    BaseView<BaseBean> splashView;
    FileMode splashModel;

    public FilePresent(BaseView<BaseBean> view){
        this.splashView = view;
        splashModel = new FileMode();
    }
    @Override
    public void onSuccess(BaseBean splashBean) {
        splashView.newDatas(splashBean);
        splashView.hideProgress();
    }

    /**
     * Shows the message first and then hides the progress, the same show-then-hide order as
     * onSuccess.
     */
    @Override
    public void onFailure(Throwable throwable) {
        splashView.showLoadFailMsg(throwable);
        splashView.hideProgress();
    }

    public void getFile(String id){
        splashView.showProgress();
        splashModel.getFile(id,this);
    }
}
