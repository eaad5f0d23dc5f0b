package com.lorlara.batman.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlara.batman.home.fragment.QrCodeScanFragment_Smwy;
import com.shimaowy.maoguanjia.R;

import cn.szx.simplescanner.zbar.Result;
import module.newe.qwy.home.QrCodeScanActivity;

/**
 * The new module's scan container with the app's scan fragment: the first code read is handed
 * back to the caller as "scan_result" (as the H5 module's scanner does), and the screen closes.
 */
@Route(path = "/appSmwy/home/QrCodeScanActivity")
public class QrCodeScanActivity_Smqy extends QrCodeScanActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        QrCodeScanFragment_Smwy fragment = new QrCodeScanFragment_Smwy();
        fragment.setOnResultLisener(new QrCodeScanFragment_Smwy.onResultLisener() {
            @Override
            public void returnResult(Result result) {
                setResult(RESULT_OK, new Intent().putExtra("scan_result", result.getContents()));
                finish();
            }
        });
        addFragment(R.id.fl_fragment_container, fragment);
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
