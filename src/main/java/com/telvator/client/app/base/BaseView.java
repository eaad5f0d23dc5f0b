/*
 * Contract a screen offers its presenter: loading and empty-state toggles, toasts, a context, and
 * an Rx lifecycle transformer.
 */
package com.telvator.client.app.base;

import android.content.Context;

import rx.Observable;

/**
 * @Description IMvpView接口
 */

public interface BaseView {
    void showLoading();

    void hideLoading();

    <T> Observable.Transformer<T, T> bind();

    void ToastMessage(String message);

    void ToastMessage(int message);

    void showEmptyHint();

    void hideEmptyHint();

    Context getViewContext();
}
