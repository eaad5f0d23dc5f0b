/*
 * Shows the signed-in user's profile from locally saved preferences and lets the user edit phone
 * and email, change the password, replace the avatar and log out. Server work goes to
 * PresionInfoPresenter, and results come back through the PresionInfoView callbacks. For a new
 * avatar, the TakePhoto library crops a camera shot or album pick to a square and compresses it
 * into tempsrcavatar.jpg; updateToIcon re-encodes it and starts the upload, and on success it is
 * renamed to srcavatar.jpg, which setUserInfo displays. Logout first uploads any records left in
 * the h5_image table, counting callbacks in shared fields, and only then runs logoutSuccess.
 */
package com.telvator.client.app.ui.activity.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvator.client.app.R;
import com.telvator.client.app.base.BaseActivity;
import com.telvator.client.app.interfaces.PresionInfoView;
import com.telvator.client.app.interfaces.bean.H5UploadImage;
import com.telvator.client.app.interfaces.bean.SystemSetting;
import com.telvator.client.app.interfaces.bean.User;
import com.telvator.client.app.presenter.PresionInfoPresenter;
import com.telvator.client.app.ui.activity.H5Activity;
import com.telvator.client.app.ui.views.MarqueeTextView;
import com.telvator.client.app.ui.views.wedgets.AvatarSelectDialog;
import com.telvator.client.app.ui.views.wedgets.ChangePasswordDialog;
import com.telvator.client.app.ui.views.wedgets.CircleImageView;
import com.telvator.client.app.ui.views.wedgets.EditTextDialog;
import com.telvator.client.app.ui.views.wedgets.TitleBar;
import com.telvator.client.app.ui.views.wedgets.UploadIamgeDialog;
import com.telvator.client.app.utils.FileUtil;
import com.telvator.client.app.utils.ImageUtils;
import com.telvator.client.app.utils.PreferencesHelper;
import com.telvator.client.app.utils.ToastMgr;
import com.telvator.client.app.utils.UserHelper;
import com.telvator.client.app.utils.Utility;
import com.telvator.client.app.utils.XLog;
import com.telvator.client.app.utils.db.DBManager;
import com.telvator.client.app.utils.db.Record;
import com.telvator.client.app.utils.retrofit2.subscriber.RxBus;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TException;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @fileName PresionInfoActivity.java
 * @brief 个人信息页
 */
public class PresionInfoActivity extends BaseActivity<PresionInfoView, PresionInfoPresenter> implements PresionInfoView, TakePhoto.TakeResultListener,
        InvokeListener {

    @BindView(R.id.tv_pid_tag)
    CircleImageView myAvatar;
    @BindView(com.shimaowy.maoguanjia.R.id.gv_loading)
    TextView tvAccount;
    @BindView(R.id.btn_upload_workcard)
    TextView tvFullname;
    @BindView(com.shimaowy.maoguanjia.R.id.main_scrollview)
    TextView tvPhone;
    @BindView(R.id.tv_code)
    TextView tvPhoneFlag;
    @BindView(com.shimaowy.maoguanjia.R.id.iv_close)
    TextView tvEmail;
    @BindView(com.shimaowy.maoguanjia.R.id.ll_close)
    TextView tvEmailFlag;
    @BindView(R.id.id_agreement)
    TextView tvPost;
    @BindView(R.id.id_warn)
    RelativeLayout rlEmail;
    @BindView(R.id.tv_definite_time)
    ImageView ivPhoneArrow;
    @BindView(R.id.btn_upload_identity)
    RelativeLayout rlModifyPassword;
    @BindView(R.id.iv_qrcode)
    RelativeLayout rlPhone;
    @BindView(R.id.iv_headpic)
    MarqueeTextView tvDepartment;
    @BindView(R.id.cb_agreement)
    RelativeLayout rlDepartmentFlag;
    @BindView(R.id.rl_signature_activity_personal_detail)
    RelativeLayout testUrl;
    @BindView(R.id.tv_signature)
    TextView tvLogout;
    @BindView(R.id.ll)
    TitleBar titlebar;
    /**
     * These three tap counters open the hidden test entry. They only ever grow, and the check runs
     * only on a department tap. For example, one post tap, 16 name taps, then the 16th department
     * tap shows it; a second post tap makes postFlagClicks 2, so the entry can no longer appear in
     * this activity instance.
     */
    int departmentFlagClicks = 0;
    int postFlagClicks = 0;
    int nameClicks = 0;
    private Uri uritempFile;
    public TakePhoto takePhoto;
    /**
     * Holds the TakePhoto call that is waiting on a runtime permission prompt, so
     * onRequestPermissionsResult can pass it back to the library to resume or drop it.
     */
    private InvokeParam invokeParam;
    private UploadIamgeDialog iamgeDialog;
    /**
     * These are the h5_image records loaded when logout is confirmed. uploadDBImgsuccess compares
     * finishedUploads with this list's size to spot the last upload.
     */
    private List<Record> recordList;
    private int finishedUploads;
    /**
     * Set once the batch has ended, by either the final success or the first error. It keeps
     * logoutSuccess from running a second time when later callbacks for the same batch arrive.
     */
    private boolean uploadEnded;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_presion_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // TakePhoto must get the saved state before any other call, so a capture or crop started
        // before the activity was recreated can still deliver its result.
        getTakePhoto().onCreate(savedInstanceState);
        titlebar.setTitle(getString(R.string.presion_setting));
        titlebar.setRightImage(R.mipmap.setting);
        titlebar.setRightImgOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getViewContext(), SettingActivity.class));
            }
        });
        // Both objects are read from saved preferences and dereferenced without a null check, so a
        // user and system settings must already be stored before this screen opens.
        User user = PreferencesHelper.getData(User.class);
        setUserInfo(user.getRecord());
        SystemSetting systemSetting = PreferencesHelper.getData(SystemSetting.class);
        String mobile_font_color = systemSetting.getRecord().getMOBILE_FONT_COLOR();
        // Color.parseColor accepts strings such as "#FF0000"; a non-empty value it cannot parse
        // throws IllegalArgumentException here.
        if (!TextUtils.isEmpty(mobile_font_color)) {
            tvLogout.setTextColor(Color.parseColor(mobile_font_color));//字体颜色
        }
    }

    @Override
    protected PresionInfoPresenter createPresenter() {
        return new PresionInfoPresenter();
    }

    @OnClick({R.id.rl_department_flag, R.id.rl_post_flag, R.id.rl_name, R.id.rl_phone, R.id.tv_phone, R.id.rl_email, R.id.rl_modify_password,
            R.id.rl_icon, R.id.test_url, R.id.tv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_department_flag:
                departmentFlagClicks++;
                // 隐藏的测试入口：按特定次数点击后显示
                if (postFlagClicks == 1 && departmentFlagClicks > 15 && nameClicks > 15) {
                    testUrl.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_post_flag:
                postFlagClicks++;
                break;
            case R.id.rl_name:
                nameClicks++;
                break;
            case R.id.rl_phone:
            case R.id.tv_phone:
                final EditTextDialog phoneDialog = new EditTextDialog(this, getString(R.string.phone), getString(R.string.hint_setting_phone));
                phoneDialog.show();
                phoneDialog.setClicklistener(new EditTextDialog.ClickListenerInterface() {

                    @Override
                    public void doConfirm(String string) {
                        // A number is accepted only when it has more than four characters. For
                        // example, "1234" is rejected and "12345" is sent. No other format is
                        // checked.
                        if (TextUtils.isEmpty(string)) {
                            ToastMessage(context.getString(R.string.wrongful_phone));
                        } else if (string.length() <= 4) {
                            ToastMessage(getString(R.string.wrongful_phone));
                        } else {
                            // The key "phone" must match the type that modifyUserInfoSuccess
                            // compares against, or the label and the saved user will not be
                            // updated.
                            presenter.modifyUserInfo("phone", string);
                            phoneDialog.dismiss();
                        }

                    }

                    @Override
                    public void doCancel() {
                        phoneDialog.dismiss();
                    }
                });
                break;
            case R.id.rl_email:
                final EditTextDialog emailDialog = new EditTextDialog(this, getString(R.string.email), getString(R.string.hint_setting_email));
                emailDialog.show();
                emailDialog.setClicklistener(new EditTextDialog.ClickListenerInterface() {

                    @Override
                    public void doConfirm(String string) {
                        if (TextUtils.isEmpty(string)) {
                            ToastMessage(getString(R.string.wrongful_email));
                        } else {
                            // 定义正则表达式 
                            String emailRegex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
                            // 编译正则表达式 
                            Pattern pattern = Pattern.compile(emailRegex);
                            Matcher matcher = pattern.matcher(string);
                            // 字符串是否与正则表达式相匹配 
                            boolean rs = matcher.matches();
                            if (!rs) {
                                ToastMessage(getString(R.string.wrongful_email));
                            } else {
                                // The key "email" pairs with the matching branch in
                                // modifyUserInfoSuccess. The dialog closes only once the address
                                // passes the pattern, so the user can correct it in place.
                                presenter.modifyUserInfo("email", string);
                                emailDialog.dismiss();
                            }
                        }

                    }

                    @Override
                    public void doCancel() {
                        emailDialog.dismiss();
                    }
                });
                break;
            case R.id.rl_modify_password:
                final ChangePasswordDialog changePasswordDialog = new ChangePasswordDialog(this);
                changePasswordDialog.show();
                changePasswordDialog.setClicklistener(new ChangePasswordDialog.ClickListenerInterface() {

                    @Override
                    public void doConfirm(String initialPassword, String newPassword, String againPassword) {
                        // The dialog closes right away without waiting for the presenter's result.
                        // Any checks on the three values are left to modifyPassword.
                        presenter.modifyPassword(initialPassword, newPassword, againPassword);
                        changePasswordDialog.dismiss();
                    }

                    @Override
                    public void doCancel() {
                        changePasswordDialog.dismiss();
                    }
                });
                break;
            case R.id.rl_icon:
                showAvatarDialog();
                break;
            case R.id.test_url:
                Intent intent = new Intent();
                intent.putExtra("h5_title", "输入测试地址");
                intent.putExtra("hideH5Header", false);
                intent.setClass(this, H5Activity.class);
                startActivity(intent);
                break;
            case R.id.tv_logout:
                String content;

                // The flag "1" only changes the message, which then warns about unsubmitted tasks.
                // Both paths lead to the same confirm dialog, and logoutSuccess later resets the
                // flag to "0".
                if (sharedPrefs.getString("uploadedOfflineData", "0").equals("1")) {
                    content = getString(R.string.unsubmitted_task_message);
                } else {
                    content = getString(R.string.is_logout);
                }
                showLogoutDialog(content);
                break;
        }
    }

    private void showUploadDialog(List<Record> recordList) {
        iamgeDialog = new UploadIamgeDialog(this, getString(R.string.uploading_the_picture));
        iamgeDialog.show();
        // The counters are reset before any upload starts, so callbacks from this batch are not
        // mixed with counts from an earlier attempt.
        finishedUploads = 0;
        uploadEnded = false;
        for (int i = 0; i < recordList.size(); i++) {
            // Each record is sent with its list index. uploadDBImgsuccess counts completed uploads
            // against the list size to find the last one.
            presenter.uploadDBImg(recordList.get(i), i);
        }

    }

    private void showLogoutDialog(String content) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.dialog_prompt);
        dialog.setMessage(content);
        // The dialog cannot be dismissed by back or outside taps, so the user must choose either
        // OK or Cancel.
        dialog.setCancelable(false);
        dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Pending images are read fresh on each confirm. If any exist, logout waits for
                // their upload callbacks; otherwise logoutSuccess runs right after
                // presenter.logout, without waiting for its outcome.
                recordList = DBManager.getDBManager(PresionInfoActivity.this).getRecords("h5_image", null);
                if (recordList.size() > 0) {
                    showUploadDialog(recordList);
                } else {
                    presenter.logout();
                    logoutSuccess();
                }

            }
        });
        dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showAvatarDialog() {
        final AvatarSelectDialog avatarSelectDialog = new AvatarSelectDialog(this);
        avatarSelectDialog.show();
        avatarSelectDialog.setClicklistener(new AvatarSelectDialog.ClickListenerInterface() {

            @Override
            public void takePhoto() {
                CropOptions.Builder builder = new CropOptions.Builder();
                // The crop uses the system cropper instead of the library's own, at a 1:1 ratio.
                // The compress step targets 100 * 1024 = 102400 bytes and 800 pixels.
                builder.setWithOwnCrop(false);
                builder.setAspectX(1).setAspectY(1);
                //压缩配置
                CompressConfig config = new CompressConfig.Builder()
                        .setMaxSize(100 * 1024)//100K
                        .setMaxPixel(800)
                        .create();
                // The false argument turns off the library's progress display while it compresses.
                getTakePhoto().onEnableCompress(config, false);
                // The capture and crop are written to the temporary avatar file, so the current
                // srcavatar.jpg stays in place until an upload succeeds.
                Uri imageUri = Uri.fromFile(new File(ImageUtils.getImagePath("tempsrcavatar.jpg")));
                getTakePhoto().onPickFromCaptureWithCrop(imageUri, builder.create());

                avatarSelectDialog.dismiss();
            }

            @Override
            public void selectAlubm() {
                // 调用系统的相册 
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                // Request code 1 is the one onActivityResult picks up to start the crop of the
                // chosen album image.
                startActivityForResult(intent, 1);
                avatarSelectDialog.dismiss();
            }
        });
    }

    @Override
    public void getUserInfoSuccess(User userInfo) {

    }

    private void setUserInfo(User.Record userInfo) {
        // The avatar is set only when the cached file exists. Otherwise the layout's default image
        // stays, and a file that cannot be decoded falls back to the default avatar.
        File file = new File(ImageUtils.getImagePath("srcavatar.jpg"));
        if (file.exists()) {
            String imagePath = file.getPath();
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            if (bitmap != null) {
                myAvatar.setImageBitmap(bitmap);
            } else {
                myAvatar.setImageResource(R.mipmap.icon_default_avatar);
            }
        }
        tvFullname.setText(userInfo.getUserName());
        tvAccount.setText(userInfo.getLoginId());
        // Phone and email are replaced only when non-empty, so the layout's placeholder text stays
        // for blank values. Name, account, post and department are set whatever they hold.
        if (!TextUtils.isEmpty(userInfo.getPhone())) {
            tvPhone.setText(userInfo.getPhone());
        }
        if (!TextUtils.isEmpty(userInfo.getEmail())) {
            tvEmail.setText(userInfo.getEmail());
        }
        tvPost.setText(userInfo.getEmployeeType());
        tvDepartment.setText(userInfo.getDepartment());
    }

    @Override
    public void modifyUserInfoSuccess(String type, String value) {
        // The saved user is reloaded, patched and saved back, so the stored profile matches the
        // label and init shows the new value next time. A type other than "phone" or "email"
        // re-saves the user unchanged.
        User localUser = UserHelper.getSavedUser();
        User.Record record = localUser.getRecord();
        if (type.equals("phone")) {
            tvPhone.setText(value);
            record.setPhone(value);
        } else if (type.equals("email")) {
            tvEmail.setText(value);
            record.setEmail(value);
        }
        localUser.setRecord(record);
        UserHelper.saveUser(localUser);
    }


    @Override
    public void uploadImgForClientSuccess() {
        // The old cached avatar is removed first, so the rename below does not have to overwrite
        // an existing file.
        FileUtil.deleteOneFile(ImageUtils.getImagePath("srcavatar.jpg"));
        File file = new File(ImageUtils.getImagePath("tempsrcavatar.jpg"));
        if (file.exists()) {
            String imagePath = file.getPath();
            // The bitmap is decoded before the rename while the data is still at the temp path.
            // After renameTo, srcavatar.jpg holds what is displayed, and setUserInfo loads it next
            // time.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            file.renameTo(new File(ImageUtils.getImagePath("srcavatar.jpg")));
            if (bitmap != null) {
                myAvatar.setImageBitmap(bitmap);
            } else {
                myAvatar.setImageResource(R.mipmap.icon_default_avatar);
            }
        }
    }

    @Override
    public void uploadImgForClientOnError() {
        // On failure the cached avatar is removed and the default is shown, so the screen no
        // longer shows the old picture after a failed replacement.
        File file = new File(ImageUtils.getImagePath("srcavatar.jpg"));
        if (file.exists()) {
            file.delete();
        }
        ToastMgr.show("图片上传失败");
        myAvatar.setImageResource(R.mipmap.icon_default_avatar);
    }

    @Override
    public void uploadDBImgOnError() {
        // Only the first failure in a batch acts. Any later errors return here, and later
        // successes skip logout because uploadEnded is already true.
        if (uploadEnded) {
            return;
        }
        uploadEnded = true;
        if (iamgeDialog.isShowing()) {
            iamgeDialog.dismiss();
        }
        ToastMgr.show("图片上传失败");
        // Logout still goes ahead after a failed upload. Records that were not uploaded stay in
        // the database, since only success callbacks delete them.
        logoutSuccess();
    }

    @Override
    public void uploadDBImgsuccess(Record record, int position) {

        // Logout is tied to the success callback that completes the batch. For example, with 3
        // records it fires on the third success. Each record is deleted only after this check runs.
        finishedUploads++;
        if (!uploadEnded && recordList.size() == finishedUploads) {
            uploadEnded = true;
            if (iamgeDialog.isShowing()) {
                iamgeDialog.dismiss();
            }
            logoutSuccess();
        }
        // Every successful record is deleted, including those that arrive after the batch ended or
        // after an error, so only records that were never uploaded remain.
        Utility.deleteH5Image(this, record);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // TakePhoto handles its own request codes from capture and crop. It is called before the
        // switch so those results reach takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    CropOptions.Builder builder = new CropOptions.Builder();
                    builder.setWithOwnCrop(false);
                    builder.setAspectX(1).setAspectY(1);
                    //压缩配置
                    CompressConfig config = new CompressConfig.Builder()
                            .setMaxSize(10 * 1024)
                            .setMaxPixel(800)
                            .create();
                    getTakePhoto().onEnableCompress(config, false);
                    try {
                        // The picked image's URI comes from data.getData(). The crop result goes
                        // to the same temp file the camera path uses, and it reaches takeSuccess
                        // through the library's result handling above.
                        getTakePhoto().onCrop(data.getData(), Uri.fromFile(new File(ImageUtils.getImagePath("tempsrcavatar.jpg"))), builder.create());
                    } catch (TException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    public void logoutSuccess() {
        hideLoading();
        // Resetting the flag to "0" means the next logout prompt shows the plain message until
        // something sets it to "1" again.
        sharedPrefs.edit().putString("uploadedOfflineData", "0").apply();
        Utility.startLoginActivityOrClearData(context);
        H5UploadImage h5UploadImage = new H5UploadImage();
        h5UploadImage.setUploadImageType("LOGOUT_CLOSE_GPS");
        // The LOGOUT_CLOSE_GPS type is posted on RxBus for any subscriber listening for it. It is
        // sent after Utility.startLoginActivityOrClearData has been called.
        RxBus.getDefault().send(h5UploadImage);

    }

    @Override
    public void takeSuccess(TResult result) {
        XLog.i("takeSuccess:" + result.getImage().getOriginalPath());
        // The compressed path is used, not the original. updateToIcon rewrites it into the temp
        // avatar file before uploading.
        updateToIcon(result.getImage().getCompressPath());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Only a log line is written on failure. The temp file and the current avatar stay as they
        // were.
        XLog.i("takeFail");
    }

    @Override
    public void takeCancel() {
        // A cancelled capture or crop deletes the temp file, so uploadImgForClientSuccess cannot
        // later rename stale data into the avatar.
        FileUtil.deleteOneFile(ImageUtils.getImagePath("tempsrcavatar.jpg"));
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // When the result is WAIT a permission prompt is pending. The call is saved so
        // onRequestPermissionsResult can hand it back once the user answers.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This passes the saved invokeParam back to the library, which resumes the pending capture
        // or crop when permission is granted.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * 获取TakePhoto实例
     *
     * @return TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // The instance is created lazily and reused. Wrapping it with TakePhotoInvocationHandler
        // bound to this activity makes the library consult invoke before calls that need
        // permissions.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // TakePhoto stores its own state next to the activity's, and init passes it back through
        // onCreate after recreation.
        getTakePhoto().onSaveInstanceState(outState);
    }

    /**
     * 将图片更新到ICON显示
     *
     * @param path 压缩后图片的路径
     */
    private void updateToIcon(String path) {
        FileOutputStream fos = null;
        try {
            InputStream is = getContentResolver().openInputStream(Uri.parse("file://" + path));
            Bitmap tmp;
            try {
                tmp = BitmapFactory.decodeStream(is);
            } finally {
                // The input stream is closed in its own finally so it is released even when
                // decoding throws.
                is.close();
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The image is re-encoded as JPEG at quality 100 into memory before the temp file is
            // replaced. The bytes written are this re-encoding, not the compressed file itself.
            tmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] data = baos.toByteArray();
            File tempFile = new File(ImageUtils.getImagePath("tempsrcavatar.jpg"));
            // An existing temp file is deleted before the stream opens, so the file holds only the
            // new bytes.
            if (tempFile.exists()) {
                tempFile.delete();
            }
            fos = new FileOutputStream(tempFile);
            fos.write(data);
        } catch (FileNotFoundException e) {
            ToastMessage("没有输出文件");
            return;
        } catch (IOException e) {
            ToastMessage("图片上传失败");
            return;
        } finally {
            // The output stream is closed whether or not the write succeeded. A failure on close
            // is ignored and does not block the upload.
            try {
                if (null != fos) {
                    fos.close();
                }
            } catch (IOException e) {
            }
        }
        // This runs after the stream is closed, only when the write above succeeded.
        presenter.uploadImgForClient();
    }
}
