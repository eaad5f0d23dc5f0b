/*
 * Lets the user draw red marks over a stored image and writes the result back to the same file.
 * initData decodes the file named by the "imageName" extra at half resolution and rotates it by
 * its stored orientation before handing it to PaintView. complete() either recompresses the
 * untouched file or overwrites it with the drawn bitmap first. It then returns
 * Constant.EDITIMAGE_OK to the caller. Write failures and the back key return result code 0.
 */
package com.telvator.client.app.ui.activity.basis;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.telvator.client.app.R;
import com.telvator.client.app.base.BaseActivity;
import com.telvator.client.app.base.BasePresenter;
import com.telvator.client.app.ui.views.PaintView;
import com.telvator.client.app.ui.views.wedgets.TitleBar;
import com.telvator.client.app.utils.Constant;
import com.telvator.client.app.utils.ImageUtils;
import com.telvator.client.app.utils.XLog;

import java.io.File;
import java.io.FileOutputStream;

public class ImageEditActivity extends BaseActivity {

    Button clear_btn;
    Button ok_btn;
    PaintView paintView;
    /**
     * Only the name is kept. Each use resolves it to a full path again through
     * ImageUtils.getH5ImagePath.
     */
    private String iamgeName;
    Bitmap bitmap;

    @BindView(R.id.ll)
    TitleBar titlebar;

    @Override
    protected int getLayoutId() {
        return R.layout.imageedit;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        paintView = (PaintView) findViewById(R.id.paintview);
        clear_btn = (Button) findViewById(R.id.clear_btn);

        ok_btn = (Button) findViewById(R.id.ok_btn);

        // Must run after the lookups above because it configures paintView.
        initData();

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    public void initData() {
        titlebar.setTitle(getString(R.string.iamge_edit));
        paintView.setPaintColor(Color.RED);
        iamgeName = this.getIntent().getStringExtra("imageName");
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // inSampleSize 2 halves both dimensions, e.g. a 4000x3000 photo decodes as 2000x1500 and
        // uses a quarter of the memory.
        opts.inSampleSize = 2; //压缩的倍数

        Bitmap cbitmap = BitmapFactory.decodeFile(ImageUtils.getH5ImagePath(iamgeName), opts);
        // Only 90, 180 and 270 trigger a rotation. Any other reading shows the bitmap as decoded.
        int degree = ImageUtils.readPictureDegree(ImageUtils.getH5ImagePath(iamgeName));
        if (degree == 90 || degree == 180 || degree == 270) {
            cbitmap = ImageUtils.rotaingImageView(degree, cbitmap);
        }
        // decodeFile yields null for a missing or unreadable file. That case is only logged, and
        // PaintView is left without a bitmap.
        if (cbitmap == null)
            XLog.i("cbitmap is null", this);
        else
            paintView.setBitmap(cbitmap);

    }

    /**
     * 撤销
     *
     * @param v
     */
    public void clear(View v) {
        paintView.clear();// 清除画图

    }

    /**
     * 完成
     *
     * @param v
     */
    public void complete(View v) {
        // No marks were drawn, so the original file is recompressed as it is without being
        // rewritten.
        if (!paintView.isMark()) {
            ImageUtils.compressAndSave(this, iamgeName);
        } else {
            // The cached bitmap includes the user's strokes drawn over the image.
            bitmap = paintView.getCachebBitmap();
            File file = new File(ImageUtils.getH5ImagePath(iamgeName));
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                // Quality 100 keeps the drawn image intact. Size reduction is left to the
                // compressAndSave call that follows.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
                ImageUtils.compressAndSave(this, iamgeName);
            } catch (Exception e) {
                XLog.i("save image failed: " + e, this);
                // A failed save reports the same result code as the back key, so the caller cannot
                // tell a write error from a cancel.
                setResult(0, new Intent());
                finish();
                return;
            } finally {
                // Closes the stream when an exception occurs before the close inside the try. A
                // second close after success is harmless.
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception ignored) {
                    }
                }
            }

        }
        Intent intents = new Intent();
        // Result code Constant.EDITIMAGE_OK reports completion. The back key reports 0.
        setResult(Constant.EDITIMAGE_OK, intents);
        finish();
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets result 0 and finishes. The super call still runs its own default handling
        // afterwards.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            Intent intent = new Intent();
            setResult(0, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
