/*
 * Host activity for QR code scanning. It inflates its layout, stores the back button and title
 * views in public fields, and adds a new scan fragment into the container frame.
 */
package module.newe.qwy.home;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.test.module_commonconstrution.Base.activity.BaseQuickWorkActivity;

import module.newe.qwy.R;
import module.newe.qwy.home.fragment.QrCodeScanFragment;

/**
 * Describe: QrCodeScanFragment内部容器
 */
public class QrCodeScanActivity extends BaseQuickWorkActivity {

    public ImageView mIvBack;
    public TextView mTvTitle;

    @Override
    protected int getLayouRes() {
        return R.layout.activity_qr_code_scan_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        FrameLayout flFragmentContainer = (FrameLayout) findViewById(R.id.fl_fragment_container);
        // addFragment takes the container id directly and places the scan fragment inside the
        // frame with that id.
        addFragment(R.id.fl_fragment_container, new QrCodeScanFragment());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

}
