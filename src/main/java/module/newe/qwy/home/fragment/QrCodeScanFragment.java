/*
 * Camera QR scanner screen that builds a ZBarScannerView with a custom ViewFinderView and adds it
 * into fl_root. The camera starts on each resume once camera permission is held, and it stops on
 * pause. Each decoded result goes to an optional listener, and the next frame is then requested
 * 2000 ms later through a shared Handler. onPause clears that Handler so no queued frame request
 * runs after the camera stops. The flash methods and the lifecycle callbacks all use the scanner
 * view, so they need initView to have run first.
 */
package module.newe.qwy.home.fragment;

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

import module.newe.qwy.R;
import module.newe.qwy.view.qrCode.ViewFinderView;

public class QrCodeScanFragment extends BaseFragment2018 {
    private static final int REQUEST_CAMERA_PERMISSION = 0x00;
    /**
     * Set on the first request so a refused permission is not asked for again on every onResume,
     * for the life of this fragment instance.
     */
    private boolean mPermissionRequested = false;

    private ZBarScannerView mZBarScannerView;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_qr_code_scan;
    }

    @Override
    protected void initView(View rootView) {
        FrameLayout root = rootView.findViewById(R.id.fl_root);
        // resultHandler is a field initializer, so it is already assigned when this constructor
        // call uses it.
        mZBarScannerView =
                new ZBarScannerView(getSafeActivity(), new ViewFinderView(getSafeActivity()), resultHandler);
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

        // The permission request goes to the activity, so its result is not delivered to this
        // fragment. It is asked once; the camera starts on the next onResume once permission is granted.
        if (ContextCompat.checkSelfPermission(getSafeActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            mZBarScannerView.startCamera();
        } else if (!mPermissionRequested) {
            mPermissionRequested = true;
            ActivityCompat.requestPermissions(getSafeActivity(), new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes any pending getOneMoreFrame runnable so it cannot fire after stopCamera.
        handler.removeCallbacksAndMessages(null);
        mZBarScannerView.stopCamera();
    }

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs this fragment, and
     * that is where the delayed frame requests run.
     */
    private Handler handler = new Handler();
    /**
     * Called with each decoded result. It forwards the result to the listener, if one is set, then
     * queues a getOneMoreFrame call for 2000 ms later.
     */
    private ZBarScannerView.ResultHandler resultHandler = new ZBarScannerView.ResultHandler() {
        @Override
        public void handleResult(Result rawResult) {
            if (mOnResultLisener != null) {
                mOnResultLisener.returnResult(rawResult);
            }
            // Resume scanning after a short pause
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mZBarScannerView.getOneMoreFrame();
                }
            }, 2000);
        }
    };

    /**
     * May stay null; results are then dropped, but the next-frame request is still queued.
     */
    onResultLisener mOnResultLisener;

    public void setOnResultLisener(onResultLisener onResultLisener) {
        mOnResultLisener = onResultLisener;
    }

    public interface onResultLisener {
        void returnResult(Result result);
    }

    /**
     * Both flash methods pass a flag straight to the scanner view and need initView to have
     * created it.
     */
    public void openFlash() {
        mZBarScannerView.isOpenOrCloseFlash(true);
    }

    public void closeFlash() {
        mZBarScannerView.isOpenOrCloseFlash(false);
    }
}
