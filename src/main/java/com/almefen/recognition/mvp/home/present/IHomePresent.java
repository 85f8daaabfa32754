/*
 * Listener for HomeModel with onSuccess and onFailure typed to HomeBean, plus DeleteNext for
 * delete results of a different type.
 */
package com.almefen.recognition.mvp.home.present;

import com.almefen.recognition.base.OnLoadDataListListener;
import com.almefen.recognition.bean.BaseBean;
import com.almefen.recognition.bean.HomeBean;

public interface IHomePresent  extends OnLoadDataListListener<HomeBean> {
    void DeleteNext(BaseBean modelDelete);
}
