/*
 * Base for every MVP screen. On creation it inflates the subclass layout, applies the saved
 * language, binds views, builds and attaches the presenter, and only then calls init, so
 * subclasses find the logger, prefs, presenter and loading dialog ready. Each lifecycle callback
 * is passed on to the presenter when one exists, and onDestroy detaches it. The static isActive
 * flag is shared by all activities and tracks whether the app was last seen in the foreground.
 * bind ties Rx streams to this activity's lifecycle.
 */
package com.telvator.client.app.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.telvator.client.app.R;
import com.telvator.client.app.app.AppManager;
import com.telvator.client.app.app.FMApplication;
import com.telvator.client.app.ui.views.wedgets.MJProgressDialog;
import com.telvator.client.app.utils.Language;
import com.telvator.client.app.utils.MJLog;
import com.telvator.client.app.utils.ToastMgr;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;
import java.util.concurrent.Executor;

import rx.Observable;

/**
 * @Description Activity 基类, 负责生命周期管理和数据交互接口定义,
 * UI显示和界面事件处理的实现由各个子界面自行处理
 */

public abstract class BaseActivity<V extends BaseView, T extends BasePresenter<V>> extends RxAppCompatActivity implements BaseView {

    @Override
    public Context getViewContext(){
        return this;
    }

    protected abstract int getLayoutId();

    protected abstract T createPresenter();

    protected abstract void init(Bundle savedInstanceState);

    public MJLog logger;

    /**
     * Trims surrounding whitespace, so a field holding only spaces gives an empty string.
     */
    public String getText(TextView editText){
        return editText.getText().toString().trim();
    }

    protected T presenter;

    private MJProgressDialog loadingDialog;

    public SharedPreferences sharedPrefs;

    public Context context;

    /**
     * Static, so all activities share one value. onResume sets it, and onStop clears it only when
     * no foreground process of this package is left.
     */
    public static boolean isActive = false;


    @Override
    public void showLoading() {
        // loadingDialog is created in onCreate, so this method and hideLoading may only run after
        // onCreate.
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void hideEmptyHint(){

    }

    @Override
    public void ToastMessage(String message) {
        toast(message);
    }

    @Override
    public void ToastMessage(int message) {
        toast(message);
    }

    @Override
    public void showEmptyHint(){
    }

    public void toast(String message) {
        ToastMgr.show(message);
    }

    public void toast(int message){
        ToastMgr.show(message);
    }

    public Executor getExectuor(){
        return ((FMApplication)getApplication()).getExecutor();
    }

    /**
     * onCreate calls this only when a saved-state bundle exists, and before the presenter is
     * created. It does nothing by default.
     */
    public void recoveryData(Context context, Bundle saveBundle){

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind below, which looks up the views in
        // it.
        setContentView(getLayoutId());
        AppManager.getAppManager().addActivity(this);
        context = this;
        //防止系统因内存不足而被杀死后，当再次从Launcher进入重建
        if(savedInstanceState != null){
            recoveryData(this, savedInstanceState);
        }
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(BaseActivity.this);
        logger = MJLog.getInstance(BaseActivity.this);
        // Language code stored under "lang". A value of 0, which is also the default when the key
        // is absent, leaves the system locale untouched.
        int lang = sharedPrefs.getInt("lang",0);
        if( lang != 0) {
            Language.switchLanguage(context,Language.getLocal(lang));
        }
        ButterKnife.bind(this);
        // Created after sharedPrefs and logger exist, because attachView and setSharedPrefs hand
        // both to the presenter. createPresenter may return null for a screen without one, and
        // every forward below checks for that.
        presenter = createPresenter();
        if(presenter != null){
            presenter.attachView((V) this, logger);
            presenter.setSharedPrefs(sharedPrefs);
        }
        loadingDialog = new MJProgressDialog(this);
        // Called last, so subclass setup sees the bound views, presenter, prefs, logger and
        // dialog.
        init(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        AppManager.getAppManager().addCacheActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(presenter != null){
            presenter.onViewStart();
        }
    }

    @Override
    protected void onResume() {
        if(!isActive) {
            isActive = true;
        }
        super.onResume();
        JPushInterface.onResume(context);
        if(presenter != null){
            presenter.onViewResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(presenter != null){
            presenter.onViewPause();
        }
    }

    @Override
    protected void onStop() {
        // Checked before super.onStop. When no foreground process of this package remains, the app
        // is flagged inactive and a toast reports that it is running in the background.
        if (!isAppOnForeground()) {
            isActive = false;
            String appName = getApplicationInfo().loadLabel(getPackageManager()).toString();
            ToastMessage(appName + "正在后台运行");
        }
        super.onStop();
        if(presenter != null){
            presenter.onViewStop();
        }
    }

    @Override
    public void finish() {
        // The transition override must follow super.finish to replace the default exit animation
        // with the reverse of the slide set in onCreate.
        super.finish();
        // 使用左进右出的动画
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter != null){
            presenter.detachView();
        }
        presenter = null;
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public <T> Observable.Transformer<T, T> bind() {
        // RxLifecycle transformer that ends a subscription at the lifecycle event opposite to the
        // one it started in. For example, a subscription made in onResume is dropped in onPause.
        return bindToLifecycle();
    }

    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // A null process list counts as background.
        if (appProcesses == null)
            return false;

        // Only a process named exactly like the package and at IMPORTANCE_FOREGROUND counts. A
        // visible but not foreground process, or a differently named process of the app, gives
        // false.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance
                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }
}
