/*
 * Contract a presenter calls to toggle progress, deliver a T result or report a failure.
 */
package com.almefen.recognition.base;

/**
 * MVP 视图层通用接口
 */
public interface BaseView<T> {

    void showProgress();

    void hideProgress();

    void newDatas(T t);

    void showLoadFailMsg(Throwable e);
}
