package com.almefen.recognition.mvp.file.present;

import com.almefen.recognition.base.BaseView;
import com.almefen.recognition.base.OnLoadDataListListener;
import com.almefen.recognition.bean.BaseBean;
import com.almefen.recognition.mvp.file.model.FileMode;

/**
 * Presenter that asks FileMode for a file by id and reports to a generic BaseView<BaseBean>.
 * getFile shows progress and passes this as the listener. onSuccess hands the BaseBean to
 * newDatas, onFailure shows the error, and both then hide progress.
 */
public class FilePresent implements OnLoadDataListListener<BaseBean> {
    BaseView<BaseBean> fileView;
    FileMode fileMode;

    public FilePresent(BaseView<BaseBean> view){
        this.fileView = view;
        fileMode = new FileMode();
    }
    @Override
    public void onSuccess(BaseBean bean) {
        fileView.newDatas(bean);
        fileView.hideProgress();
    }

    @Override
    public void onFailure(Throwable throwable) {
        fileView.showLoadFailMsg(throwable);
        fileView.hideProgress();
    }

    public void getFile(String id){
        fileView.showProgress();
        fileMode.getFile(id,this);
    }
}
