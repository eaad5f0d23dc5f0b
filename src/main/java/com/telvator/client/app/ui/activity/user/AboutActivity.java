/*
 * Shows the about screen, with a header image, a title and one version line. The header image is
 * decoded from a file path built from the "AboutBG" preference. The version line combines the
 * installed package's version name with one segment of the "MJ_VERSION_TIME" application meta-data
 * value. No presenter is used, so all work happens once in init.
 */
package com.telvator.client.app.ui.activity.user;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telvator.client.app.base.BaseActivity;
import com.telvator.client.app.base.BasePresenter;
import com.telvator.client.app.ui.views.wedgets.TitleBar;
import com.telvator.client.app.utils.ImageUtils;
import com.telvator.client.app.utils.Utility;
import com.shimaowy.maoguanjia.R;

/**
 * 关于界面
 */

public class AboutActivity extends BaseActivity {
    @BindView(com.telvator.client.app.R.id.ll)
    TitleBar titlebar;
    @BindView(R.id.head_icon)
    ImageView ivAbout;
    @BindView(R.id.ll_main_upload_image)
    TextView aboutVersion;
    private String version;

    @Override
    protected int getLayoutId() {
        return com.telvator.client.app.R.layout.activity_about;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // If the stored path is empty or the file cannot be decoded, decodeFile yields null and
        // the layout's default image stays in place.
        Bitmap bitmap = BitmapFactory.decodeFile(ImageUtils.getImagePath(sharedPrefs.getString("AboutBG", "")));
        if (bitmap != null) {
            ivAbout.setImageBitmap(bitmap);
        }
        titlebar.setTitle(getString(com.telvator.client.app.R.string.about));
        PackageInfo info = null;
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            logger.info("AboutActivity {}", e.getMessage());
        }
        version = info.versionName;
        // The meta-data value is split on underscores and only the second segment is used, so the
        // value needs at least one underscore. For example, "a_b" gives "b".
        String[] versionStr = ((String) Utility.getMetaData(this, "MJ_VERSION_TIME")).split("_");
        aboutVersion.setText(String.format(getString(com.telvator.client.app.R.string.version), version, versionStr[1]));
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
