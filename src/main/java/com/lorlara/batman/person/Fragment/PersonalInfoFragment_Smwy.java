/*
 * Shows the user's phone, name, head photo and signature from a serialized bean in the host
 * activity's intent, and lets the user edit each one. Name and signature edits open other
 * activities for a result, and onActivityResult only updates the matching text view. A new head
 * photo comes from TakePhotoUtils, is uploaded as task 1 through UploadAdapter, and the returned
 * id goes to PersonalInfoPresent; the view shows the bitmap only after that request succeeds.
 * Logout clears the login state and goes back to the login screen.
 */
package com.lorlara.batman.person.Fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.test.module_commonconstrution.Base.fragment.BaseWorkFragment;
import com.example.test.module_commonconstrution.Base.utils.ActivityUtils;
import com.example.test.module_commonconstrution.Glide.GlideHelper;
import com.example.test.module_commonconstrution.http.okgo.BaseOkGoCallBack;
import com.example.test.module_commonconstrution.mvp.base.view.MvpHttpView;
import com.evritor.models.LoginModel;
import com.evritor.upload.UploadAdapter;
import com.evritor.workform.ChangeSignatureActivity;
import com.evritor.workform.dialog.ActionSheet;
import com.evritor.workform.dialog.ExitDialog;
import com.evritor.workform.dialog.LoadingDialog;
import com.evritor.workform.popupwindow.pic.OplusSelectPicPopupWindow;
import com.evritor.workform.utils.ErrorUtils;
import com.evritor.workform.utils.LogUtils;
import com.evritor.workform.utils.TakePhotoUtils;
import com.evritor.workform.utils.Utils;
import com.telvator.client.app.utils.Utility;
import com.lorlara.batman.login.LoginActivity_Smwy;
import com.lorlara.batman.person.bean.PerosonalInfoBean;
import com.lorlara.batman.person.mvp.PersonalInfoPresent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

import module.newe.qwy.R;
import module.newe.qwy.personal.ChangeUseNameActivity;

import okhttp3.Response;

public class PersonalInfoFragment_Smwy extends BaseWorkFragment
        implements MvpHttpView<PerosonalInfoBean, Exception> {

    private static final String TAG = "PersonalInfoFragment_Sm";
    /**
     * Intent extra key under which HandlerIntent expects the host activity to carry the
     * PerosonalInfoBean.
     */
    public static final String INTENT_PERSONAL_INFO = "intent_personal_info";


    /**
     * 意图请求码，修改手机号
     */
    private static final int INTENT_REQUEST_CHANGE_PHONE = 1;

    /**
     * 修改签名请求标记
     */
    private static final int INTETN_REQUEST_SIGNATURE = 0xad;

    /**
     * Request code for the name edit. onActivityResult pairs it with
     * ChangeUseNameActivity.INTENT_RESULT_USER_NAME as the result code.
     */
    private static final int INTETN_REQUEST_CHANGE_NAME = 0x100;

    /**
     * 个人信息的模型
     */
    private PerosonalInfoBean mPersonalInfo;

    /**
     * 从拍照界面获取到的Bitmap头像
     */
    Bitmap mBitmapHead;

    @BindView(R.id.tv_logout)
    TextView mTvLogout;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone_num)
    TextView mTvPhoneNum;
    @BindView(com.shimaowy.maoguanjia.R.id.fl_head_icon_container)
    FrameLayout mFlHeadIconContainer;
    /**
     * Not bound by ButterKnife. It is found by id in initView and gets its click listener in
     * initListener.
     */
    private FrameLayout flUserNameContainer;
    FrameLayout mFlPhoneContainer;
    @BindView(R.id.iv_head_icon)
    CircleImageView mIvHeadIcon;
    @BindView(R.id.tv_service_declear)
    TextView mTvServiceDeclear;
    private PersonalInfoPresent mPresent;
    private FrameLayout mFlSignatureContainer;
    private LoadingDialog mLoadingDialog;
    private OplusSelectPicPopupWindow mOplusSelectPicPopupWindow;
    private TakePhotoUtils mTakePhotoUtils;

    private FrameLayout mFlHeadIcon;
    private ActionSheet mActionSheet;
    private ExitDialog mExitDialog;
    private UploadAdapter mUploadAdapter;
    /**
     * Set to true when a photo result arrives. saveHeadIcon uploads only while it is true.
     */
    private boolean mHeadChanged = false;

    @Override
    protected int getLayoutRes() {
        return com.shimaowy.maoguanjia.R.layout.fragment_smwy_personal_info;
    }
    /**
     * The indices follow the order in which the head click handler adds items: 0 is "拍照" and 1 is
     * "从相册选取". Both request a 100 by 100 image.
     */
    private ActionSheet.OnItemSelectedListener OnItemSelectedListener = new ActionSheet.OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
            if (index == 0) {
                mTakePhotoUtils.takePhoto(100,100);
            } else if (index == 1) {
                mTakePhotoUtils.selectPhoto(100, 100);
            }
        }
    };
    /**
     * Only upload task 1, the head photo task queued in saveHeadIcon, is handled. A code above 0
     * counts as failure. Otherwise result is taken as the new image id, so code 0 with result
     * "abc" leads to requestUpdatePersonInfo("abc", "", "", ...).
     */
    private UploadAdapter.UploadFinishedListener uploudFinishListener = new UploadAdapter.UploadFinishedListener() {
        @Override
        public void onUploadFinished(int index, int code, String result) {
            LogUtils.d("onUploadFinished", ":" + index + "," + result);

            if (index == 1) {// 上传头像的回调
                if (code > 0) {
                    // The loading dialog shown in saveHeadIcon is dismissed on both branches, so
                    // it never stays up after the upload ends.
                    mLoadingDialog.dismiss();
                    ErrorUtils.showToastLong(getSafeActivity(), R.string.error_upload_headpic, null);
                } else {
                    mLoadingDialog.dismiss();
                    savePersonInfo(result);
                }
            }
        }

        /**
         * 保存数据到网络上去（头像上传会调）
         * @param imgId 头像上传返回的结果
         */
        private void savePersonInfo(String imgId) {
            // The new image id goes first and the next two fields are empty. The current imgId,
            // regId and docCode are copied from the bean; without one they are left out.
            PerosonalInfoBean.DataBean data = mPersonalInfo == null ? null : mPersonalInfo.getData();
            mPresent.requestUpdatePersonInfo(
                    imgId,
                    "",
                    "",
                    data == null ? null : data.getImgId(),
                    data == null ? null : data.getRegId(),
                    data == null ? null : data.getDocCode(),
                    new BaseOkGoCallBack() {
                        @Override
                        public Object convertResponse(Response response) throws Throwable {
                            // Logs the raw body before the base callback converts the response.
                            LogUtils.d(TAG,response.body().string());
                            return super.convertResponse(response);
                        }

                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response response) {
                            try {
                                // The new bitmap is shown only after the profile update succeeds,
                                // so a failed update keeps the old picture.
                                mIvHeadIcon.setImageBitmap(mBitmapHead);
                                LogUtils.d(TAG,response.getRawResponse().body().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(com.lzy.okgo.model.Response response) {
                            // A failed profile update shows the same toast as a failed upload.
                            ErrorUtils.showToastLong(getSafeActivity(), R.string.error_upload_headpic, null);
                        }
                    }
            );
        }
    };

    /**
     * 对意图中保存的个人信息对象进行处理
     */
    private void HandlerIntent() {
        // If the extra is missing, mPersonalInfo is null and setPersonalData returns without
        // touching any view.
        mPersonalInfo = (PerosonalInfoBean) getSafeActivity().getIntent().getSerializableExtra(INTENT_PERSONAL_INFO);
        setPersonalData(mPersonalInfo);
    }


    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Profile fields are filled before the containers and dialogs below are created.
        HandlerIntent();
        mTvLogout = (TextView) rootView.findViewById(R.id.tv_logout);
        flUserNameContainer = (FrameLayout) rootView.findViewById(com.shimaowy.maoguanjia.R.id.fl_user_name_container);
        mTvName = (TextView) rootView.findViewById(R.id.tv_name);

        mExitDialog = new ExitDialog(getSafeActivity());
        mOplusSelectPicPopupWindow = new OplusSelectPicPopupWindow(this);
        // The picker crops with a 1:1 aspect.
        mOplusSelectPicPopupWindow.setNeedCrop(true);
        mOplusSelectPicPopupWindow.setCropRate(1,1);
        mFlPhoneContainer = (FrameLayout) rootView.findViewById(com.shimaowy.maoguanjia.R.id.fl_phone_container);
        mFlHeadIcon= (FrameLayout) rootView.findViewById(com.shimaowy.maoguanjia.R.id.fl_head_icon_container);
        mFlSignatureContainer= (FrameLayout) rootView.findViewById(com.shimaowy.maoguanjia.R.id.fl_signature_container);


        // 系统选择框
        mActionSheet = new ActionSheet(getSafeActivity());
        mActionSheet.setOnItemSelectedListener(OnItemSelectedListener);
        // Tapping outside the sheet dismisses it.
        mActionSheet.setCanceledOnTouchOutside(true);
        // 拍照相册工具
        mTakePhotoUtils = new TakePhotoUtils(this);
        // 进度条
        mLoadingDialog = new LoadingDialog(getSafeActivity());
        // 上传工具
        mUploadAdapter = new UploadAdapter(getSafeActivity(), uploudFinishListener);


    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        // savePersonInfo uses this presenter to send the new image id.
        mPresent = new PersonalInfoPresent(getSafeActivity());

    }

    /**
     * 设置个人信息对象的数据到view
     *
     * @param bean
     */
    private void setPersonalData(PerosonalInfoBean bean) {
        // A missing bean or missing data leaves every view as the layout defines it.
        if (bean == null || bean.getData() == null) {
            return;
        }

        // The phone number is set even when it is empty.
        mTvPhoneNum.setText(bean.getData().getTel());

        // An empty or null name shows the placeholder "未填写". The name edit screen later receives
        // that placeholder as its starting text.
        if(!TextUtils.isEmpty(bean.getData().getIndividualName())){
            mTvName.setText(bean.getData().getIndividualName());
        }else

        {
            mTvName.setText("未填写");

        }


        // The URL is loaded only when it is non-empty. If loading fails, icon_no_head_img is
        // shown.
        if (!TextUtils.isEmpty(bean.getData().getHeadPhotoURL())) {
            Drawable errorPic = getSafeActivity().getResources().getDrawable(R.drawable.icon_no_head_img);
            GlideHelper.getInstance().loadPicCenterCropWithError(bean.getData().getHeadPhotoURL(), mIvHeadIcon, errorPic);
        }

        // An empty signature leaves the text from the layout in place.
        if (!TextUtils.isEmpty(bean.getData().getPersonalitySignature())) {
            mTvServiceDeclear.setText(bean.getData().getPersonalitySignature());
        }
    }

    @Override
    protected void initListener(View rootView, Bundle savedInstanceState) {

        mTvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout happens only after the user confirms in the exit dialog.
                mExitDialog.show();
            }


        });
        mExitDialog.setCanceledOnTouchOutside(true);
        // 设置点击退出按钮的响应函数
        mExitDialog.setOnExitClickListener(new ExitDialog.OnExitClickListener() {
            @Override
            public void onExitClick(boolean ok) {
                // On confirm, the steps run in order: stop the service, clear LoginModel, store
                // the logged-out flag, set result code 2 on the host, start the login screen with
                // FLAG_ACTIVITY_CLEAR_TOP, then ask ActivityUtils to exit every activity except
                // LoginActivity_Smwy.
                if (ok) {
                    // 停止服务
                    Utility.stopService(getContext());
                    // 注销登录模型中的信息
                    LoginModel.getInstance().logout();
                    // 把保存登录状态改为否
                    Utils.setLoginStatus(getSafeActivity(), false);
                    getActivity().setResult(2);
                    Intent intent = new Intent(getSafeActivity(), LoginActivity_Smwy.class);
                    // 清除历史记录
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(intent);
                    ActivityUtils.getInstance().exitAllExcept(new LoginActivity_Smwy().getClass().getName());
                }
            }

        });
        // 编辑我的签名
        mFlSignatureContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getSafeActivity(), ChangeSignatureActivity.class);
                // Without a bean or its data, a null signature is passed and the edit screen gets
                // no starting text.
                String signature = mPersonalInfo != null && mPersonalInfo.getData() != null
                        ? mPersonalInfo.getData().getPersonalitySignature() : null;
                intent.putExtra(ChangeSignatureActivity.INTENT_SIGNATURE_STRING, signature);
                // The result comes back in onActivityResult under INTETN_REQUEST_SIGNATURE.
                startActivityForResult(intent, INTETN_REQUEST_SIGNATURE);

            }
        });
        // 修改姓名
        flUserNameContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getSafeActivity(), ChangeUseNameActivity.class);
                // Passes the displayed text, which may be the "未填写" placeholder rather than a
                // stored name.
                intent.putExtra(ChangeUseNameActivity.INTENT_USER_NAME, mTvName.getText());
                startActivityForResult(intent, INTETN_REQUEST_CHANGE_NAME);
            }
        });
        //头像修改
        mFlHeadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActionSheet.setTitle("选择图片");
                // Items are cleared before they are added, so repeated taps do not duplicate them,
                // and the listener indices stay 0 and 1.
                mActionSheet.clearItem();
                mActionSheet.addItem("拍照");
                mActionSheet.addItem("从相册选取");
                mActionSheet.show();
            }
        });
    }

    /**
     * 拍照，相册各种选择的返回。
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("home", "result1:" + requestCode + "," + resultCode);
        // 获取到 bitmap
        if (mTakePhotoUtils.activityResult(requestCode, resultCode, data)) {
            mBitmapHead = mTakePhotoUtils.getBitmap(data);
            mHeadChanged = true;
            saveHeadIcon();
        }
        //更行个人专属服务声明
        if (requestCode == INTETN_REQUEST_SIGNATURE && resultCode == ChangeSignatureActivity.RESULT_CODE_SIGNATURE) {
            // The new signature is only shown here; it is not written back to mPersonalInfo.
            String signature = data.getStringExtra(ChangeSignatureActivity.INTENT_RESULT_KEY_SAVE_SIGNATURE);
            mTvServiceDeclear.setText(signature);
        }
        // 更新姓名
        if (requestCode==INTETN_REQUEST_CHANGE_NAME&&resultCode==ChangeUseNameActivity.INTENT_RESULT_USER_NAME){
            // The returned name is shown on mTvName, so a later edit starts from it.
            String name = data.getStringExtra(ChangeUseNameActivity.INTENT_USER_NAME);
            mTvName.setText(name);
        }

    }

    /**
     * 上传头像
     */
    private void saveHeadIcon() {
        // The task index 1 here must match the index check in uploudFinishListener, or the result
        // would be ignored.
        if (mHeadChanged) {
            mLoadingDialog.show();
            mUploadAdapter.addUploadTask(1, "headphoto.jpg", mBitmapHead);
        }
    }


    @Override
    public boolean onSuccess(PerosonalInfoBean perosonalInfoBean) {
        return false;
    }

    @Override
    public boolean onFail(Exception e) {
        return false;
    }


    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so that onDestroyView can release the ButterKnife bindings.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bindings are released once the view is destroyed, and a new view binds again in
        // onCreateView.
        unbinder.unbind();
    }
}
