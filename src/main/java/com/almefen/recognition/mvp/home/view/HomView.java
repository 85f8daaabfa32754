/*
 * Home screen view that receives a HomeBean through BaseView and delete results, as BaseBean,
 * through DeleteNext.
 */
package com.almefen.recognition.mvp.home.view;

import com.almefen.recognition.base.BaseView;
import com.almefen.recognition.bean.BaseBean;
import com.almefen.recognition.bean.HomeBean;

public interface HomView extends BaseView<HomeBean> {

    void DeleteNext(BaseBean modelDelete);
}
