/*
 * Shows the signed-in user's profile summary (name, head photo, credit rating, work order counts)
 * and a menu of rows that open other screens. initView finds the views and builds the request
 * elements with the cached login id and token, so it must run before showView or resetView, which
 * use those fields. showView hides the content, shows the loading view and starts the personal
 * info request. onDownloadFinished tells the two responses apart by action string and fills the
 * views from the server or, on failure, from cached login data. mPersonalInfo is shared state: it
 * is sent to PersonalActivity, and onActivityResult merges the returned edits into it or logs the
 * user out.
 */
package com.evritor.workform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.test.module_commonconstrution.arouter.Arouter_Old_Qwy_Module_Path;
import com.evritor.models.LoginModel;
import com.evritor.workform.AreaActivity2;
import com.evritor.workform.LoginActivity;
import com.evritor.workform.MainApplication;
import com.evritor.workform.PersonalActivity;
import com.evritor.workform.SettingActivity;
import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.data.RetAccountInfo;
import com.evritor.workform.data.RetPersonalInfo;
import com.evritor.workform.dialog.LoadingDialog;
import com.evritor.workform.dialog.PromptDialog;
import com.evritor.workform.download.AccountInfoElement;
import com.evritor.workform.download.HttpDownload;
import com.evritor.workform.download.PersonInfoElement;
import com.evritor.workform.property.PropertyServiceActivity;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.ErrorUtils;
import com.evritor.workform.utils.HtmlUtils;
import com.evritor.workform.utils.ImageLoadUtils;
import com.evritor.workform.utils.LogUtils;
import com.evritor.workform.utils.StatUtils;
import com.evritor.workform.utils.Utils;
import com.evritor.workform.view.CircularImage;
import com.evritor.workform.view.ErrorView;
import com.evritor.workform.view.LoadingView;
import com.evritor.workform.wallet.TransactionRecordActivity;
import com.module.workform.R;

public class PersonalFragment extends BaseFragment implements
        HttpDownload.OnDownloadFinishedListener, ErrorView.OnErrorClickListener {
    /**
     * Request code for both PersonalActivity, started by this fragment, and AreaActivity2, started
     * through the host activity; onActivityResult reacts only to result codes 1 and 2 under this
     * code.
     */
    public final static int REQUEST_MY_PASS_AREA = 1;
    private TextView tv_name;
    private TextView tv_acc;
    /**
     * Set to true by dataChanged when the head photo changes, cleared by initView and resetView,
     * and sent to PersonalActivity as the "CHANGED" extra.
     */
    private boolean mHeadChanged;
    private CircularImage iv_headPhoto;
    private LoadingDialog mLoadingDialog;
    private PersonInfoElement mPersonInfoElement;
    /**
     * Its response, handled in onDownloadFinished, opens PersonalActivity with the account info
     * added to the profile extras.
     */
    private AccountInfoElement mAccountInfoElement;
    private HttpDownload mHttpDownload;
    private LoadingView mLoadingView;
    private ErrorView mErrorView;
    private RatingBar rat_credit;
    private LinearLayout lly_content;
    /**
     * Null until the first personal info response arrives; afterwards it holds either the server
     * profile or the fallback built from cached login data.
     */
    private RetPersonalInfo.PersonalInfo mPersonalInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        LogUtils.d("LIVE", "Message onCreateView...");
        return inflater.inflate(R.layout.fragment_personal, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.d("LIVE", "Message onActivityCreated...");

    }

    @Override
    public void initView() {
        // getView() must already return the inflated layout, because every field below is looked
        // up from it.
        tv_name = (TextView) this.getView().findViewById(R.id.tv_name);
        iv_headPhoto = (CircularImage) this.getView().findViewById(
                R.id.iv_head);
        rat_credit = (RatingBar) this.getView().findViewById(R.id.rat_credit);
        tv_acc = (TextView) this.getView().findViewById(R.id.tv_acc);
        tv_name.setText("");
        mHeadChanged = false;
        mLoadingDialog = new LoadingDialog(getActivity());
        mLoadingDialog.setCanceledOnTouchOutside(false);
        // The downloader reports each finished request back to this fragment through
        // onDownloadFinished.
        mHttpDownload = new HttpDownload(this);
        mPersonInfoElement = new PersonInfoElement();
        mAccountInfoElement = new AccountInfoElement();
        mLoadingView = (LoadingView) this.getView().findViewById(
                R.id.id_loading);
        mErrorView = (ErrorView) this.getView().findViewById(R.id.id_error);
        mErrorView.setOnErrorClickListener(this);
        mErrorView.setHint(this.getResources().getString(R.string.error_failed), null);
        // The id and token are read once here, so every later request uses the login info that was
        // current when initView ran.
        mPersonInfoElement.setFixedParams(CacheUtils.getLoginInfo().getId(),
                CacheUtils.getLoginInfo().getToken());
        mAccountInfoElement.setFixedParams(CacheUtils.getLoginInfo().getId(),
                CacheUtils.getLoginInfo().getToken());
        initListener();
    }

    private void initListener() {
        RelativeLayout rtly_personal = (RelativeLayout) this.getView()
                .findViewById(R.id.id_personal);
        RelativeLayout rtly_skill = (RelativeLayout) this.getView()
                .findViewById(R.id.id_skill);
        RelativeLayout rtly_setting = (RelativeLayout) this.getView()
                .findViewById(R.id.id_setting);
        RelativeLayout rtly_area = (RelativeLayout) this.getView()
                .findViewById(R.id.id_area);
        rtly_personal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),
                        PersonalActivity.class);
                // If the row is tapped before any response has arrived, mPersonalInfo is still
                // null and null goes into the extra.
                intent.putExtra("PERSONALINFO", mPersonalInfo);
                intent.putExtra("CHANGED", mHeadChanged);
                // Calling startActivityForResult on the fragment sends the result to this
                // fragment's onActivityResult.
                startActivityForResult(intent, REQUEST_MY_PASS_AREA);
            }
        });
        rtly_skill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptDialog();
            }
        });
        rtly_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                getActivity().startActivity(intent);
            }
        });
        rtly_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AreaActivity2.class);
                // This one starts through the host activity, so Android delivers its result to the
                // activity's onActivityResult and not directly to this fragment's.
                getActivity().startActivityForResult(intent,
                        REQUEST_MY_PASS_AREA);
            }
        });

        lly_content = (LinearLayout) this.getView()
                .findViewById(R.id.id_content);

        RelativeLayout rtly_property = (RelativeLayout) this.getView()
                .findViewById(R.id.id_property_service);
        rtly_property.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),PropertyServiceActivity.class);
                // PropertyServiceActivity gets the apply-service page address under the
                // "key_html_url" extra.
                intent.putExtra("key_html_url", HtmlUtils.getApplyServiceUrl());
                getActivity().startActivity(intent);
            }
        });
        // The click listener is attached before the row is hidden, so hiding it only affects
        // visibility.
        if(ConfigUtils.isHideServiceApply()){
            rtly_property.setVisibility(View.GONE);
        }
        //我的红花
        RelativeLayout rtly_red_flower = (RelativeLayout) this.getView()
                .findViewById(R.id.id_red_flower);
        rtly_red_flower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigates by ARouter path with no extras.
                ARouter.getInstance().build(Arouter_Old_Qwy_Module_Path.Workfrom.MyRedFlowerActivity).navigation();
            }
        });
        //我的账户
        RelativeLayout rlContainerMyAccount = (RelativeLayout) this.getView()
                .findViewById(R.id.rl_container_my_account);
        rlContainerMyAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TransactionRecordActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public void showView() {
        // The content stays hidden until onDownloadFinished makes it visible, which it does on
        // both the success path and the fallback path.
        lly_content.setVisibility(View.GONE);
        mErrorView.hide();
        mLoadingView.show();
        mHttpDownload.downloadTask(mPersonInfoElement);
    }

    @Override
    public void resetView() {
        // Same visual reset as showView, but it sends no request and also clears the head-changed
        // flag.
        lly_content.setVisibility(View.GONE);
        mErrorView.hide();
        mLoadingView.show();
        mHeadChanged = false;
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onNetworkError() {
        // Each network error calls showView again, which sends a new personal info request.
        showView();
    }

    @Override
    public void onDownloadFinished(String action, int ret, String describe) {
        LogUtils.d("Download", "finished:" + action + "," + ret + ","
                + describe);
        // A single HttpDownload serves both elements, so the action string is the only way to tell
        // which request finished.
        if (mPersonInfoElement.getAction().equals(action)) {
            mLoadingView.hide();
            // A non-zero ret means the request itself failed, so the fallback view built from the
            // cached login is shown instead of an error.
            if (ret != 0) {
                showViewWithLogin();
            } else {
                RetPersonalInfo retPersonalInfo = mPersonInfoElement.getRet();
                // Code "000" means success and "10000" means the login timed out; any other code
                // ends in the fallback view.
                if (retPersonalInfo.getCode().equals("000")) {
                    lly_content.setVisibility(View.VISIBLE);
                    mPersonalInfo = retPersonalInfo.getPersonalInfo();
                    if (mPersonalInfo != null) {
                        tv_name.setText(mPersonalInfo.getIndividualName());
                        ImageLoadUtils.getInstance()
                                .asyncLoadImage(mPersonalInfo.getHeadPhotoUrl(), iv_headPhoto,
                                        R.drawable.pic_headplaceholder);
                        // The score arrives as a string and is parsed to a float for the rating
                        // bar.
                        rat_credit.setRating(Utils.parseFloat(mPersonalInfo
                                .getScore()));
                        // For example, accept "5" and finish "3" display as "已完成工单 3 已接工单 5", with
                        // the finished count first.
                        tv_acc.setText(getAccStr(mPersonalInfo.getAcceptWo(), mPersonalInfo.getFinishWo()));
                    }
                } else if (retPersonalInfo.getCode().equals(
                        "10000")) {
                    ErrorUtils.showToastLong(getActivity(),
                            R.string.error_login_timeout,
                            retPersonalInfo.getCode());
                    Utils.loginTimeout(getActivity());
                } else {
                    // Both results of the version check lead to the same fallback view.
                    if (!Utils.checkVersionUpdate(getActivity(), retPersonalInfo)) {
                        showViewWithLogin();
                    } else {
                        showViewWithLogin();
                    }
                }
            }
        } else if (mAccountInfoElement.getAction().equals(action)) {
            // The account response only dismisses the dialog, because the loading view belongs to
            // the personal info request.
            mLoadingDialog.dismiss();
            if (ret != 0) {
                ErrorUtils.showToastLong(getActivity(), R.string.error_failed,
                        describe);
            } else {
                RetAccountInfo retAccountInfo = mAccountInfoElement.getRet();
                if (retAccountInfo.getCode().equals("000")) {
                    Intent intent = new Intent(getActivity(),
                            PersonalActivity.class);
                    intent.putExtra("PERSONALINFO", mPersonalInfo);
                    intent.putExtra("CHANGED", mHeadChanged);
                    intent.putExtra("ACCOUNTINFO",
                            retAccountInfo.getAccountInfo());
                    startActivityForResult(intent, REQUEST_MY_PASS_AREA);
                } else if (retAccountInfo.getCode().equals(
                        "10000")) {
                    ErrorUtils.showToastLong(getActivity(),
                            R.string.error_login_timeout,
                            retAccountInfo.getCode());
                    Utils.loginTimeout(getActivity());
                } else {
                    // The account error toast appears only when checkVersionUpdate returns false.
                    if (!Utils.checkVersionUpdate(getActivity(),
                            retAccountInfo)) {
                        ErrorUtils.showToastLong(getActivity(),
                                R.string.error_account, retAccountInfo.getCode());
                    }
                }
            }
        }
    }

    /**
     * Applies the edits sent back by PersonalActivity to the header views and to mPersonalInfo. A
     * null intent changes nothing. CHANGETYPE defaults to 0, which skips the head and name updates
     * but still runs the field copy below.
     */
    public void dataChanged(Intent data) {
        if (data != null) {
            // 1: head changed, 2: name changed, 3: head and name changed
            int type = data.getIntExtra("CHANGETYPE", 0);
            LogUtils.d("CHANGED", "type:" + type);
            String name;
            if (type == 1) {
                mHeadChanged = true;
                // The new head image comes from the bitmap cached by CacheUtils, not from a reload
                // of the photo URL.
                iv_headPhoto.setImageBitmap(CacheUtils.getHeadBitmap());
            } else if (type == 2) {
                // The name on screen is updated even when mPersonalInfo is null; only the stored
                // copy depends on it.
                name = data.getStringExtra("NAME");
                tv_name.setText(name);
                if (mPersonalInfo != null) {
                    mPersonalInfo.setIndividualName(name);
                }
            } else if (type == 3) {
                mHeadChanged = true;
                iv_headPhoto.setImageBitmap(CacheUtils.getHeadBitmap());
                name = data.getStringExtra("NAME");
                tv_name.setText(name);
                if (mPersonalInfo != null) {
                    mPersonalInfo.setIndividualName(name);
                }
            }
            // These seven fields are copied for every change type. getStringExtra returns null for
            // any key the intent lacks, so a missing extra sets its field to null.
            if (mPersonalInfo != null) {
                mPersonalInfo.setTel(data.getStringExtra("TEL"));
                mPersonalInfo.setPEmail(data.getStringExtra("PEMAIL"));
                mPersonalInfo.setCEmail(data.getStringExtra("CEMAIL"));
                mPersonalInfo.setImgId(data.getStringExtra("IMGID"));
                mPersonalInfo.setRegId(data.getStringExtra("REGID"));
                mPersonalInfo.setDocCode(data.getStringExtra("DOCCODE"));
                mPersonalInfo.setPersonalitySignature(data.getStringExtra("RESULT_SAVE_SIGNATURE"));
            }
        }
    }

    private void promptDialog() {
        PromptDialog promptDialog = new PromptDialog(getActivity());
        promptDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("home", "result:" + requestCode + "," + resultCode);
        // result 1: personal info changed, result 2: logout
        if (requestCode == REQUEST_MY_PASS_AREA
                && resultCode == 1) {
            dataChanged(data);
        } else if (requestCode == REQUEST_MY_PASS_AREA
                && resultCode == 2) {
                // Logout order: end the model session, clear the cached login and project id, stop
                // location updates, open the login screen, then finish the host activity.
                LoginModel.getInstance().logout();
                CacheUtils.setLoginInfo(null);
                CacheUtils.setProjectId("");
                stopLocation();
                LoginActivity.startLoginActivity();
                getActivity().finish();
        }
    }

    /**
     * Builds the work order summary with the finished count before the accepted count.
     */
    private String getAccStr(String accept, String finish) {
        return "已完成工单 " + finish + " 已接工单 " + accept;
    }

    private void stopLocation() {
        ((MainApplication) getActivity().getApplication()).getLocationClient().stop();
    }

    /**
     * Replaces any earlier mPersonalInfo with a profile built from the cached login: its name,
     * account, phone and emails, an empty photo URL, and "0" for score, accepted and finished
     * counts.
     */
    private void showViewWithLogin() {
        mPersonalInfo = new RetPersonalInfo.PersonalInfo();
        mPersonalInfo.setIndividualName(CacheUtils.getLoginInfo().getUserName());
        mPersonalInfo.setHeadPhotoUrl("");
        mPersonalInfo.setScore("0");
        mPersonalInfo.setAcceptWo("0");
        mPersonalInfo.setFinishWo("0");
        mPersonalInfo.setSysAccount(CacheUtils.getLoginInfo().getAccount());
        mPersonalInfo.setTel(CacheUtils.getLoginInfo().getTel());
        mPersonalInfo.setPEmail(CacheUtils.getLoginInfo().getPEmail());
        mPersonalInfo.setCEmail(CacheUtils.getLoginInfo().getCEmail());

        // The fallback makes the content visible just as a successful response does, so the screen
        // always leaves the loading state after either path.
        lly_content.setVisibility(View.VISIBLE);
        tv_name.setText(mPersonalInfo.getIndividualName());
        ImageLoadUtils
                .getInstance()
                .asyncLoadImage(
                        mPersonalInfo.getHeadPhotoUrl(),
                        iv_headPhoto,
                        R.drawable.pic_headplaceholder);
        // With the fallback score "0", the rating bar shows 0 and the summary reads "已完成工单 0 已接工单
        // 0".
        rat_credit.setRating(Utils.parseFloat(mPersonalInfo.getScore()));
        tv_acc.setText(getAccStr(mPersonalInfo.getAcceptWo(), mPersonalInfo.getFinishWo()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page statistics start here and end in onPause under the same "PersonalFragment" key, so
        // the two calls must stay paired.
        StatUtils.onPageStart(getActivity(),"PersonalFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatUtils.onPageEnd(getActivity(),"PersonalFragment");
    }

    @Override
    public void onDestroyView() {
        // mHttpDownload is null only if initView never ran. The downloader is cleared before
        // super.onDestroyView while the view still exists.
        if (mHttpDownload != null) {
            mHttpDownload.clear();
        }
        super.onDestroyView();
    }
}
