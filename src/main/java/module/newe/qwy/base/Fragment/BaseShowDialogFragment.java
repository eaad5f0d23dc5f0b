package module.newe.qwy.base.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.example.test.module_commonconstrution.Base.fragment.BaseMethodFragment;
import com.evritor.workform.configSetting.ConfigUtils;

/**
 * Describe: 显示加载dialog
 */

public class BaseShowDialogFragment extends BaseMethodFragment {

    Activity mActivity;

    protected LoadingDialogFragment loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity, or this cast throws ClassCastException.
        mActivity = (Activity) context;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new loading dialog is created for each fragment instance, so the show and dismiss
        // methods below never find it null.
        loadingDialog = new LoadingDialogFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 百度统计
        if (!ConfigUtils.isDebug()) {
            // Stats are sent only in non-debug builds; start and end use the same page name, so
            // change it before onResume to keep each pair matched.
            StatService.onPageStart(getContext(), getStatPageName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 百度统计
        if (!ConfigUtils.isDebug()) {
            StatService.onPageEnd(getContext(), getStatPageName());
        }
    }

    /**
     * 显示加载dialog
     */
    public void showLoadingDialog() {
        if (loadingDialog != null) {
            // Showing a dialog fragment that is already added, or whose add is still pending,
            // throws, so repeated calls show it only once.
            if (loadingDialog.getFragmentManager() == null) {
                loadingDialog.show(getFragmentManager(), "loading");
            }
        }
    }

    /**
     * dismiss dialog
     */
    public void dissmissLoadingDialog() {
        if (loadingDialog != null) {
            // Dismissing is skipped when the dialog was not shown, so extra calls do nothing; a
            // dialog whose add is still pending is removed right after it.
            if (loadingDialog.getFragmentManager() != null) {
                loadingDialog.dismiss();
            }
        }
    }

    /******************************改变百度统计默认的页面标签********************************/
    private String mPageName;      // 百度统计的页面名称

    protected void setStatPageName(String pageName) {
        mPageName = pageName;
    }

    private String getStatPageName() {
        // With no custom name set, the page is reported under the class's full name.
        return TextUtils.isEmpty(mPageName) ? this.getClass().getName() : mPageName;
    }
    /******************************改变百度统计默认的页面标签********************************/
}
