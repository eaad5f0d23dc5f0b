/*
 * Shows a bottom popup that lets the user take a photo or pick one from the gallery, then starts
 * the camera, gallery or crop activity through the hosting Fragment when there is one, otherwise
 * through the Activity. The host must pass its onActivityResult arguments to getPhoteResult. That
 * method branches on the request code, optionally chains a camera or gallery result into crop(),
 * and reports file paths through the three listener interfaces. Launch and result share instance
 * state: mTempFile, mCameraUri, mCropUri, mNeedCrop and the crop settings. The same instance
 * should therefore handle both, with the crop options set before results arrive.
 */
package com.evritor.workform.popupwindow.pic;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.evritor.workform.utils.FileUtil;
import com.module.workform.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Keeps the request state between launching an activity and receiving its result, so the instance
 * that launched it must also receive getPhoteResult.
 */
public class OplusSelectPicPopupWindow extends PopupWindow {

    public static final String CACHE_HEAD_CODE = "cache_head_code";
    public static final String CACHE_COVER_CODE = "cache_cover_code";

    /**
     * Aspect values reach the crop intent only after setCropRate has set mIsSetCropRate; until
     * then the 1:1 defaults are never sent.
     */
    private int CROP_RATE_WIDTH = 1;                    // 裁剪比例（宽）
    private int CROP_RATE_HEIGHT = 1;                    // 裁剪比例（高）

    //相机
    private static final int CAMERA_REQUEST_CODE = 100;
    //相册
    private static final int GALLERY_REQUEST_CODE = 200;
    //剪切
    private static final int CROP_REQUEST_CODE = 300;
    //图片路径
    private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
    /**
     * Resolved against the external storage root by getPicFromCapture and by the camera branch of
     * getPhoteResult, giving a fixed path such as <external>/temp/select_photo.jpg, so each
     * capture overwrites the last.
     */
    private static final String PHOTO_FILE_NAME = "/temp/select_photo.jpg";

    /**
     * Camera and crop results are saved under this one name in UPLOAD_FILE_PATH, so each new
     * result replaces the previous saved file.
     */
    private static final String UPLOAD_FILE_NAME = "headImg.jpg";

    /**
     * When true, a camera result goes to crop() instead of cameraPhoto. A gallery result is still
     * reported to galleryPhoto first and then cropped.
     */
    private boolean mNeedCrop = false;// 是否需要剪裁
    /**
     * Like the rate fields, these pixel sizes are sent only after setCropPix has been called.
     */
    private int CROP_PIX_WIDTH = 120;                    // 裁剪像素（宽）
    private int CROP_PIX_HEIGHT = 120;                   // 裁剪像素（高）
    private String UPLOAD_FILE_PATH = "/sdcard/tourist/head/";

    private boolean mIsSetCropRate = false;
    private boolean mIsSetCropPix = false;


    /**
     * Assigned only in getPicFromCapture. The pre-23 camera branch of getPhoteResult reads it
     * back.
     */
    private File mTempFile;//拍照预先存储的存储文件
    private File mUritempFile;//剪裁保存的存储文件
    private Fragment mFragment;
    private Activity mActivity;

    public interface GalleryResultListener {
        void galleryPhotoPath(String path);
    }

    public interface CameraRessultListener {
        void cameraPhotoPath(String path);
    }

    public interface CropRessultListener {
        void cropPhotoPath(String path);
    }

    private LinearLayout btn_take_photo, btn_pick_photo;
    private Button btn_cancel;
    private View mMenuView;

    /**
     * Activity-hosted form: the picker, camera and crop results are delivered to this Activity's
     * onActivityResult.
     */
    public OplusSelectPicPopupWindow(Activity context) {
        super(context);
        mActivity = context;
        mRxPermissions = new RxPermissions(mActivity);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.dialog_select_pic, null);

        this.initView(mMenuView);
        this.initListener();
        this.initWindowSetting();
    }

    /**
     * Fragment-hosted form: activities are started through the Fragment so that results reach the
     * Fragment. getActivity() must already be non-null here, because it is used for the window,
     * permissions and inflation.
     */
    public OplusSelectPicPopupWindow(Fragment context) {
        super(context.getActivity());
        mActivity = context.getActivity();
        mFragment = context;
        mRxPermissions = new RxPermissions(mActivity);
        LayoutInflater inflater = (LayoutInflater) context.getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.dialog_select_pic, null);

        this.initView(mMenuView);
        this.initListener();
        this.initWindowSetting();
    }


    /**
     * Anchors to the decor root view so the popup sits at the bottom of the screen, centred
     * horizontally.
     */
    public void showAtBottom() {
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        showAtLocation(mActivity.getWindow().getDecorView().getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    private void initWindowSetting() {
        setContentView(mMenuView);
        // 设置SelectPicPopupWindow的View
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setFocusable(true);
        // 设置SelectPicPopupWindow弹出窗体可点击
        ColorDrawable dw = new ColorDrawable(0x88000000);
        // 实例化一个ColorDrawable颜色为半透明
        this.setBackgroundDrawable(dw);
        // 设置SelectPicPopupWindow弹出窗体的背景
    }


    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // Closes the popup before any permission dialog or other activity appears.
            dismiss();
            int id = v.getId();
            if (id == R.id.ll_take_camera) {
                // The camera path uses a plain runtime check. When permission is missing, this
                // click only requests it with code MY_PERMISSIONS_REQUEST_CAMERA and does not
                // start the capture.
                if (ContextCompat.checkSelfPermission(mActivity,
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(mActivity,
                            new String[]{Manifest.permission.CAMERA},
                            MY_PERMISSIONS_REQUEST_CAMERA);

                } else {
                    getPicFromCapture();
                }
            } else if (id == R.id.ll_take_photo) {

                // The gallery path asks for both storage permissions through RxPermissions. The
                // emitted value is true only when every requested permission is granted; otherwise
                // a toast asks the user to grant them.
                mRxPermissions
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    getPicFromContent();
                                } else {
                                    Toast.makeText(mActivity, "请授权", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }

        }

    };

    private final static int MY_PERMISSIONS_REQUEST_CAMERA = 0;

    private final RxPermissions mRxPermissions;

    private void initListener() {
        // 设置按钮监听
        btn_pick_photo.setOnClickListener(itemsOnClick);
        btn_take_photo.setOnClickListener(itemsOnClick);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // The tap-outside check compares the touch Y with the top of pop_layout inside the
                // menu view. A release above that edge, in the dimmed area, dismisses the popup.
                // Returning true consumes every touch on the root view.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }

    private void initView(View menuView) {
        btn_take_photo = (LinearLayout) menuView
                .findViewById(R.id.ll_take_camera);
        btn_pick_photo = (LinearLayout) menuView
                .findViewById(R.id.ll_take_photo);
        // Cancel only closes the popup; no activity is started.
        btn_cancel = (Button) menuView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void deletTempFile() {


    }

    /**
     * @param needCrop 是否需要剪切
     */
    public void setNeedCrop(boolean needCrop) {
        // Read when the camera or gallery result arrives, so it must be set before then.
        mNeedCrop = needCrop;
    }

    private Uri mCameraUri;
    //进行相机拍照准备
    private void getPicFromCapture() {
        // 判断是否挂载了SD卡
        String storageState = Environment.getExternalStorageState();
        // Capture starts only while external storage is mounted; otherwise a toast is shown and
        // nothing is launched.
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            mTempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
            // mkdir creates a single directory level, which is enough here because the temp folder
            // sits directly under the storage root.
            if (!mTempFile.getParentFile().exists()) {
                mTempFile.getParentFile().mkdir();
            }
            Log.i("gp", mTempFile.toString());


            if (Build.VERSION.SDK_INT >= 23) {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, mTempFile.getAbsolutePath());
                mCameraUri = FileProvider.getUriForFile(mActivity, "com.module.workform.fileprovider", mTempFile);

                intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);

                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_READ_URI_PERMISSION);

            } else {

                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTempFile));
            }
            // Which object starts the activity decides which onActivityResult receives
            // CAMERA_REQUEST_CODE.
            if (mFragment != null) {
                mFragment.startActivityForResult(intent, CAMERA_REQUEST_CODE);
            } else {
                mActivity.startActivityForResult(intent, CAMERA_REQUEST_CODE);
            }
        } else {
            Toast.makeText(mActivity, "没有sd卡", Toast.LENGTH_SHORT).show();
        }
    }

    private void getPicFromContent(){
        try{
            // Opens any image picker. An exception such as no matching activity is turned into an
            // error toast.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            if (mFragment != null) {
                mFragment.startActivityForResult(intent, GALLERY_REQUEST_CODE);
            } else {
                mActivity.startActivityForResult(intent, GALLERY_REQUEST_CODE);
            }
        }catch (Exception e){
            Toast.makeText(mActivity, "错误", Toast.LENGTH_SHORT).show();
        }
    }

    private Uri mCropUri;

    /**
     * Builds a crop intent for the given source URI. Aspect and output-size extras are included
     * only if their setters were called. The result is expected at mCropUri, which the
     * CROP_REQUEST_CODE branch of getPhoteResult decodes.
     */
    public void crop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("circleCrop", "false");

        if (mIsSetCropRate) {
            intent.putExtra("aspectX", CROP_RATE_WIDTH);
            intent.putExtra("aspectY", CROP_RATE_HEIGHT);
        }
        if (mIsSetCropPix) {
            // outputX,outputY 是剪裁图片的宽高
            intent.putExtra("outputX", CROP_PIX_WIDTH);
            intent.putExtra("outputY", CROP_PIX_HEIGHT);

        }
        // Lets the cropping app read the source URI and write the output.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Makes sure <external>/temp/cropImage.jpg exists, creating the parent directories and an
        // empty file when it is absent. A creation failure is only logged.
        mUritempFile = new File(Environment.getExternalStorageDirectory() + "/temp/cropImage.jpg");
        if (!mUritempFile.exists()) {
            mUritempFile.getParentFile().mkdirs();
            try {
                mUritempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // With return-data false the cropped image is not carried in the result Intent; it is read
        // back from the output URI instead.
        intent.putExtra("return-data", false);

        Uri uritempFile = Uri.fromFile(mUritempFile);
        String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";//temp file
        // Stored in a field because getPhoteResult decodes this same URI when the crop result
        // arrives.
        mCropUri = Uri.parse(IMAGE_FILE_LOCATION);
        intent.putExtra("output", mCropUri);

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);

        // If no activity handles the crop action, a toast is shown and no crop result
        // ever arrives.
        try {
            if (mFragment != null) {
                mFragment.startActivityForResult(intent, CROP_REQUEST_CODE);
            } else {
                mActivity.startActivityForResult(intent, CROP_REQUEST_CODE);
            }
        } catch (Exception e) {
            Toast.makeText(mActivity, "错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Call this before crop() runs, which happens inside getPhoteResult, so that the aspect extras
     * are included.
     */
    public void setCropRate(int widthRate, int heightRate) {
        mIsSetCropRate = true;
        CROP_RATE_WIDTH = widthRate;
        CROP_RATE_HEIGHT = heightRate;
    }

    /**
     * Same ordering as setCropRate: the flag must be set before crop() builds the intent.
     */
    public void setCropPix(int widthPix, int heightPix) {
        mIsSetCropPix = true;
        CROP_PIX_WIDTH = widthPix;
        CROP_PIX_HEIGHT = heightPix;
    }

    /**
     * Opens the URI through the content resolver and decodes it, closing the stream in finally
     * even if decoding throws. BitmapFactory returns null for data it cannot decode.
     */
    private Bitmap decodeUri(Uri uri) throws IOException {
        InputStream in = mActivity.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }

    private boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Ignores any result that is not RESULT_OK, then branches on the request code. Only the
     * listener for the branch that runs is used, so the others may be null. Unknown request codes
     * fall through with no effect.
     */
    public void getPhoteResult(int requestCode, int resultCode, Intent data, GalleryResultListener galleryPhoto, CameraRessultListener cameraPhoto, CropRessultListener cropPhoto) {
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case GALLERY_REQUEST_CODE:
                // 从相册返回的数据
                if (data != null) {
                    // Reports the absolute path resolved by FileUtil, then crops the original
                    // content URI rather than that path.
                    Uri uri = data.getData();
                    galleryPhoto.galleryPhotoPath(FileUtil.getAbsolutePathFromUri(mActivity,uri));
                    if (mNeedCrop) {
                        crop(uri);
                    }
                }
                break;

            case CAMERA_REQUEST_CODE:
                // 从相机返回的数据
                if (hasSdcard()) {
                    Uri fileUri = null;
                    // On API 23+ the photo is decoded from mCameraUri, which is rebuilt from the
                    // fixed temp path if it is null. The bitmap is re-saved as
                    // UPLOAD_FILE_PATH/headImg.jpg, and that saved path is what gets reported.
                    if (Build.VERSION.SDK_INT >= 23) {
                        Bitmap image = null;
                        try {
                            if (mCameraUri == null) {
                                mCameraUri = FileProvider.getUriForFile(mActivity, "com.module.workform.fileprovider",
                                        new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME));
                            }
                            image = decodeUri(mCameraUri);
                            String path = BitmapUtil.saveBitmap(image, UPLOAD_FILE_NAME, UPLOAD_FILE_PATH);
                            if (!mNeedCrop){
                                cameraPhoto.cameraPhotoPath(path);
                            }
                            fileUri = mCameraUri;
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            // Breaking out on a read failure skips both the listener and the crop.
                            break;
                        } catch (IOException e) {
                            e.printStackTrace();
                            break;
                        }

                    } else {
                        // Before API 23 the camera wrote straight to mTempFile, so that file's
                        // path is reported without re-saving.
                        fileUri = Uri.fromFile(mTempFile);
                        if (!mNeedCrop) {
                            cameraPhoto.cameraPhotoPath(mTempFile.getAbsolutePath());
                        }
                    }
                    // Cropping starts from the camera's own URI (the content or file URI), not
                    // from the re-saved copy.
                    if (mNeedCrop) {
                        crop(fileUri);
                    }

                } else {
                    Toast.makeText(mActivity, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
                }
                break;
            case CROP_REQUEST_CODE:
                // 从剪切图片返回的数据
                if (data != null) {
                    // Stays empty if decoding or saving throws, and the listener is still called,
                    // so it receives "" on failure.
                    String path = "";
                    try {
                        Bitmap image = decodeUri(mCropUri);
                        path = BitmapUtil.saveBitmap(image, UPLOAD_FILE_NAME, UPLOAD_FILE_PATH);

                        File file = new File(path);
                        long fileLength = file.length();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    cropPhoto.cropPhotoPath(path);

                }
                break;
        }
    }
}
