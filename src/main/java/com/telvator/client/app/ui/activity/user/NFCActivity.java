package com.telvator.client.app.ui.activity.user;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvator.client.app.R;
import com.telvator.client.app.base.BaseActivity;
import com.telvator.client.app.base.BasePresenter;
import com.telvator.client.app.ui.views.wedgets.TitleBar;
import com.telvator.client.app.utils.nfc.NFCEntity;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Reads an NFC tag and shows its payload (type, number, version, events; format in NFCEntity).
 */
public class NFCActivity extends BaseActivity {
    TitleBar titlebar;
    TextView tvNfcMessage;
    ImageView ivScan;
    TextView tvScanContent;
    TextView tvWrite;
    private NfcAdapter nfcAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nfc;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        titlebar.setTitle("NFC");
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        onViewClicked();
        onNewIntent(getIntent());
    }

    public void onViewClicked() {
        tvScanContent.setText("");
        if (nfcAdapter == null) {
            tvNfcMessage.setText("本机不支持NFC");
        } else if (!nfcAdapter.isEnabled()) {
            tvNfcMessage.setText("请在系统设置中打开NFC");
        } else {
            tvNfcMessage.setText("请将NFC标签靠近手机背面");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (nfcAdapter != null) {
            Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            nfcAdapter.enableForegroundDispatch(this, PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE), null, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Parcelable[] messages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (messages == null || messages.length == 0) {
            return;
        }
        NdefRecord record = ((NdefMessage) messages[0]).getRecords()[0];
        byte[] payload = record.getPayload();
        // A text record starts with a status byte whose low 6 bits give the length of the language code.
        int skip = Arrays.equals(record.getType(), NdefRecord.RTD_TEXT) ? 1 + (payload[0] & 0x3f) : 0;
        String text = new String(payload, skip, payload.length - skip, Charset.forName("UTF-8"));
        try {
            NFCEntity entity = new NFCEntity().parse(text);
            tvNfcMessage.setText("读取成功");
            tvScanContent.setText(entity.getType() + "：" + entity.getNumber()
                    + (entity.getVersion().isEmpty() ? "" : "\n版本：" + entity.getVersion())
                    + "\n事件：" + entity.getEventList().size());
        } catch (RuntimeException e) {
            tvNfcMessage.setText("无法识别的标签：" + text);
        }
    }
}
