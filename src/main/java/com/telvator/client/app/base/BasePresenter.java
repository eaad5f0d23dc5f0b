/*
 * Holds the attached view, logger and shared preferences that BaseActivity supplies in onCreate,
 * and receives that activity's lifecycle callbacks. It gives subclasses Retrofit service instances
 * and lifecycle-bound Rx transformers.
 */
package com.telvator.client.app.base;

import android.content.SharedPreferences;

import com.telvator.client.app.utils.MJLog;
import com.telvator.client.app.utils.retrofit2.observer.ApiFactory;

import rx.Observable;

/**
 * @Description MVP基类Presenter,关键在于Typed参数
 */

public abstract class BasePresenter<T extends BaseView> {

   protected T view;

    public MJLog logger;

    private SharedPreferences sharedPrefs;

    public void attachView(T view, MJLog logger){
        this.view = view;
        this.logger = logger;
    }

    /**
     * After this, getView returns null and bindToLifeCycle has no view to use, so late async
     * results must check the view.
     */
    public void detachView(){
        view = null;
    }

    public T getView(){
        return view;
    }

    /**
     * view 绑定
     */
    protected void onViewAttach(){

    }

    /**
     * 对应activity onStart生命周期回调
     */
    protected void onViewStart(){

    }

    /**
     * 对应activity onResume生命周期回调
     */
    protected void onViewResume(){

    }

    /**
     * 对应activity onPause生命周期回调
     */
    protected void onViewPause(){

    }

    /**
     * 对应activity onStop生命周期回调
     */
    protected void onViewStop(){

    }

    /**
     * presenter解绑
     */
    protected void onViewDetach(){

    }

    protected <V> Observable.Transformer<V, V> bindToLifeCycle(){
        return view.bind();
    }

    /**
     * The method-level T shadows the class's view type. The factory builds an implementation of
     * the given API interface.
     */
    protected <T> T getApi(Class<T> clz){
        return ApiFactory.getFactory().create(clz);
    }

    public String getDefaultAddress(){
        // Falls back to an empty string when "address" is absent. setSharedPrefs must have run
        // first.
        return sharedPrefs.getString("address","");
    }

    public SharedPreferences getSharedPrefs() {
        return sharedPrefs;
    }

    public void setSharedPrefs(SharedPreferences sp) {
        this.sharedPrefs = sp;
    }
}
