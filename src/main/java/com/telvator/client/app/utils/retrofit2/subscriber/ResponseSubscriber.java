package com.telvator.client.app.utils.retrofit2.subscriber;

import com.telvator.client.app.base.BaseView;

import rx.Subscriber;

/**
 * Subscriber of the presenters' calls; ResponseHandler routes each answer.
 */
public abstract class ResponseSubscriber<T> extends Subscriber<T> implements ResponseHandler.CustomHandler<T> {
    private final ResponseHandler<T> handler;

    public ResponseSubscriber() {
        handler = new ResponseHandler<>(this);
    }

    public ResponseSubscriber(BaseView view) {
        handler = new ResponseHandler<>(this, view);
    }

    public abstract void onRequestAgain();

    @Override
    public void requestAgain() {
        onRequestAgain();
    }

    @Override
    public boolean operationError(T t, String status, String msg) {
        return false;
    }

    @Override
    public boolean error(Throwable e) {
        return false;
    }

    @Override
    public void onCompleted() {
        handler.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        handler.onError(e);
    }

    @Override
    public void onNext(T t) {
        handler.onNext(t);
    }
}
