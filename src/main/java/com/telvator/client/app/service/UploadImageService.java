package com.telvator.client.app.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;

import com.telvator.client.app.api.UserApi;
import com.telvator.client.app.base.BaseData;
import com.telvator.client.app.interfaces.bean.H5UploadImage;
import com.telvator.client.app.interfaces.bean.UploadImage;
import com.telvator.client.app.utils.ImageUtils;
import com.telvator.client.app.utils.UserHelper;
import com.telvator.client.app.utils.Utility;
import com.telvator.client.app.utils.XLog;
import com.telvator.client.app.utils.db.DBManager;
import com.telvator.client.app.utils.db.Record;
import com.telvator.client.app.utils.retrofit2.observer.ApiFactory;
import com.telvator.client.app.utils.retrofit2.subscriber.ResponseHandler;
import com.telvator.client.app.utils.retrofit2.subscriber.RxBus;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Watches connectivity changes and uploads the images waiting in the "h5_image" table. Progress is
 * reported on RxBus as uploadImageIsWifiUp, uploadImageIng and uploadImageComplete events.
 */
public class UploadImageService extends Service {
    /**
     * Static, so the value outlives a single service instance in the process. -1 means no
     * connection.
     */
    private static int lastType = -1;
    private SharedPreferences defaultSharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(mConnectivityChanged, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private BroadcastReceiver mConnectivityChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean hasConnectivity = false;
            H5UploadImage h5UploadImage = new H5UploadImage();
            // Every exception is swallowed. A broadcast without network info therefore ends with
            // no upload and lastType left unchanged.
            try {
                NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (info != null && info.isConnected()) {
                    hasConnectivity = true;
                }
                int netType = info.getType();
                if (hasConnectivity) {
                    // When "wifi_up" is false, images upload on any network. When it is true, they
                    // upload only on Wi-Fi; on other networks only the pending count is announced.
                    boolean wifi_up = defaultSharedPreferences.getBoolean("wifi_up", false);
                    if (!wifi_up) {//设置任意网络都上传原图
                        queryImageDB(true);
                    } else {//只在wifi上传原图
                        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                            queryImageDB(true);
                        } else {
                            queryImageDB(false);
                        }
                    }
                    //记录本次网络类型
                    if (lastType != netType) {
                        lastType = netType;
                    }
                } else {
                    lastType = -1;
                }

            } catch (Exception e) {

            }

        }
    };
    /**
     * Count of images still to commit. It is reset on each query and decremented once per
     * successful commit.
     */
    private int imageListSize = 0;
    /** imageUrl of the rows being sent, so a second connectivity broadcast does not send them again. */
    private final Set<String> uploading = new HashSet<>();

    private void queryImageDB(boolean iswifiup) {
        List<Record> list = DBManager.getDBManager(this).getRecords("h5_image", null);
        XLog.i(list.size() + "~~~list=" + list, this);
        if (list.size() > 0) {
            imageListSize = list.size();
            // Every record's upload starts at once, with no waiting between them.
            if (iswifiup) {//直接上传所有图片
                for (Record record : list) {
                    uploadImage(record);
                }
            } else {//通知待上传图片个数
                H5UploadImage h5UploadImage = new H5UploadImage();
                h5UploadImage.setUploadImageType("uploadImageIsWifiUp");
                h5UploadImage.setImageCount(imageListSize);
                RxBus.getDefault().send(h5UploadImage);
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Two steps: upload the file, then commit the returned file id with the record's owner fields.
     * A record whose file is missing on disk is skipped and stays in the table.
     */
    private void uploadImage(final Record record) {
        final File files = new File(ImageUtils.getH5ImagePath(record.getString("imageUrl")));
        if (files.exists() && uploading.add(record.getString("imageUrl"))) {
            H5UploadImage h5UploadImage = new H5UploadImage();
            h5UploadImage.setUploadImageType("uploadImageIng");
            h5UploadImage.setImageCount(imageListSize);
            RxBus.getDefault().send(h5UploadImage);

            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), files);
            ApiFactory.getFactory().create(UserApi.class)
                    .uploadImgForClient(defaultSharedPreferences.getString("address", "") + "/file/upload/uploadArray", UserHelper.getToken(), requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<UploadImage>() {
                        @Override
                        public void onCompleted() {
                            XLog.i("uploadImage result：onCompleted", UploadImageService.this);
                        }

                        @Override
                        public void onError(Throwable e) {
                            XLog.i("uploadImage result：onError:" + e, UploadImageService.this);
                            uploading.remove(record.getString("imageUrl"));
                        }

                        @Override
                        public void onNext(UploadImage result) {
                            // Only the first returned record's id is committed.
                            uploadFilesService(record, result.getRecord().get(0).getId());
                        }
                    });
        }
    }


    private void uploadFilesService(final Record record, String fileid) {
        ApiFactory.getFactory().create(UserApi.class)
                .uploadImgForServer(defaultSharedPreferences.getString("address", "") + "/file/upload/commitToStore", UserHelper.getToken(),
                        UserHelper.getToken(), record.getString("ownerId"),
                        record.getString("ownerObject"), record.getString("ownerType"),
                        fileid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        XLog.i("uploadFilesService result：onError:" + e, UploadImageService.this);
                        uploading.remove(record.getString("imageUrl"));
                    }

                    @Override
                    public void onNext(BaseData result) {
                        // Each commit lowers the remaining count, so 3 pending images become 2
                        // after the first commit. The local image and record are deleted only
                        // after the commit succeeds.
                        if (ResponseHandler.SUCCESS_STATUS.equals(result.getStatus())) {
                            imageListSize--;
                            H5UploadImage h5UploadImage = new H5UploadImage();
                            h5UploadImage.setUploadImageType("uploadImageComplete");
                            h5UploadImage.setImageCount(imageListSize);
                            RxBus.getDefault().send(h5UploadImage);
                            Utility.deleteH5Image(UploadImageService.this, record);
                        }
                        uploading.remove(record.getString("imageUrl"));
                        XLog.i("uploadFilesService result：onNext:" + result.getStatus() + result.getMessage(), UploadImageService.this);
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mConnectivityChanged);//注销网络状态改变广播
    }
}
