/*
 * Hosts a ZBar scanner view with a ViewFinderView_Smwy overlay inside the fl_root frame layout.
 * The camera runs between onResume and onPause, and the CAMERA permission is requested at most
 * once per instance. Each decoded result goes to the listener set by setOnResultLisener, and
 * scanning resumes 2000 ms later through a posted runnable that onPause cancels. openFlash and
 * closeFlash switch the scanner's flash on and off.
 */
package com.lorlara.batman.home.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;

import cn.szx.simplescanner.zbar.Result;
import cn.szx.simplescanner.zbar.ZBarScannerView;

import com.evritor.workform.wallet.base.BaseFragment2018;
import com.shimaowy.maoguanjia.R;
import com.lorlara.batman.view.qrCode.ViewFinderView_Smwy;

/**
 * 扫描二维码界面
 */

public class QrCodeScanFragment_Smwy extends BaseFragment2018 {
    /**
     * Carries the delayed getOneMoreFrame runnables; onPause clears it.
     */
    private Handler handler = new Handler();
    private ZBarScannerView mZBarScannerView;
    private static final int REQUEST_CAMERA_PERMISSION = 0;
    /**
     * Never reset, so after one request the fragment does not ask again, even if the user denied
     * it.
     */
    private boolean mPermissionRequested = false;
    onResultLisener mOnResultLisener;
    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_qr_code_scan;
    }

    @Override
    protected void initView(View rootView) {
        FrameLayout root = (FrameLayout) rootView.findViewById(com.telvator.client.app.R.id.fl_root);
        mZBarScannerView = new ZBarScannerView(getSafeActivity(), new ViewFinderView_Smwy(getSafeActivity()), resultHandler);
        root.addView(mZBarScannerView);

    }

    @Override
    protected void initData(View rootView) {
    }

    @Override
    protected void initListener(View rootView) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera is started here only when permission is already granted. Otherwise permission
        // is requested once, and the camera waits for a later onResume.
        if (ContextCompat.checkSelfPermission(getSafeActivity(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            mZBarScannerView.startCamera();
        } else if (!mPermissionRequested) {
            mPermissionRequested = true;
            ActivityCompat.requestPermissions(getSafeActivity(), new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops pending getOneMoreFrame calls so none of them runs against the stopped camera.
        handler.removeCallbacksAndMessages(null);
        mZBarScannerView.stopCamera();
    }

    public interface onResultLisener {
        public void returnResult(Result result);
    }

    public void setOnResultLisener(onResultLisener onResultLisener) {
        mOnResultLisener = onResultLisener;
    }

    /**
     * Assigned at construction, so it is already set when initView passes it to the scanner view.
     */
    private ZBarScannerView.ResultHandler resultHandler = new ZBarScannerView.ResultHandler() {
        @Override
        public void handleResult(Result result) {
            // A result with no listener is dropped, but the 2000 ms delayed frame request is still
            // posted.
            if (mOnResultLisener != null)
                mOnResultLisener.returnResult(result);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mZBarScannerView.getOneMoreFrame();
                }
            }, 2000);
        }

    };

    public void openFlash() {
        mZBarScannerView.isOpenOrCloseFlash(true);
    }

    public void closeFlash() {
        mZBarScannerView.isOpenOrCloseFlash(false);
    }

}
