/*
 * Runs the home screen: five fragment pages in a ViewPager, kept in step with a bottom NavView,
 * plus the verification state that decides what each page shows. The verification status is cached
 * in CacheUtils. checkStatus reads it and either sets a view state on the current fragment
 * directly or starts an audit-status request through HttpDownload. onDownloadFinished then stores
 * the new status and calls passed, checking or failed. mCurFragment, mCurIndex, mIsAuth and mLock
 * are shared by all these paths. Slot 1 switches between a passcode and an authenticate fragment,
 * and slot 3 between a ticket list and a ticket calendar; every switch must also refresh the
 * adapter and re-point mCurFragment.
 */
package com.evritor.workform.home;

import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.test.module_commonconstrution.Base.utils.ActivityUtils;
import com.evritor.models.LoginModel;
import com.evritor.workform.BaseFragmentActivity;
import com.evritor.workform.MainApplication;
import com.evritor.workform.MsgAftermarketActivity;
import com.evritor.workform.adapter.HomeFragmentPagerAdapter;
import com.evritor.workform.data.RetAreaList2;
import com.evritor.workform.data.RetAuditStatus;
import com.evritor.workform.data.RetBindPushId;
import com.evritor.workform.data.RetCertificate;
import com.evritor.workform.dialog.AuthDialog;
import com.evritor.workform.dialog.AuthFailedDialog;
import com.evritor.workform.download.AuditStatusElement;
import com.evritor.workform.download.BindPushIdElement;
import com.evritor.workform.download.HttpDownload;
import com.evritor.workform.download.QRInfoElement;
import com.evritor.workform.fragment.AuthenticateFragment;
import com.evritor.workform.fragment.BaseFragment;
import com.evritor.workform.fragment.HallNewFragment;
import com.evritor.workform.fragment.MessageFragment;
import com.evritor.workform.fragment.PasscodeFragment;
import com.evritor.workform.fragment.PersonalFragment;
import com.evritor.workform.fragment.TicketCalendarFragment;
import com.evritor.workform.fragment.TicketListFragment;
import com.evritor.workform.push.ParserPushData;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.ErrorUtils;
import com.evritor.workform.utils.LogUtils;
import com.evritor.workform.utils.NetworkUtils;
import com.evritor.workform.utils.ScreenUtils;
import com.evritor.workform.utils.Utils;
import com.evritor.workform.view.NavView;
import com.evritor.workform.wallet.SetMoneyNumberActivity;
import com.evritor.workform.wallet.popupwindow.HomeAddOptionWindow;
import com.evritor.workform.wallet.popupwindow.WalletFirstGuideWindow;
import com.igexin.sdk.PushManager;
import com.module.workform.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面
 *
 */
@Route(path = "/moduleOldOplus/workform/HomeActivity")
public class HomeActivity extends BaseFragmentActivity implements NavView.OnNavCheckedListener, ViewPager.OnPageChangeListener, HttpDownload.OnDownloadFinishedListener, AuthDialog.OnAuthClickListener , AuthFailedDialog.OnAuthFailedClickListener, ActivityUtils.HomeActivityTag {

    /**
     * Selection flows both ways: OnNavChecked moves the pager, and onPageSelected marks the
     * matching nav item.
     */
    private ViewPager mViewPager;
    private NavView mNavView;

    /**
     * The adapter is built on this list, so swapping a page means replacing an entry in place
     * (slot 1 or slot 3) and then calling setRefresh and notifyDataSetChanged, as every swap in
     * this class does.
     */
    private List<Fragment> mFragments;
    private HomeFragmentPagerAdapter mFragmentPagerAdapter;
    /**
     * Kept so the exit toast can be cancelled when the second back press closes the screen.
     */
    private Toast mExitToast;
    /**
     * True for 3000 ms after a first back press; a second press in that window exits.
     */
    private boolean isExit;

    /**
     * Only used to post the delayed reset of isExit, and cleared of pending callbacks on exit.
     */
    private Handler mHandler;

    /**
     * One downloader sends all three request elements, and each finished request comes back to
     * onDownloadFinished, matched by its action string.
     */
    private HttpDownload mHttpDownload;
    private QRInfoElement mQrInfoElement;
    private AuditStatusElement mAuditStatusElement;
    private BindPushIdElement mBindPushIdElement;

    private AuthDialog mAuthDialog;

    /**
     * 0 while slot 3 holds the ticket list, 1 while it holds the calendar; the popup buttons use
     * it to skip a swap to the page already shown.
     */
    private int mType = 0;
    private PopupWindow mPopupMenu;
    /**
     * The fragment whose view state is set by checkStatus, passed, checking, failed and the
     * download callbacks; it must always match mCurIndex.
     */
    private BaseFragment mCurFragment;

    private TicketListFragment mTicketListFragment;
    private TicketCalendarFragment mTicketCalendarFragment;

    /**
     * Both alternates of slot 1 are kept as fields so each swap reuses the same instances.
     */
    private AuthenticateFragment mAuthenticateFragment;
    private PasscodeFragment mPasscodeFragment;

    private AuthFailedDialog mAuthFailedDialog;

    /**
     * True while slot 1 holds mAuthenticateFragment instead of mPasscodeFragment; passed,
     * checking, failed and showPasscode swap back and clear it.
     */
    private boolean mIsAuth;

    /**
     * Set by onAuthClick just before moving the pager to page 1, so the next checkStatus shows
     * view state 5 once without reading the cached status, and then clears it.
     */
    private boolean mLock = false;
    /**
     * Starts at -1 so the first intoPage never equals it and always moves the pager.
     */
    private int mCurIndex = -1;

    private RelativeLayout mTitleBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initPopMenu and init look up views in it.
        setContentView(R.layout.activity_home);
        mHandler = new Handler();
        initPopMenu();
        init();
        // Paired with the unregister call in onDestroy.
        NetworkUtils.getInstance().registerReceiver(this);
    }


    private void initTitleBar() {

        // Hides the back button and adds the add-option icon to the title bar.
        mTitleBarView = (RelativeLayout) findViewById(R.id.id_titlebar);

        Button button = (Button) findViewById(R.id.btn_back);
        button.setVisibility(View.GONE);

        addWalletScanOption(mTitleBarView);

    }

    /**添加"扫描","收钱"选项
     * @param titleBarView  TitleBar
     */
    private void addWalletScanOption(RelativeLayout titleBarView) {
        // The icon is added in code to the right edge of the title bar, 15dp from its top and
        // right edges.
        final ImageView ivAdd = new ImageView(this);
        ivAdd.setImageResource(R.drawable.icon_wallet_guide_add);
        RelativeLayout.LayoutParams parmas = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        parmas.setMargins(0, ScreenUtils.dp2px(this, 15), ScreenUtils.dp2px(this, 15), 0);
        parmas.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivAdd.setLayoutParams(parmas);

        titleBarView.addView(ivAdd);

        // One option window is created per call and shared by the icon click and both button
        // listeners.
        final HomeAddOptionWindow addWindow = new HomeAddOptionWindow(this);

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //使用悬浮窗
                addWindow.showBelowView(ivAdd);
            }
        });
        // The lower option opens SetMoneyNumberActivity; the upper one navigates by router path to
        // the QR scan screen.
        addWindow.setFlDownButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, SetMoneyNumberActivity.class));
            }
        });
        addWindow.setFlUpButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ARouter.getInstance().build("/appSmwy/home/QrCodeScanActivity").navigation();
            }
        });
        // post delays the guide popup until the icon is attached to the window, when a popup can
        // be shown.
        ivAdd.post(new Runnable() {
            @Override
            public void run() {
                WalletFirstGuideWindow guideWindow = new WalletFirstGuideWindow(HomeActivity.this);
                guideWindow.showAtTop(HomeActivity.this);
            }
        });

    }

    /**
     * Builds the drop-down that chooses what slot 3 shows; only the list and calendar buttons
     * change anything, and the map button just closes the menu.
     */
    public void initPopMenu() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_popmenu, null);
        Button btn_list = (Button) view.findViewById(R.id.btn_list);
        Button btn_calendar = (Button) view.findViewById(R.id.btn_calendar);
        Button btn_map = (Button) view.findViewById(R.id.btn_map);
        // PopupWindow sizes are in pixels, so the menu is 200 px wide whatever the screen density.
        mPopupMenu = new PopupWindow(view, 200, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupMenu.setAnimationStyle(R.style.popwindowAnimStyle);
        mPopupMenu.setFocusable(true);//同时设置了setOutsideTouchable和setBackgroundDrawable，才能在触摸外部时让弹层消失
        mPopupMenu.setBackgroundDrawable(new PaintDrawable());//设置了弹层的背景，触摸空白取消显示的功能才能起效
        mPopupMenu.setOutsideTouchable(true);
        btn_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupMenu.dismiss();
                // Example: with the calendar in slot 3 (mType 1), tapping list swaps the list back
                // in, sets mType to 0 and re-checks status; tapping list again then only closes
                // the menu.
                if (mType != 0) {
                    mType = 0;
                    mFragments.set(3, mTicketListFragment);
                    mFragmentPagerAdapter.setRefresh(3);
                    mFragmentPagerAdapter.notifyDataSetChanged();
                    // The current fragment is re-pointed to slot 3 so the status check below sets
                    // the view state on the newly shown fragment.
                    mCurFragment = (BaseFragment) mFragmentPagerAdapter.getItem(3);
                    mCurIndex = 3;
                    checkStatus();
                }
            }
        });
        btn_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupMenu.dismiss();
                if (mType != 1) {
                    mType = 1;
                    mFragments.set(3, mTicketCalendarFragment);
                    mFragmentPagerAdapter.setRefresh(3);
                    mFragmentPagerAdapter.notifyDataSetChanged();
                    mCurFragment = (BaseFragment) mFragmentPagerAdapter.getItem(3);
                    mCurIndex = 3;
                    checkStatus();
                }
            }
        });
        btn_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupMenu.dismiss();
            }
        });
    }

    public void init() {

        // Page order is fixed here: 0 message, 1 passcode, 2 hall, 3 ticket list, 4 personal; the
        // index checks elsewhere (1, 2, 3, 4) rely on it.
        mViewPager = (ViewPager) findViewById(R.id.id_viewpager);
        mNavView = (NavView) findViewById(R.id.id_nav);

        mTicketListFragment = new TicketListFragment();
        mTicketCalendarFragment = new TicketCalendarFragment();
        mPasscodeFragment = new PasscodeFragment();
        mAuthenticateFragment = new AuthenticateFragment();

        mFragments = new ArrayList<>();
        mFragments.add(new MessageFragment());
        mFragments.add(mPasscodeFragment);
        mFragments.add(new HallNewFragment());
        mFragments.add(mTicketListFragment);
        mFragments.add(new PersonalFragment());

        mFragmentPagerAdapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mFragmentPagerAdapter);

        mViewPager.setOnPageChangeListener(this);
        mNavView.setOnNavCheckedListener(this);

        // Neither dialog closes on an outside touch; both report their button click back to
        // onAuthClick.
        mAuthDialog = new AuthDialog(this);
        mAuthDialog.setOnAuthClickListener(this);
        mAuthDialog.setCanceledOnTouchOutside(false);

        mAuthFailedDialog = new AuthFailedDialog(this);
        mAuthFailedDialog.setOnAuthFailedClickListener(this);
        mAuthFailedDialog.setCanceledOnTouchOutside(false);

        mHttpDownload = new HttpDownload(this);

        mBindPushIdElement = new BindPushIdElement();

        // The QR and audit requests carry the cached token as a fixed parameter; the push-bind
        // request gets its id and token in startPush.
        mQrInfoElement = new QRInfoElement();
        mQrInfoElement.setFixedParams(CacheUtils.getToken());

        mAuditStatusElement = new AuditStatusElement();
        mAuditStatusElement.setFixedParams(CacheUtils.getToken());

        LogUtils.d("STATUS", CacheUtils.getStatus());

        // A cached push notice picks the start page: ticket 3, saloon 2, refund 0 plus the
        // aftermarket screen, anything else 2. The cache is then cleared so the notice is handled
        // only once.
        ParserPushData.PushInfo pushInfo = CacheUtils.getPushInfo();
        if(null != pushInfo){
            pushInfo.print();
            if(pushInfo.isTicketNotice()){
                intoPage(3);
            }else if(pushInfo.isSaloonNotice()){
                intoPage(2);
            }else if(pushInfo.isRefundNotice()){
                //进入售后
                intoPage(0);
                jumptoAftermarket(pushInfo.getSubId());
            }else{
                intoPage(2);
            }
            CacheUtils.setPushInfo(null);
        }else{

            // Without a push notice, an offline login opens page 1 and every other login opens
            // page 2.
            if(LoginModel.getInstance().isOfflineLogin()){
                //离线登录
                intoPage(1);
            }else {
                //其他情况
                intoPage(2);
            }


        }

        // checkStatus uses mCurFragment, which the intoPage call above has just set.
        checkStatus();
        startPush();

        startLocation();

    }

    @Override
    public void OnNavChecked(int index) {
        // The pager change then reaches onPageSelected, which sets the current fragment and checks
        // status.
        LogUtils.d("NAV", ":" + index);
        mViewPager.setCurrentItem(index, true);
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        LogUtils.d("onPageSelected", ":" + position);
        // Keeps the nav bar in step when the page changes by swipe or in code.
        mNavView.setChecked(position);

        mCurFragment = (BaseFragment) mFragmentPagerAdapter.getItem(position);
        mCurIndex = position;
        // Page 4 gets no status check, so its view state is not touched by verification.
        if (position != 4) {
            checkStatus();
        }
    }

    @Override
    public void onDownloadFinished(String action, int ret, String describe) {

        // Each branch below matches the action of one request element; a nonzero ret means the
        // request itself failed.
        LogUtils.d("Download", "finished:" + action + "," + ret + "," + describe);

        RetCertificate retCertificate;
        if (mQrInfoElement.getAction().equals(action)) {

            // A failed QR request shows view state 3.
            if (ret != 0) {
                mCurFragment.setViewByStatus(3);
            } else {

                retCertificate = mQrInfoElement.getRet();

                // On code 000 the QR type becomes the cached status: 2 gives view state 4, 1 gives
                // view state 5, and 4 gives view state 2 plus the failure dialog with the audit
                // description. Any other type changes no view.
                if (retCertificate.getCode().equals("000")) {
                    CacheUtils.setStatus(retCertificate.getCertificateInfo().getQrType());
                    if (CacheUtils.getStatus().equals("2")) {
                        // The cast relies on slot 1 holding mPasscodeFragment, which is the case
                        // while mIsAuth is false.
                        if ((mCurIndex == 1) && !mIsAuth) {
                            ((PasscodeFragment) mCurFragment).setCertificateInfo(retCertificate.getCertificateInfo());
                        }
                        mCurFragment.setViewByStatus(4);
                    } else if (CacheUtils.getStatus().equals("1")) {
                        if ((mCurIndex == 1) && !mIsAuth) {
                            ((PasscodeFragment) mCurFragment).setCertificateInfo(retCertificate.getCertificateInfo());
                        }
                        mCurFragment.setViewByStatus(5);
                    } else if (CacheUtils.getStatus().equals("4")) {

                        mCurFragment.setViewByStatus(2);
                        mAuthFailedDialog.setInfo(retCertificate.getCertificateInfo().getAuditDesc());
                        //弹窗
                        mAuthFailedDialog.show();
                    }
                } else if (retCertificate.getCode().equals("10000")) {
                    // Code 10000 is handled as a login timeout: a long toast, then
                    // Utils.loginTimeout.
                    ErrorUtils.showToastLong(this, R.string.error_login_timeout, retCertificate.getCode());
                    Utils.loginTimeout(this);
                } else {
                    // View state 3 is shown only when checkVersionUpdate returns false for this
                    // response.
                    if (!Utils.checkVersionUpdate(this, retCertificate)) {
                        mCurFragment.setViewByStatus(3);
                    }
                }
            }

        } else if (mBindPushIdElement.getAction().equals(action)) {

            // The push-bind result is only logged, and no view changes.
            if (ret != 0) {
                LogUtils.d("PUSH", "绑定失败！");
            } else {

                RetBindPushId retBindPushId = mBindPushIdElement.getRet();

                if (retBindPushId.getCode().equals("000")) {
                    //成功
                    LogUtils.d("PUSH", "绑定成功！");
                } else {
                    //失败
                    if (!Utils.checkVersionUpdate(this, retBindPushId)) {
                        LogUtils.d("PUSH", "绑定失败！");
                    }
                }

            }

        } else if (mAuditStatusElement.getAction().equals(action)) {

            if (ret != 0) {
                mCurFragment.setViewByStatus(3);
            } else {

                // On code 000 the identity maps to a cached status: 1 or 2 leads to checking, 3 or
                // 4 to passed, and -1 to failed. Other codes follow the same timeout and version
                // paths as the QR reply.
                RetAuditStatus retAuditStatus = mAuditStatusElement.getRet();
                if (retAuditStatus.getCode().equals("000")) {
                    CacheUtils.setStatus(Utils.checkIdentityStatus(retAuditStatus.getIdentity()));
                    if (CacheUtils.getStatus().equals("1")) {
                        checking();
                    } else if (CacheUtils.getStatus().equals("2")) {
                        checking();
                    } else if (CacheUtils.getStatus().equals("3")) {
                        passed();
                    } else if (CacheUtils.getStatus().equals("4")) {
                        passed();
                    } else if(CacheUtils.getStatus().equals("-1")){
                        failed();
                    }
                } else if (retAuditStatus.getCode().equals("10000")) {
                    ErrorUtils.showToastLong(this, R.string.error_login_timeout, retAuditStatus.getCode());
                    Utils.loginTimeout(this);
                } else {
                    if (!Utils.checkVersionUpdate(this, retAuditStatus)) {
                        mCurFragment.setViewByStatus(3);
                    }
                }
            }

        }
    }


    /**
     * Example: with cached status 2, the page shows view state 1 and an audit request starts. If
     * the reply maps to 3, onDownloadFinished then calls passed. Statuses 3 and 4 call passed at
     * once with no request, 0 shows view state 2 and the auth dialog, and any other value does
     * nothing.
     */
    private void checkStatus() {
        if (mLock) {
            //判断后直接锁定加载
            mCurFragment.setViewByStatus(5);
            mLock = false;
        } else {
            if (CacheUtils.getStatus().equals("0")) {
                mCurFragment.setViewByStatus(2);
                // Enterprise accounts get a toast instead of the auth dialog.
                if(checkAccountType()){
                    mAuthDialog.show();
                }

            } else if (CacheUtils.getStatus().equals("1")) {
                mCurFragment.setViewByStatus(1);
                mHttpDownload.downloadTask(mAuditStatusElement);
            } else if (CacheUtils.getStatus().equals("2")) {
                mCurFragment.setViewByStatus(1);
                mHttpDownload.downloadTask(mAuditStatusElement);
            } else if (CacheUtils.getStatus().equals("3")) {
                passed();

            } else if (CacheUtils.getStatus().equals("4")) {
                passed();
            } else if (CacheUtils.getStatus().equals("-1")) {
                mCurFragment.setViewByStatus(1);
                mHttpDownload.downloadTask(mAuditStatusElement);
            }

        }
    }

    /**
     * 已认证
     */
    private void passed() {
        // On page 1, if the authenticate fragment is showing it is swapped back for the passcode
        // fragment first; then view states 1 and 6 are set in that order. Off page 1 the result is
        // view state 5.
        if (mCurIndex == 1) {
            if (!mIsAuth) {
                mCurFragment.setViewByStatus(1);
                mCurFragment.setViewByStatus(6);
            } else {
                mFragments.set(1, mPasscodeFragment);
                mFragmentPagerAdapter.setRefresh(1);
                mFragmentPagerAdapter.notifyDataSetChanged();
                mIsAuth = false;

                mCurFragment = (BaseFragment) mFragmentPagerAdapter.getItem(1);
                mCurIndex = 1;
                mCurFragment.setViewByStatus(1);
                mCurFragment.setViewByStatus(6);
            }
        } else {
            mCurFragment.setViewByStatus(5);
        }
    }

    /**
     * 审核中
     */
    private void checking() {
        // Same page-1 handling as passed; off page 1 the result is view state 4.
        if (mCurIndex == 1) {
            if (!mIsAuth) {
                mCurFragment.setViewByStatus(1);
                mCurFragment.setViewByStatus(6);
            } else {
                mFragments.set(1, mPasscodeFragment);
                mFragmentPagerAdapter.setRefresh(1);
                mFragmentPagerAdapter.notifyDataSetChanged();
                mIsAuth = false;

                mCurFragment = (BaseFragment) mFragmentPagerAdapter.getItem(1);
                mCurIndex = 1;
                mCurFragment.setViewByStatus(1);
                mCurFragment.setViewByStatus(6);
            }
        } else {
            mCurFragment.setViewByStatus(4);
        }
    }

    /**
     * 审核未通过
     */
    private void failed(){
        // Same page-1 handling as passed; off page 1 the result is view state 5.
        if (mCurIndex == 1) {
            if (!mIsAuth) {
                mCurFragment.setViewByStatus(1);
                mCurFragment.setViewByStatus(6);
            } else {
                mFragments.set(1, mPasscodeFragment);
                mFragmentPagerAdapter.setRefresh(1);
                mFragmentPagerAdapter.notifyDataSetChanged();
                mIsAuth = false;

                mCurFragment = (BaseFragment) mFragmentPagerAdapter.getItem(1);
                mCurIndex = 1;
                mCurFragment.setViewByStatus(1);
                mCurFragment.setViewByStatus(6);
            }
        } else {
            mCurFragment.setViewByStatus(5);
        }
    }

    @Override
    public void onAuthFailedClick(boolean ok) {
        // The failure dialog's click takes the same path as the auth dialog's.
        onAuthClick(ok);
    }

    @Override
    public void onAuthClick(boolean ok) {

        // The ok flag is not read; every click from a non-enterprise account goes on.
        if(checkAccountType()) {
            // The swap to the authenticate fragment happens only once, while mIsAuth is false.
            if (!mIsAuth) {
                mFragments.set(1, mAuthenticateFragment);
                mFragmentPagerAdapter.setRefresh(1);
                mFragmentPagerAdapter.notifyDataSetChanged();
                mIsAuth = true;
            }
            // Example: a click while on page 2 sets mLock and moves the pager to 1.
            // onPageSelected(1) then calls checkStatus, which sees the lock, shows view state 5
            // and clears it. On page 1 itself, view state 5 is set directly.
            if (mCurIndex == 1) {
                mCurFragment = (BaseFragment) mFragmentPagerAdapter.getItem(1);
                mCurFragment.setViewByStatus(5);
            } else {
                //锁定当前界面
                mLock = true;
                mViewPager.setCurrentItem(1);
            }
        }
    }

    /**
     * Swaps slot 1 back to the passcode fragment and makes it current, marks it as first, hands it
     * the certificate info and shows view state 4.
     */
    public void showPasscode(RetCertificate.CertificateInfo info) {
        mFragments.set(1, mPasscodeFragment);
        mFragmentPagerAdapter.setRefresh(1);
        mFragmentPagerAdapter.notifyDataSetChanged();
        mIsAuth = false;
        mCurFragment = (BaseFragment) mFragmentPagerAdapter.getItem(1);
        mCurIndex = 1;
        ((PasscodeFragment) mCurFragment).setFirst(true);
        ((PasscodeFragment) mCurFragment).setCertificateInfo(info);
        mCurFragment.setViewByStatus(4);
    }

    public void gotoHall() {
        // The change reaches onPageSelected, which updates the nav bar and checks status.
        mViewPager.setCurrentItem(2);
    }

    private void startPush() {
        // The push client id from PushManager is sent with the cached login id and token; the
        // reply is only logged in onDownloadFinished.
        String cid = PushManager.getInstance().getClientid(this);
        LogUtils.e("PUSH", "cid:" + cid);
        mBindPushIdElement.setFixedParams(CacheUtils.getLoginInfo().getId(), CacheUtils.getLoginInfo().getToken());
        mBindPushIdElement.setParams(cid);
        mHttpDownload.downloadTask(mBindPushIdElement);

    }

    /**
     * Starts the location client that the application object owns.
     */
    private void startLocation() {
        ((MainApplication) getApplication()).getLocationClient().start();
    }


    @Override
    public void onBackPressed() {

        // Example: back at 0 s shows the toast, back again at 2 s logs out and finishes, and back
        // at 4 s counts as a new first press because the posted reset already ran.
        if (isExit) {
            // Removes the pending isExit reset before leaving.
            mHandler.removeCallbacksAndMessages(null);
            if (mExitToast != null) {
                mExitToast.cancel();
            }
            LoginModel.getInstance().logout();
            finish();
        } else {
            isExit = true;
            mExitToast = ErrorUtils.showToastLong(this, R.string.info_exit);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 3000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 with result 1 or 2 re-runs the auth flow; result 2 first passes the
        // chosen area info to the authenticate fragment when data is present.
        if (requestCode == 1 && resultCode == 1) {
            onAuthClick(true);
        } else if (requestCode == 1 && resultCode == 2) {

            if(null != data){
                mAuthenticateFragment.setAreaListInfo((RetAreaList2.AreaListInfo2) data
                        .getSerializableExtra("AREALISTINFO2"));
            }
            onAuthClick(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the receiver registration made in onCreate.
        NetworkUtils.getInstance().unregisterReceiver(this);
        super.onDestroy();
    }

    /**
     * Moves to a page and keeps mCurFragment and mCurIndex in step.
     */
    private void intoPage(int index){

        // Asking for the page already shown changes nothing in the pager, so status is re-checked
        // here instead of through onPageSelected.
        if(mCurIndex == index){
            checkStatus();
        }else {

            mViewPager.setCurrentItem(index);
            mCurFragment = (BaseFragment) mFragmentPagerAdapter.getItem(index);
            mCurIndex = index;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.i("PUSH", "HomeActivity onNewIntent...");
        // A push notice delivered while this screen is open arrives as the KEY_PUSH_INFO extra.
        ParserPushData.PushInfo pushInfo = (ParserPushData.PushInfo) intent.getSerializableExtra("KEY_PUSH_INFO");
        if(null != pushInfo){

            pushInfo.print();

            // Unlike init, a refund notice opens the aftermarket screen without changing the page,
            // and an unknown notice type does nothing.
            if(pushInfo.isTicketNotice()){
                //进入电子票
                intoPage(3);
            }else if(pushInfo.isSaloonNotice()){
                //进入展厅
                intoPage(2);
            }else if(pushInfo.isRefundNotice()){
                //进入售后
                jumptoAftermarket(pushInfo.getSubId());
            }

        }


    }

    /**
     * 刷新当前界面
     */
    public void updateView(){
        // Forwards the refresh only when page 1 is current; mPasscodeFragment is called even if
        // slot 1 holds the authenticate fragment.
        if((mCurIndex == 1) && (null != mPasscodeFragment)){
            mPasscodeFragment.updateView();
        }
    }

    //判断是否为企业用户
    private boolean checkAccountType(){
        // Returns false after a toast for an enterprise account, true for every other account; the
        // auth dialog and onAuthClick go on only when it is true.
        boolean result = true;
        if(CacheUtils.isEnterpriseAccount()){

            ErrorUtils.showToastLong(this,R.string.error_enterprise_account);
            result = false;
        }
        return result;
    }

    //选中售后
    private void jumptoAftermarket(String id){
        Intent intent = new Intent(this, MsgAftermarketActivity.class);
        // The aftermarket screen gets the push notice's sub id under the SUBID key.
        intent.putExtra("SUBID",id);
        startActivity(intent);
    }



}
