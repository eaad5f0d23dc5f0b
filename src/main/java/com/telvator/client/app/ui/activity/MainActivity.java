/*
 * Drives the home screen: it loads cached auth modules and system settings from preferences, shows
 * task and message counts fetched through MainPresenter, and opens H5Activity with URLs built from
 * the stored server address plus the user's token. Presenter results come back through the
 * MainView callbacks, which cache counts in sharedPrefs so a failed fetch can still show the last
 * value. A connectivity receiver and an RxBus subscription, both set up in init and released in
 * onDestroy, toggle the load-failure view and the image-upload banner. The avatar is read from a
 * local file and requested from the presenter only when that file is missing.
 */
package com.telvator.client.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvator.client.app.adapter.MoudleAdapter;
import com.telvator.client.app.base.BaseActivity;
import com.telvator.client.app.interfaces.MainView;
import com.telvator.client.app.interfaces.bean.Auth;
import com.telvator.client.app.interfaces.bean.H5UploadImage;
import com.telvator.client.app.interfaces.bean.SystemSetting;
import com.telvator.client.app.interfaces.bean.User;
import com.telvator.client.app.presenter.MainPresenter;
import com.telvator.client.app.ui.activity.user.PresionInfoActivity;
import com.telvator.client.app.ui.views.MyListView;
import com.telvator.client.app.ui.views.wedgets.ChangePasswordDialog;
import com.telvator.client.app.ui.views.wedgets.CircleImageView;
import com.telvator.client.app.ui.views.wedgets.GPSCustomDialog;
import com.telvator.client.app.ui.views.wedgets.HintModifyPasswordDialog;
import com.telvator.client.app.utils.ColorUtil;
import com.telvator.client.app.utils.FileUtil;
import com.telvator.client.app.utils.ImageUtils;
import com.telvator.client.app.utils.PreferencesHelper;
import com.telvator.client.app.utils.ToastMgr;
import com.telvator.client.app.utils.UserHelper;
import com.telvator.client.app.utils.Utility;
import com.telvator.client.app.utils.XLog;
import com.telvator.client.app.utils.retrofit2.subscriber.RxBus;
import com.telvator.client.app.utils.retrofit2.subscriber.RxBusSubscriber;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.shimaowy.maoguanjia.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import rx.Subscription;

/**
 * Acts as both the view for MainPresenter and the pull-to-refresh listener of the scroll view, so
 * refresh gestures and presenter callbacks meet here.
 */
public class MainActivity extends BaseActivity<MainView, MainPresenter> implements MainView, PullToRefreshBase.OnRefreshListener {
    @BindView(R.id.camera_close)
    MyListView listview;
    @BindView(R.id.img_camera)
    PullToRefreshScrollView refreshScrollView;
    @BindView(R.id.camera_frontback)
    LinearLayout llMainUploadImage;
    @BindView(R.id.focus_index)
    TextView tvMainUploadImage;
    @BindView(R.id.bootomRly)
    GifImageView gvLoading;
    @BindView(R.id.iv_frame_loading)
    TextView tvRepository;
    @BindView(R.id.et_text)
    TextView tvWorkCenter;
    @BindView(com.telvator.client.app.R.id.btn_refresh)
    LinearLayout llMailList;
    @BindView(com.telvator.client.app.R.id.iv_red_flower)
    TextView tvGoTask;
    @BindView(com.telvator.client.app.R.id.iv_skill)
    TextView tvTaskNumber;
    @BindView(com.telvator.client.app.R.id.tv_acc)
    TextView tvScan;
    @BindView(com.telvator.client.app.R.id.iv_head)
    TextView tvMailList;
    @BindView(com.telvator.client.app.R.id.addview)
    ImageView ivWorkCenter;
    @BindView(com.telvator.client.app.R.id.id_personal)
    ImageView ivMailList;
    @BindView(com.telvator.client.app.R.id.include)
    LinearLayout llWorkCenter;
    @BindView(R.id.home_camera_cover_bottom_view)
    CircleImageView headIcon;
    @BindView(R.id.surfaceView)
    TextView tvTitleName;
    @BindView(R.id.camera_delay_time_text)
    View ll_task;

    @BindView(module.newe.qwy.R.id.spin_kit)
    LinearLayout llRepository;
    @BindView(module.newe.qwy.R.id.id_pb3)
    ImageView ivRepository;

    @BindView(R.id.homecamera_bottom_relative)
    TextView mainLoadingFailed;
    @BindView(R.id.home_custom_top_relative)
    RelativeLayout rl_moudle;
    private Intent gpsIntent;
    private static final int REQUEST_CODE = 123;
    private MoudleAdapter adapter;
    private Intent uploadImageIntent;

    /**
     * Number of app icons per module page; initMoudle divides each module's app count by it in
     * floating point and rounds up.
     */
    private static final float VIEWPAGER_PAGE_SIZE = 4.0f;
    private Subscription subscription;
    /**
     * True from init until the first onPause; while it holds, onResume skips its own message-count
     * request.
     */
    private boolean isFirstOpenApp;
    private SystemSetting systemSetting;
    private String is_gps;
    /**
     * Static, so it is shared by every MainActivity instance; holds the type of the last connected
     * network and is reset to -1 when the connection is lost.
     */
    private static int lastType = -1;
    private Handler handler = new Handler();
    /**
     * Posted one second after init when the ActivityIsExist flag is false; it sets the flag back
     * to true before opening the task page, so later inits do not post it again unless the flag is
     * cleared elsewhere.
     */
    private Runnable start = new Runnable() {
        @Override
        public void run() {

            sharedPrefs.edit().putBoolean("ActivityIsExist", true).apply();
            // A stored messageUrl wins; otherwise the URL is the stored address plus the mytask
            // path and the current token, with an empty address if none is saved.
            String messageUrl = sharedPrefs.getString("messageUrl", sharedPrefs.getString("address", "") + "/h5/mytask/?accessToken=" + UserHelper.getToken());
            startH5Activity("待办任务", messageUrl);
        }
    };


    @Override
    protected int getLayoutId() {
        return com.telvator.client.app.R.layout.act_main;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void init(Bundle savedInstanceState) {
        // initMoudle runs first and already requests the message count when module records exist,
        // which is why onResume skips that request on the first pass.
        FileUtil.deleteLogFiles();
        initMoudle();
        isFirstOpenApp = true;
        // Registered here and unregistered in onDestroy; both calls must stay paired or the
        // receiver leaks or unregistering throws.
        registerReceiver(mConnectivityChanged, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // systemSetting has to be loaded before setBottomButtonColor, which reads its record for
        // the highlight colour.
        systemSetting = PreferencesHelper.getData(SystemSetting.class);
        setBottomButtonColor(tvWorkCenter, tvRepository, tvMailList, ivWorkCenter, ivRepository, ivMailList);
        XLog.i("token=:" + (TextUtils.isEmpty(UserHelper.getToken()) ? "empty" : "***"));
        if (getIntent().getBooleanExtra("isCheckPsd", false)) {
            checkPassword();
        }
        tvWorkCenter.setSelected(true);
        refreshScrollView.setOnRefreshListener(this);

        // The default is true, so the delayed task page opens only after some code has stored
        // false for ActivityIsExist.
        if (!sharedPrefs.getBoolean("ActivityIsExist", true))
            handler.postDelayed(start, 1000);
        receiveImageUpload();
        taskNotUploadDialog();
    }

    /**
     * Offers to open the task list when the stored uploadedOfflineData flag is exactly "1"; any
     * other value, including the default "0", shows nothing.
     */
    private void taskNotUploadDialog() {
        String uploadedOfflineData = sharedPrefs.getString("uploadedOfflineData", "0");
        if (uploadedOfflineData.equals("1")) {
            final GPSCustomDialog customDialog = new GPSCustomDialog(context, "您还有待上传的任务，点击确定前往");
            customDialog.setClicklistener(new GPSCustomDialog.ClickListenerInterface() {
                @Override
                public void doConfirm() {
                    String taskAddress = sharedPrefs.getString("address", "") + "/h5/mytask/?accessToken=" + UserHelper.getToken();
                    startH5Activity("待办任务", taskAddress);
                    customDialog.dismiss();
                }

                @Override
                public void doCancel() {
                    customDialog.dismiss();
                }
            });
            customDialog.show();
        }
    }

    /**
     * Only the work-center text and icon are coloured: the text gets MOBILE_FONT_COLOR from the
     * system setting, or #BC494B when that value is empty, and the icon is tinted with the same
     * colour.
     */
    private void setBottomButtonColor(TextView tv_work_center,
                                      TextView tv_repository,
                                      TextView tv_mail_list,
                                      ImageView iv_work_center,
                                      ImageView iv_repository,
                                      ImageView iv_mail_list) {
        String text_normal_color = "#777777";
        int[] cNormal = ColorUtil.hex2Rgb(text_normal_color);//默认灰色
        String text_select_color = systemSetting.getRecord().getMOBILE_FONT_COLOR();
        int[] cSelect;
        if (!TextUtils.isEmpty(text_select_color)) {
            cSelect = ColorUtil.hex2Rgb(text_select_color);
            tv_work_center.setTextColor(Color.parseColor(text_select_color));
        } else {
            cSelect = ColorUtil.hex2Rgb("#BC494B");
            tv_work_center.setTextColor(Color.parseColor("#BC494B"));
        }

        // tints the icon with the selected color, keeping its alpha
        float[] colorMatrix = new float[]{
                0, 0, 0, 0, cSelect[0],
                0, 0, 0, 0, cSelect[1],
                0, 0, 0, 0, cSelect[2],
                0, 0, 0, 1, 0};

        iv_work_center.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }

    @Override
    protected void onPause() {
        // Clearing the flag here means every resume after the first pause also refreshes the
        // message count.
        super.onPause();
        isFirstOpenApp = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirstOpenApp) {
            XLog.i("加载getMessageNum");
            presenter.getMessageNum();
        }
        // The task count is requested on every resume with isPullToRefresh false, so its callbacks
        // will not try to end a refresh gesture.
        presenter.getMyTaskNum(false);
        getAvatar();
    }

    /**
     * Shows the cached avatar file when it exists, falling back to the default icon if it cannot
     * be decoded; with no file it asks the presenter, whose success callback writes the file and
     * shows it.
     */
    void getAvatar() {
        String path = ImageUtils.getImagePath("srcavatar.jpg");
        File file = new File(path);
        if (file.exists()) {
            Bitmap bt = BitmapFactory.decodeFile(path);
            if (bt == null) {
                headIcon.setImageResource(com.telvator.client.app.R.mipmap.icon_default_avatar);
            } else {
                headIcon.setImageBitmap(bt);
            }
        } else {
            presenter.getIconUrl();
        }
    }

    /**
     * Builds one empty ImageView array per auth record, sized as ceil(apps / 4), for example 9
     * apps giving ceil(2.25) = 3 pages. Without stored auth or records, no adapter is set and
     * adapter stays null.
     */
    private void initMoudle() {
        Auth auth = PreferencesHelper.getData(Auth.class);
        if (auth != null) {
            List<Auth.RecordsBean> list = auth.getRecords();
            if (list != null) {
                ArrayList<ImageView[]> list_image = new ArrayList<>();
                for (Auth.RecordsBean bean : list) {
                    int size = (int) Math.ceil(bean.getApps().size() / VIEWPAGER_PAGE_SIZE);
                    ImageView[] imageViews = new ImageView[size];
                    list_image.add(imageViews);
                }
                adapter = new MoudleAdapter(this, list, list_image);
                listview.setAdapter(adapter);
                listview.setFocusable(false);
                presenter.getMessageNum();
            }
        }
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    /**
     * The count is stored under message_number before the adapter is told to update; adapter is
     * null when initMoudle found no records.
     */
    @Override
    public void getMessageNumSuccess(String num) {
        sharedPrefs.edit().putString("message_number", num).apply();
        if (adapter != null) {
            adapter.updateMessage();
        }

    }

    /**
     * Stores and shows the task count; the scroll view's refresh animation is ended only when the
     * request came from a pull gesture.
     */
    @Override
    public void getMyTaskNumSuccess(String num, boolean isPullToRefresh) {
        sharedPrefs.edit().putString("task_number", num).apply();
        tvTaskNumber.setText(num);
        if (isPullToRefresh) {
            refreshScrollView.onRefreshComplete();
        }

    }

    /**
     * On failure the last stored task count is shown, or "0" if none has ever been stored.
     */
    @Override
    public void getMyTaskNumError(boolean isPullToRefresh) {
        String number = sharedPrefs.getString("task_number", "0");
        tvTaskNumber.setText(number);
        if (isPullToRefresh) {
            refreshScrollView.onRefreshComplete();
        }

    }

    /**
     * Any connected network, not only Wi-Fi, hides the failure view; on loss it sends a heartbeat
     * whose result decides through sendHeartBeatSuccess or sendHeartBeatError whether the failure
     * view appears. Any exception just hides the view.
     */
    private BroadcastReceiver mConnectivityChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            try {
                NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                boolean isWifi = (networkInfo != null && networkInfo.isConnected());
                int type = networkInfo != null ? networkInfo.getType() : -1;
                if (isWifi) {
                    mainLoadingFailed.setVisibility(View.GONE);
                    if (lastType != type) {
                        lastType = type;
                    }
                } else {
                    lastType = -1;
                    presenter.sendHeart();

                }
            } catch (Exception e) {
                mainLoadingFailed.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void sendHeartBeatSuccess() {
        mainLoadingFailed.setVisibility(View.GONE);
    }

    /**
     * Shows the failure view and hides the upload banner at the same time, so the two never appear
     * together after a failed heartbeat.
     */
    @Override
    public void sendHeartBeatError() {
        mainLoadingFailed.setVisibility(View.VISIBLE);
        llMainUploadImage.setVisibility(View.GONE);
    }

    /**
     * Decodes the base64 avatar into srcavatar.jpg, then repeats getAvatar's display logic; if the
     * file was not written, the current image is left as it is.
     */
    @Override
    public void getIconUrlSuccess(String base64) {
        ImageUtils.base64ToBitmap(base64, ImageUtils.getImagePath("srcavatar.jpg"));
        String path = ImageUtils.getImagePath("srcavatar.jpg");
        File file = new File(path);
        if (file.exists()) {
            Bitmap bm = BitmapFactory.decodeFile(path);
            if (bm == null) {
                headIcon.setImageResource(com.telvator.client.app.R.mipmap.icon_default_avatar);
            } else {
                headIcon.setImageBitmap(bm);
            }
        }
    }

    /**
     * Releases the RxBus subscription, stops any services whose intents are set, cancels the
     * pending delayed task page, unregisters the receiver and dismisses the password dialog before
     * calling super.
     */
    @Override
    protected void onDestroy() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (gpsIntent != null)
            stopService(gpsIntent);
        if (uploadImageIntent != null)
            stopService(uploadImageIntent);
        handler.removeCallbacks(start);
        unregisterReceiver(mConnectivityChanged);
        if (hintModifyPasswordDialog != null && hintModifyPasswordDialog.isShowing()) {
            hintModifyPasswordDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Each link builds a URL from the stored address, an H5 path, the token and a hash route; for
     * an address A the sign-in link becomes A + "/h5/mytask/?accessToken=" + token + "#/usergps".
     * The scan result comes back in onActivityResult under REQUEST_CODE.
     */
    @OnClick({R.id.tv_scan, R.id.tv_sign, R.id.tv_post_it, R.id.ll_mail_list, R.id.ll_work_center, R.id.ll_repository, R.id.ll_bi, R.id.ll_task, R.id.head_icon})
    public void onViewClicked(View view) {

        if (view.getId() == com.telvator.client.app.R.id.tv_scan) {

            Utility.startScanActivity(this, REQUEST_CODE);
        } else if (view.getId() == com.telvator.client.app.R.id.tv_sign) {
            String signAddress = sharedPrefs.getString("address", "") + "/h5/mytask/?accessToken=" + UserHelper.getToken() + "#/usergps";
            startH5Activity("签到", signAddress);
        } else if (view.getId() == com.telvator.client.app.R.id.tv_post_it) {
            String postAddress = sharedPrefs.getString("address", "") + "/h5/mytask/?accessToken=" + UserHelper.getToken() + "#/srtask/repair";
            startH5Activity("报事", postAddress);
        } else if (view.getId() == com.telvator.client.app.R.id.ll_mail_list) {
            String mailListAddress = sharedPrefs.getString("address", "") + "/h5/report/?accessToken=" + UserHelper.getToken() + "#/addressBookHome";
            startH5Activity("通讯录", mailListAddress);
        } else if (view.getId() == com.telvator.client.app.R.id.ll_repository) {
            String repositoryAddress = sharedPrefs.getString("address", "") + "/h5/report/?accessToken=" + UserHelper.getToken() + "#/kbm/index";
            startH5Activity("知识库", repositoryAddress);
        } else if (view.getId() == com.telvator.client.app.R.id.ll_work_center) {
            // no action for the work center
        } else if (view.getId() == com.telvator.client.app.R.id.ll_bi) {
            String biAddress = sharedPrefs.getString("address", "") + "/h5/report/?accessToken=" + UserHelper.getToken() + "#/bi";
            startH5Activity("报表", biAddress);
        } else if (view.getId() == com.telvator.client.app.R.id.ll_task) {
            String messageUrl;
            // A non-empty h5_test value replaces the whole base and path, giving that value +
            // "/?accessToken=" + token.
            String taskAdd = sharedPrefs.getString("h5_test", "");
            if (!TextUtils.isEmpty(taskAdd)) {
                messageUrl = sharedPrefs.getString("h5_test", "") + "/?accessToken=" + UserHelper.getToken();
            } else {
                messageUrl = sharedPrefs.getString("address", "") + "/h5/mytask/?accessToken=" + UserHelper.getToken();
            }
            startH5Activity("待办任务", messageUrl);
        } else if (view.getId() == com.telvator.client.app.R.id.head_icon) {
            startActivity(new Intent(getViewContext(), PresionInfoActivity.class));
        }
    }

    /**
     * Opens H5Activity with the title, the URL and the H5 header shown.
     */
    private void startH5Activity(String title, String url) {
        Intent intent = new Intent();
        intent.putExtra("h5_title", title);
        intent.putExtra("hideH5Header", false);
        intent.putExtra("h5_url", url);
        intent.setClass(MainActivity.this, H5Activity.class);
        startActivity(intent);

    }

    /**
     * Both counts are refreshed, but only the task request passes true, so the refresh indicator
     * ends when the task count succeeds or fails.
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        presenter.getMessageNum();
        presenter.getMyTaskNum(true);
    }

    /**
     * resultCode is not checked; any result with data for REQUEST_CODE opens the asset page. The
     * scan text is URI-encoded, so "A 1/2" becomes assetId=A%201%2F2.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && data != null) {
            String result = data.getStringExtra("scan_result");
            String url = sharedPrefs.getString("address", "") + "/h5/mytask/?accessToken=" + UserHelper.getToken() + "#/asset/detail?assetId=" + Uri.encode(result);
            startH5Activity("", url);
        }
    }

    /**
     * The subscription is kept so onDestroy can unsubscribe it; each event's type string selects
     * which banner update, count refresh or service stop to run.
     */
    private void receiveImageUpload() {
        subscription = RxBus.getDefault().toObservable(H5UploadImage.class).subscribe(new RxBusSubscriber<H5UploadImage>() {
            @Override
            public void receive(H5UploadImage h5UploadImage) {
                if (h5UploadImage.getUploadImageType().equals("uploadImageIng")) {
                    XLog.i("数量UPLOAD_IMAGE_ING：" + h5UploadImage.getImageCount(), context);
                    llMainUploadImage.setVisibility(View.VISIBLE);
                    tvMainUploadImage.setText("当前有" + h5UploadImage.getImageCount() + "张图片正在上传中");
                    gvLoading.setVisibility(View.VISIBLE);
                } else if (h5UploadImage.getUploadImageType().equals("uploadImageComplete")) {
                    XLog.i("数量UPLOAD_IMAGE_COMPLETE：" + h5UploadImage.getImageCount(), context);
                    // Completion events with a non-zero count leave the banner as it was; it is
                    // hidden, with a toast, only when the remaining count is 0.
                    if (h5UploadImage.getImageCount() == 0) {
                        llMainUploadImage.setVisibility(View.GONE);
                        ToastMgr.show("离线图片上传完成");
                    }
                } else if (h5UploadImage.getUploadImageType().equals("uploadImageIsWifiUp")) {
                    llMainUploadImage.setVisibility(View.VISIBLE);
                    tvMainUploadImage.setText("当前有" + h5UploadImage.getImageCount() + "张图片待连接wifi后上传...");
                    gvLoading.setVisibility(View.GONE);

                } else if (h5UploadImage.getUploadImageType().equals("uploadMessageNumber")) {
                    presenter.getMessageNum();
                } else if (h5UploadImage.getUploadImageType().equals("LOGOUT_CLOSE_GPS")) {
                    if (gpsIntent != null)
                        stopService(gpsIntent);
                }

            }
        });

    }

    private HintModifyPasswordDialog hintModifyPasswordDialog;

    /**
     * Shows a non-cancelable prompt when the saved password equals the hard-coded default string.
     * Choosing to modify opens ChangePasswordDialog, which passes the three entered strings to the
     * presenter and closes at once, whatever the result of the request.
     */
    public void checkPassword() {
        User savedUser = UserHelper.getSavedUser();
        User.Record record = savedUser.getRecord();
        if (record != null) {
            String psd_encode = record.getPassword();
            if ("123456".equals(psd_encode)) {
                hintModifyPasswordDialog = new HintModifyPasswordDialog(context);
                hintModifyPasswordDialog.show();
                hintModifyPasswordDialog.setCancelable(false);
                hintModifyPasswordDialog.setClicklistener(new HintModifyPasswordDialog.ClickListenerInterface() {
                    @Override
                    public void doModfiy() {
                        hintModifyPasswordDialog.dismiss();
                        final ChangePasswordDialog changePasswordDialog = new ChangePasswordDialog(MainActivity.this);
                        changePasswordDialog.show();

                        changePasswordDialog.setClicklistener(new ChangePasswordDialog.ClickListenerInterface() {
                            @Override
                            public void doConfirm(String initialPassword, String newPassword, String againPassword) {
                                presenter.modifyPassword(initialPassword, newPassword, againPassword);
                                changePasswordDialog.dismiss();
                            }

                            @Override
                            public void doCancel() {
                                changePasswordDialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void doCancel() {
                        hintModifyPasswordDialog.dismiss();
                    }
                });
            }
        }

    }


}
