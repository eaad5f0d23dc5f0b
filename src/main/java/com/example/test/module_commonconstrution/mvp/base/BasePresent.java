/*
 * Presenter base that keeps one view and the model its subclass supplies.
 */
package com.example.test.module_commonconstrution.mvp.base;

public abstract class BasePresent<M extends BaseMvp.Model,V extends BaseMvp.View> {
    public M mModel;
    public V mView;

    public interface PresentCallBack<O> {
        void returnData(O o);
    }

    protected abstract M getModel();

    public BasePresent(V view) {
        mView = view;
        // Runs inside the base constructor, before subclass fields are assigned.
        mModel = getModel();
    }
}
