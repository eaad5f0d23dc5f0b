package com.telvator.client.app.ui.activity.basis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.szx.simplescanner.zbar.Result;
import cn.szx.simplescanner.zbar.ZBarScannerView;

/**
 * QR / barcode scanner: returns the code as extra "scan_result".
 */
public class CaptureActivity extends Activity implements ZBarScannerView.ResultHandler {
    private ZBarScannerView scannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scannerView = new ZBarScannerView(this, null, this);
        setContentView(scannerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        scannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        setResult(RESULT_OK, new Intent().putExtra("scan_result", rawResult.getContents()));
        finish();
    }
}
