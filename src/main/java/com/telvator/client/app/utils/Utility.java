/*
 * Static helpers for an Android client: device identity lookups, dp/sp/px conversion, package,
 * service and GPS queries, intents that open the installer, dialer, camera, scanner and an in-app
 * web page, and logout flows that clear stored login data and images before routing to the login
 * screen. Shared state lives in three static fields: a cached screen width, and the two service
 * intents that startService stores and stopService later reads. So stopService only stops services
 * that startService launched earlier in the same process. The other methods keep no state of their
 * own; they read the passed Context, the default SharedPreferences, PreferencesHelper or
 * DBManager.
 */
package com.telvator.client.app.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.test.module_commonconstrution.arouter.Arouter_Old_Qwy_Module_Path;
import com.telvator.client.app.R;
import com.telvator.client.app.app.AppManager;
import com.telvator.client.app.interfaces.bean.Auth;
import com.telvator.client.app.interfaces.bean.SystemSetting;
import com.telvator.client.app.interfaces.bean.User;
import com.telvator.client.app.service.LocationService;
import com.telvator.client.app.service.UploadImageService;
import com.telvator.client.app.ui.activity.H5Activity;
import com.telvator.client.app.ui.activity.basis.CaptureActivity;
import com.telvator.client.app.utils.db.DBManager;
import com.telvator.client.app.utils.db.Record;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class Utility {
    /**
     * Cached screen width in pixels, where -1 means not measured yet; getScreenWidth fills it once
     * and then returns it without measuring again.
     */
    public static int width = -1;
    /**
     * Assigned only when the stored GPS setting turns tracking on, so it stays null otherwise and
     * stopService then skips it.
     */
    private static Intent gpsIntent;
    /**
     * Assigned on every startService call and read by stopService.
     */
    private static Intent uploadImageIntent;

    /**
     * 截取二维码的id
     *
     * @param result 扫描结果
     * @return
     */
    public static String getScanCode(String result) {
        // Stays empty until a branch assigns it, which the catch block relies on to fall back to
        // the raw input.
        String scanCodestr = "";
        try {
            if (result.contains("id=")) {

                // The +3 skips the "id=" itself, and the end is the first "&" after it, or the end
                // of the string when none follows. For example, "x?id=42&t=1" and "x?id=42" give "42".
                int idStart = result.indexOf("id=") + 3;
                int idEnd = result.indexOf("&", idStart);
                String resultstr = result.substring(idStart, idEnd == -1 ? result.length() : idEnd);

                scanCodestr = resultstr;
            } else {
                // Scan text without "id=" is returned whole, unchanged.
                scanCodestr = result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If anything throws before an assignment, for example a null result failing at
            // contains, the method returns the input itself.
            if (TextUtils.isEmpty(scanCodestr)) {
                scanCodestr = result;
            }
        }
        return scanCodestr;

    }

    /**
     * 打开app应用安装程序
     *
     * @param file     路径
     * @param activity 上下文
     */
    public static void install(File file, Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The file: Uri with the APK MIME type hands the package to the system installer.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        activity.startActivity(intent);
        // The calling activity is finished right after the installer starts, so it is not left on
        // the back stack.
        activity.finish();
    }


    /**
     * 判断service的启动状态
     *
     * @param context 上下文
     * @param serviceName 全包名
     * @return
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, and the loop checks each one against
        // the fully qualified class name.
        List<ActivityManager.RunningServiceInfo> lists = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo rs : lists
                ) {
            // The loop does not stop at a match; the result is true if any entry matched.
            if (serviceName.equals(rs.service.getClassName())) {
                isRunning = true;
            }
        }
        return isRunning;
    }

    /**
     * 获取多进程的SharedPreferences
     * 
     * @param context 上下文
     * @return 返回SharedPreferences对象
     */
    public static SharedPreferences getMutiProcessSharedPrefs(Context context) {
        // MODE_MULTI_PROCESS makes the "mutipro" file be reloaded when fetched, so values written
        // by another process of the app can be seen.
        return context.getSharedPreferences("mutipro", Context.MODE_MULTI_PROCESS);
    }

    /**
     * 判断当前手机的应用程序是否在运行
     *
     * @param context     上下文
     * @param packageName 应用包名
     * @return boolean 返回是否运行的标志
     */
    public static boolean isAppAlive(Context context, String packageName) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos
                = activityManager.getRunningAppProcesses();
        for (int i = 0; i < processInfos.size(); i++) {
            // The process name must match exactly, so a secondary process such as "pkg:remote"
            // does not count as the package.
            if (processInfos.get(i).processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取手机IMEI
     *
     * @param context 上下文
     * @return IMEI  获取手机IMEI
     */
    public static String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }


    /**
     * 获取手机Android ID
     *
     * @param context     上下文
     * @return Android ID  获取手机Android ID
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取手机串号
     *
     * @return Serial
     * 获取手机串号
     */
    public static String getSerialNumber() {
        return Build.SERIAL;
    }

    /**
     * 获取手机串号
     *
     * @param context 上下文
     * @return Serial
     * 获取手机串号
     */
    public static String getSerialNumber(Context context) {
        String serial = getSerialNumber();
        // Build.SERIAL is tried first and the IMEI is used only when the serial is null or empty.
        if (TextUtils.isEmpty(serial)) {
            serial = getIMEI(context);
        }
        return serial;
    }

    /**
     * 获取手机信息
     *
     * @param context 上下文
     * @return DisplayMetrics  获取手机信息
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        Resources resources = context.getResources();
        return resources.getDisplayMetrics();
    }

    /**
     * 根据手机分辨率从DP转成为PX
     *
     * @param context  上下文
     * @param dipValue DIP
     * @return
     */
    public static final int dp2px(Context context, float dipValue) {
        float density = getDisplayMetrics(context).density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative input: 10 dp
        // at density 2.75 gives 27.5 + 0.5, cast to 28.
        return (int) (dipValue * density + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     *
     * @param context 上下文
     * @param pxValue PV
     * @return
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in the other direction: 100 px at density 3 gives 33.33 + 0.5, cast to 33.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp 转成为 px
     *
     * @param context    上下文
     * @param spVatlue sp
     * @return rese
     */
    public static final int sp2px(Context context, float spVatlue) {
        DisplayMetrics dm = getDisplayMetrics(context);
        // scaledDensity includes the user's font-size setting, so the same sp value grows when the
        // system font is enlarged.
        return (int) (spVatlue * dm.scaledDensity + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     *
     * @param context
     * @param pxValue
     * @return
     */
    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 获取版本名称
     *
     * @param context 上下文
     * @return
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            // Returns null when the app's own package lookup fails, so callers must handle a null
            // name.
            return null;
        }
    }


    /**
     * 获取meta-data
     *
     * @param context 上下文
     * @param key key
     * @return
     */
    public static Object getMetaData(Context context, String key) {
        Object result = null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appinfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // The raw Bundle value is returned as Object and the caller must cast it; it stays
            // null when the key is absent or the lookup fails.
            result = appinfo.metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {

        }
        return result;
    }

    /**
     * 拨打电话
     */
    public static void dail(Context context, String phonenum) {
        Uri telUri = Uri.parse("tel:" + phonenum);
        // ACTION_DIAL only fills the number into the dialer; the user still places the call.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, telUri);
        context.startActivity(dialIntent);
    }

    /**
     * 获取手机内存卡的状态
     */
    public static boolean isExitsSdcard() {
        // Only MEDIA_MOUNTED counts as present; a read-only mount returns false.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取当前顶部的Activity
     *
     * @param context
     * @return
     */

    public static String getTopActivity(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first task, the most recent one, is read, and its top activity's class name is
        // returned.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (runningTaskInfos != null)
            return (runningTaskInfos.get(0).topActivity).getClassName();
        else
            return "";
    }

    /**
     * 获取当前语言
     *
     * @param context
     * @return
     */
    public static Locale getLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;

        return locale;
    }

    /**
     * 获得的屏幕大小
     *
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm;
        // The first call measures the default display through WindowManager; every later call
        // returns the cached width, whatever context is passed.
        if (width == -1) {
            dm = new DisplayMetrics();
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            manager.getDefaultDisplay().getMetrics(dm);
            width = dm.widthPixels;
        }
        return width;
    }

    /**
     * 检测数量
     *
     * @param et
     * @param length
     */
    public static void setWordLength(final EditText et, final int length, View mActivity) {

        // The counter view is always looked up by the id btn_reject inside the given view.
        final TextView count_tv = (TextView) mActivity.findViewById(R.id.btn_reject);
        // Setting a new filter array replaces any input filters already on the field, leaving only
        // the length limit.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        // The counter starts at the remaining room: a limit of 200 with 150 characters already
        // typed shows 50.
        if (et.length() > 0) {
            int count = length - et.length();
            count_tv.setText(String.valueOf(count));
        } else {
            count_tv.setText(String.valueOf(length));
        }
        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int size = length - s.length();
                // The count turns red exactly when no room is left and shows blue (#47b3da)
                // otherwise; the length filter keeps the size from going below zero.
                if (size != 0) {
                    count_tv.setTextColor(Color.parseColor("#47b3da"));
                    count_tv.setText(String.valueOf(size));
                } else {
                    count_tv.setTextColor(Color.RED);
                    count_tv.setText("0");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 从sqlite表[wsData]中查询name=value的记录的字段[s]，查不到时返回value
     *
     * @param context
     * @param wsData
     * @param s
     * @param name
     * @param value
     * @return
     */
    public static String getValue(Context context, String wsData, String s, String name, String value) {
        // Only the value is quoted by sqlEscapeString, so O'Neil becomes 'O''Neil'; the table,
        // column and name are inserted as given. A missing or empty result returns the value
        // passed in.
        String tel = DBManager.getDBManager(context).getValue(wsData, s, name + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(value)));
        return TextUtils.isEmpty(tel) ? value : tel;
    }


    /**
     * 跳转登录同时在sharedpreferences里存入最近一次登录的用户名和服务器地址
     */
    public static void startLoginActivityOrClearData(Context context) {
        // Push is stopped first so no notification arrives for the account being logged out.
        JPushInterface.stopPush(context);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (UserHelper.getSavedUser() != null) {
            // The login id is saved before the User entry is removed below, since getSavedUser
            // reads that entry; the login screen can prefill it from "last_login_name".
            sharedPreferences.edit().putString("last_login_name", UserHelper.getSavedUser().getRecord().getLoginId()).apply();
        }
        // The current "address" setting is copied to "last_address" to keep the last server
        // address.
        sharedPreferences.edit().putString("last_address", sharedPreferences.getString("address", "")).apply();
        sharedPreferences.edit().putBoolean("MJ_islogin", false).apply();
        PreferencesHelper.remove(Auth.class);
        PreferencesHelper.remove(User.class);
        // Removes the whole image folder and the in-memory image cache, so no picture from this
        // session is left.
        clearImageData();
        ImageCache.getInstance().clear();
        sharedPreferences.edit().remove("firstOpen").apply();
        sharedPreferences.edit().remove("h5_test").apply();
        // All open activities are finished before navigating; FLAG_ACTIVITY_NEW_TASK lets the
        // login screen start from a non-activity context.
        AppManager.getAppManager().finishAllActivity();
        ARouter.getInstance().build(Arouter_Old_Qwy_Module_Path.Workfrom.LoginActivity)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                      .navigation();
        FileUtil.deleteOneFile(ImageUtils.getImagePath("srcavatar.jpg"));
    }

    /**
     * 跳转登录
     */
    public static void startLoginActivity(Context context) {
        // Lighter than startLoginActivityOrClearData: it keeps Auth, the images, "firstOpen" and
        // "h5_test", and only removes the User entry, clears the login flag and deletes the avatar
        // file.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        JPushInterface.stopPush(context);
        AppManager.getAppManager().finishAllActivity();
        Intent intent = new Intent();
        ARouter.getInstance().build(Arouter_Old_Qwy_Module_Path.Workfrom.LoginActivity)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                      .navigation();
        PreferencesHelper.remove(User.class);
        sharedPreferences.edit().putBoolean("MJ_islogin", false).apply();
        FileUtil.deleteOneFile(ImageUtils.getImagePath("srcavatar.jpg"));
    }

    /**
     * 删除sqlite里面的数据和图片
     *
     * @param context
     * @param record
     */
    public static void deleteH5Image(Context context, Record record) {
        // The database row is deleted first, then the full image and its thumbnail, both located
        // by the record's "imageUrl"; files that do not exist are skipped.
        DBManager.getDBManager(context).delete(record);
        File file = new File(ImageUtils.getH5ImagePath(record.getString("imageUrl")));
        if (file.exists()) {
            file.delete();
        }
        File thfile = new File(ImageUtils.getH5ImageThumPath(record.getString("imageUrl")));
        if (thfile.exists()) {
            thfile.delete();
        }
    }

    /**
     * 删除图片
     *
     * @param name
     */
    public static void deleteH5ImageNotUpload(String name) {
        // Same file cleanup as deleteH5Image, for an image that has no database row.
        File file = new File(ImageUtils.getH5ImagePath(name));
        if (file.exists()) {
            file.delete();
        }
        File thfile = new File(ImageUtils.getH5ImageThumPath(name));
        if (thfile.exists()) {
            thfile.delete();
        }
    }


    /**
     * 调起二维码扫描界面
     *
     * @param activity 上下文
     * @param requestCode 识别码
     */
    public static void startScanActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 调用相机拍照
     *
     * @param activity 上下文
     * @param requestCode 识别码
     * @param imagePath  存储路径
     */
    public static void startPhotoActivity(Activity activity, int requestCode, String imagePath) {
        // 启动系统相机
        startPhotoAcitivity(activity, requestCode, imagePath, 0);
    }

    /**
     * 启动相机
     *
     * @param activity     上下文
     * @param requestCode  识别码
     * @param imagePath    相机图片路径
     * @param cameraFacing 相机
     */
    public static void startPhotoAcitivity(Activity activity, int requestCode, String imagePath, int cameraFacing) {
        // 启动系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The facing value is passed through as an extra; startPhotoActivity passes 0.
        intent.putExtra("android.intent.extras.CAMERA_FACING", cameraFacing);
        File file = new File(Constant.STOREPATH);
        if (!file.exists()) {
            // mkdir creates only the last directory level and fails when a parent is missing.
            file.mkdir();
        }
        // EXTRA_OUTPUT makes the camera app write the picture to this path, so the caller reads
        // the file when the result arrives.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(ImageUtils.getImagePath(imagePath))));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 删除图片文件夹里面的所有图片
     */


    public static void clearImageData() {
        File file = new File(Constant.IMAGEPATH);
        if (file.exists()) {
            // Removes the whole folder at Constant.IMAGEPATH; nothing happens when it does not
            // exist.
            FileUtil.deleteFile(file);
        }
    }

    /**
     * 删除H5图片文件夹里面的所有图片
     */
    public static void clearH5ImageData() {
        File file = new File(Constant.H5IMAGEPATH);
        if (file.exists()) {
            // Removes the whole folder at Constant.H5IMAGEPATH; nothing happens when it does not
            // exist.
            FileUtil.deleteFile(file);
        }
    }

    /**
     * 检测数量
     *
     * @param et
     * @param length
     */
    public static void setWordLength(final EditText et, final int length, Activity mActivity) {

        // Looks up the counter by btn_reject in the activity and hands it to the four-argument
        // version, which shares the counting behaviour of the View overload.
        final TextView count_tv = (TextView) mActivity.findViewById(R.id.btn_reject);

        setWordLength(et, length, mActivity, count_tv);
    }

    /**
     * 检测数量
     *
     * @param et
     * @param length
     */
    public static void setWordLength(final EditText et, final int length, Activity mActivity, final TextView count_tv) {

        // Replaces any filters already on the field with just the length limit.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        if (et.length() > 0) {
            int count = length - et.length();
            count_tv.setText(String.valueOf(count));
        } else {
            count_tv.setText(String.valueOf(length));
        }
        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int size = length - s.length();
                if (size != 0) {
                    count_tv.setTextColor(Color.parseColor("#47b3da"));
                    count_tv.setText(String.valueOf(size));
                } else {
                    count_tv.setTextColor(Color.RED);
                    count_tv.setText("0");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 判断程序是否打开gps
     *
     * @param context
     * @return
     */
    public static boolean gpsIsOpen(Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; with GPS off and network location on, this still
        // returns false.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Opens H5Activity with the stored token placed into the url; an empty or null url opens
     * nothing.
     */
    public static void moudlesToH5Activity(String title, String url, Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Intent intent = new Intent();
        intent.putExtra("h5_title", title);
        intent.putExtra("hideH5Header", false);
        if (!TextUtils.isEmpty(url)) {
            // The current token is inserted right after "accessToken=". For example,
            // "p?accessToken=&a=1" with token T gives "p?accessToken=T&a=1". A url without the
            // marker is opened as it is; the -1 limit keeps an empty part after it, as in
            // "p?accessToken=".
            String str = !url.contains("accessToken=") ? url : url.split("accessToken=", -1)[0] + "accessToken=" + UserHelper.getToken() + url.split("accessToken=", -1)[1];
            if (url.startsWith("http")) {
                intent.putExtra("h5_url", str);
            } else {
                String cache = sharedPreferences.getString("address", "");
                intent.putExtra("h5_url", cache + "/" + str);
            }
            intent.setClass(context, H5Activity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Opens H5Activity with the url unchanged: no token is added and no base address is prefixed.
     */
    public static void startH5Activity(String title, String url, Context context) {
        Intent intent = new Intent();
        intent.putExtra("h5_title", title);
        intent.putExtra("hideH5Header", false);
        intent.putExtra("h5_url", url);
        intent.setClass(context, H5Activity.class);
        context.startActivity(intent);
    }

    public static void startService(Context contexts) {
        SystemSetting systemSetting = PreferencesHelper.getData(SystemSetting.class);
        if (systemSetting != null) {
            SystemSetting.RecordBean record = systemSetting.getRecord();
            if (record != null) {
                String state = record.getIS_GPS();
                if (!TextUtils.isEmpty(state)) {
                    Log.i("FMC", "startService" + state);
                    // The location service starts only when IS_GPS is exactly "1" and a
                    // TRAJECTORY_CYCLE value is set, which is passed on as the "gpsTime" string.
                    if (state.equals("1") && !TextUtils.isEmpty(record.getTRAJECTORY_CYCLE())) {
                        gpsIntent = new Intent(contexts, LocationService.class);

                        gpsIntent.putExtra("gpsTime", record.getTRAJECTORY_CYCLE());
                        contexts.startService(gpsIntent);
                    }
                }
            }
        }
        // The upload service starts on every call, even when no SystemSetting is stored.
        uploadImageIntent = new Intent(contexts, UploadImageService.class);
        contexts.startService(uploadImageIntent);
    }

    public static void stopService(Context contexts) {
        // The null checks cover intents never created, for example when GPS tracking was off or
        // startService was never called.
        if (gpsIntent != null)
            contexts.stopService(gpsIntent);

        if (uploadImageIntent != null)
            contexts.stopService(uploadImageIntent);
    }

    /**
     * Clears only the stored Auth, User and SystemSetting entries; unlike the logout methods, it
     * touches no preferences, files or screens.
     */
    public static void deleteFmcData() {
        PreferencesHelper.remove(Auth.class);
        PreferencesHelper.remove(User.class);
        PreferencesHelper.remove(SystemSetting.class);
    }
}
