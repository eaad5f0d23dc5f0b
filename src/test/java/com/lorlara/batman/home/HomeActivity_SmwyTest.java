package com.lorlara.batman.home;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evritor.workform.ProgramTest;
import com.lorlara.batman.home.fragment.MineFragment_Smwy;
import com.lorlara.batman.login.LoginActivity_Smwy;
import com.shimaowy.maoguanjia.R;
import com.telvator.client.app.service.LocationService;
import com.telvator.client.app.service.UploadImageService;
import com.telvator.client.app.utils.ImageUtils;
import com.telvator.client.app.utils.db.DBManager;
import com.telvator.client.app.utils.db.Record;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import cn.szx.simplescanner.zbar.ZBarScannerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the app's login to its home tabs, against both server stand-ins. */
public class HomeActivity_SmwyTest extends ProgramTest {

    private HomeActivity_Smwy home() throws Exception {
        return (HomeActivity_Smwy) signIn(Robolectric.buildActivity(LoginActivity_Smwy.class).setup().get());
    }

    private static RecyclerView list(Activity home, Class<?> tab) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment f : ((HomeActivity_Smwy) home).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.rv_list);
        }
        throw new AssertionError(tab);
    }

    private static void click(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void homeTabShowsTheServersAppsAndOpensThem() throws Exception {
        HomeActivity_Smwy home = home();
        RecyclerView apps = list(home, com.lorlara.batman.home.fragment.Homefragment_smwy.class);
        assertTrue(texts(apps), texts(apps).contains("[查询]\n   [服务单查询]\n   [巡检]"));
        click(apps, 2);
        Intent page = nextScreen();
        assertEquals("com.telvator.client.app.ui.activity.H5Activity", page.getComponent().getClassName());
        assertTrue(page.getStringExtra("h5_url"), page.getStringExtra("h5_url").endsWith("/h5/check/?accessToken=" + com.telvator.client.app.utils.UserHelper.getToken()));
        click(apps, 1);
        assertEquals("module.newe.qwy.worklList.WorkListHallActivity", nextScreen().getComponent().getClassName());
    }

    @Test
    public void anAppWhoseAddressHasNoTokenMarkerOpensAsItIs() throws Exception {
        com.telvator.client.app.utils.Utility.moudlesToH5Activity("公告", "/h5/notice/", home());
        String url = nextScreen().getStringExtra("h5_url");
        assertTrue(url, url.endsWith("/h5/notice/"));
    }

    @Test
    public void homeButtonsOpenTheTaskReportAndCheckInPages() throws Exception {
        HomeActivity_Smwy home = home();
        String tasks = ucServer.url() + "/h5/mytask/?accessToken=" + com.telvator.client.app.utils.UserHelper.getToken();
        home.findViewById(R.id.ll_worklist_on_handle).performClick();
        assertEquals(tasks + "#/finishToday", nextScreen().getStringExtra("h5_url"));
        home.findViewById(R.id.ll_report).performClick();
        assertEquals(tasks + "#/srtask/repair", nextScreen().getStringExtra("h5_url"));
        home.findViewById(R.id.ll_check_work).performClick();
        assertEquals("file:///android_asset/www/idCard.html#/attence/" + me.token + "/A7", nextScreen().getStringExtra("url"));
    }

    @Test
    public void mineTabShowsThePersonAndTheServersMenuWhoseRowsOpenTheirScreens() throws Exception {
        HomeActivity_Smwy home = home();
        home.findViewById(R.id.rb_mine).performClick();
        RecyclerView mine = list(home, MineFragment_Smwy.class);
        waitFor(() -> mine.getAdapter().getItemCount() == 7 && texts(mine).contains("User 13800000001"));
        String[] screens = {"com.lorlara.batman.person.PersonalInfoActivity_Smwy", "module.newe.qwy.home.mine.MineIncomeActivity",
                "ui.webView.CordovaWebActivity", "com.telvator.client.app.ui.activity.H5Activity",
                "com.lorlara.batman.productManager.ProductManageActivity", "com.lorlara.batman.myFlower.MyRedFlowerActivity_Smwy",
                "com.lorlara.batman.setting.SettingActivity_Smwy"};
        for (int i = 0; i < screens.length; i++) {
            click(mine, i);
            assertEquals(screens[i], nextScreen().getComponent().getClassName());
        }
    }

    @Test
    public void mineTabShowsADecimalScoreAsItsWholeStars() throws Exception {
        HomeActivity_Smwy home = home();
        me.score = "4.5";
        home.findViewById(R.id.rb_mine).performClick();
        RecyclerView mine = list(home, MineFragment_Smwy.class);
        waitFor(() -> mine.getAdapter().getItemCount() == 7 && texts(mine).contains("User 13800000001"));
        assertTrue(texts(mine), texts(mine).contains("[★★★★☆]"));
    }

    @Test
    public void homeStartsTheH5ServicesWhichUploadQueuedPhotosUntilLogout() throws Exception {
        ucServer.settings.put("IS_GPS", "1");
        HomeActivity_Smwy home = home();
        Map<String, Intent> started = new HashMap<>();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) started.put(i.getComponent().getClassName(), i);
        assertEquals("60", started.get(LocationService.class.getName()).getStringExtra("gpsTime"));

        File photo = new File(ImageUtils.getH5ImagePath("p1.jpg"));
        photo.getParentFile().mkdirs();
        new FileOutputStream(photo).close();
        Record record = new Record("h5_image");
        record.setValue("ownerId", "T-9");
        record.setValue("ownerObject", "WO_TASK");
        record.setValue("ownerType", "PHOTO");
        record.setValue("imageUrl", "p1.jpg");
        DBManager.getDBManager(app).insert(record);
        Robolectric.buildService(UploadImageService.class, started.get(UploadImageService.class.getName())).create();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true)));
        waitFor(() -> ucServer.files.size() == 1 && "T-9".equals(ucServer.files.get(0).ownerId));

        home.findViewById(R.id.rb_mine).performClick();
        RecyclerView mine = list(home, MineFragment_Smwy.class);
        waitFor(() -> mine.getAdapter().getItemCount() == 7);
        click(mine, 0);
        open(nextScreen()).findViewById(R.id.tv_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(UploadImageService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void scanningHandsTheCodeBack() throws Exception {
        home().findViewById(R.id.ll_scan).performClick();
        Activity scan = open(nextScreen());
        ZBarScannerView camera = (ZBarScannerView) ((android.view.ViewGroup) scan.findViewById(com.telvator.client.app.R.id.fl_root)).getChildAt(0);
        camera.onDecoded("https://x/asset?id=42&t=1");
        assertTrue(scan.isFinishing());
        assertEquals("https://x/asset?id=42&t=1", shadowOf(scan).getResultIntent().getStringExtra("scan_result"));
    }
}
