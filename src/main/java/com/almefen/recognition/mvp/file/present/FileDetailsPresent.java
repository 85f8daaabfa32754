package com.almefen.recognition.mvp.file.present;

import com.almefen.recognition.bean.FileBean;
import com.almefen.recognition.bean.UploadFileBean;
import com.almefen.recognition.mvp.file.model.FileDetailsModel;
import com.almefen.recognition.mvp.file.view.FileDetailsView;
import com.almefen.recognition.mvp.me.present.IFileDetailsPresentImpl;

/**
 * Presenter that sits between a FileDetailsView and a FileDetailsModel it creates itself. Each
 * public get method shows the view's progress indicator, then starts the model request with this
 * object as the listener. The matching callback hides progress and hands the result to the view.
 * All three requests share one indicator and one onFailure.
 */
public class FileDetailsPresent implements IFileDetailsPresentImpl {

    FileDetailsView fileDetailsView;
    FileDetailsModel fileDetailsModel;

    public FileDetailsPresent(FileDetailsView view){
        this.fileDetailsView = view;
        fileDetailsModel = new FileDetailsModel();
    }

    @Override
    public void onSuccess(FileBean.FileListBean fileBean) {
        fileDetailsView.hideProgress();
        fileDetailsView.newDatas(fileBean);
    }

    @Override
    public void onFailure(Throwable throwable) {
        // Failure shows the message before hiding progress, the reverse of the success callbacks.
        // The view receives the raw Throwable and must format it itself.
        fileDetailsView.showLoadFailMsg(throwable);
        fileDetailsView.hideProgress();
    }

    public void getFileDetails(String id){
        fileDetailsView.showProgress();
        // Passing this as the listener means the model calls back into onSuccess or onFailure
        // below.
        fileDetailsModel.getFileDetails(id,this);
    }

    public void getFileOrText(String id) {
        fileDetailsView.showProgress();
        fileDetailsModel.getFileOrText(id,this);
    }

    public void getFileOrWhile(String id) {
        fileDetailsView.showProgress();
        fileDetailsModel.getFileOrWhile(id,this);
    }

    /**
     * onSuccess1 answers getFileOrText and onSuccess2 answers getFileOrWhile; both forward the
     * UploadFileBean unchanged.
     */
    @Override
    public void onSuccess1(UploadFileBean fileBean) {
        fileDetailsView.hideProgress();
        fileDetailsView.onSuccess1(fileBean);
    }

    @Override
    public void onSuccess2(UploadFileBean fileBean) {
        fileDetailsView.hideProgress();
        fileDetailsView.onSuccess2(fileBean);
    }
}
