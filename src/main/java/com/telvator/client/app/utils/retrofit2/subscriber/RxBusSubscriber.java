package com.telvator.client.app.utils.retrofit2.subscriber;

import rx.Subscriber;

/**
 * Receives RxBus events in receive.
 */
public abstract class RxBusSubscriber<T> extends Subscriber<T> {
    public abstract void receive(T t);

    @Override
    public void onNext(T t) {
        receive(t);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }
}
