package module.newe.qwy.realestate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.data.RetLogin;
import com.evritor.workform.utils.CacheUtils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import module.newe.qwy.R;
import module.newe.qwy.base.Fragment.BaseShowDialogFragment;
import stubserver.DbCenterServer;
import ui.webView.CordovaWebActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RealEstateTeamFragmentTest {
    private DbCenterServer server;

    @After
    public void tearDown() {
        server.stop();
        CacheUtils.setLoginInfo(null);
        ARouter.getInstance().destroy();
    }

    private static void waitFor(RecyclerView list, int rows) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; list.getAdapter().getItemCount() != rows
                && System.currentTimeMillis() < end; Thread.sleep(5)) {
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        }
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    /** Twelve repairers (and a cleaner, of another type) in the team list, after its first page of ten. */
    private RealEstateTeamActivity teamOfTwelve() throws Exception {
        server = DbCenterServer.start();
        ConfigUtils.getInstence().addConfigSettings(server.configBean());
        ARouter.openDebug(); // lets destroy() reset the router for the next test
        DbCenterServer.Account me = server.seedAccount("13800000001", "pw");
        me.token = "t1";
        CacheUtils.setLoginInfo(new Gson().fromJson("{id:'" + me.id + "',token:'t1'}", RetLogin.LoginInfo.class));
        server.addTeamMember("13900000000", "2", "Cleaner");
        for (int i = 1; i <= 12; i++) {
            server.addTeamMember(String.format("139%08d", i), "3", "Repairer");
        }
        RealEstateTeamActivity activity = Robolectric.buildActivity(RealEstateTeamActivity.class).setup().get();
        RealEstateTeamFragment fragment = RealEstateTeamFragment.newInstance();
        Bundle args = new Bundle();
        args.putString(RealEstateTeamFragment.TITLE_TYPE, "3");
        fragment.setArguments(args);
        activity.addFragment(android.R.id.content, fragment);
        ShadowLooper.idleMainLooper();
        waitFor((RecyclerView) activity.findViewById(R.id.list_view), 10);
        return activity;
    }

    @Test
    public void retryAfterAFailedLoadMoreGetsTheSamePage() throws Exception {
        RealEstateTeamActivity activity = teamOfTwelve();
        RecyclerView list = activity.findViewById(R.id.list_view);
        SwipeRefreshLayout spinner = activity.findViewById(R.id.refresh_view);
        server.failNext = 1;
        list.scrollToPosition(9);
        for (long end = System.currentTimeMillis() + 5000; (server.failNext > 0 || spinner.isRefreshing())
                && System.currentTimeMillis() < end; Thread.sleep(5)) {
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        }
        list.getAdapter().notifyItemChanged(9); // the last row binds again, which retries
        waitFor(list, 12);
    }

    @Test
    public void teamListPagesAndRedFlowerOpensItsPageThenReloads() throws Exception {
        RealEstateTeamActivity activity = teamOfTwelve();
        RecyclerView list = activity.findViewById(R.id.list_view);
        list.scrollToPosition(9);
        waitFor(list, 12);

        list.scrollToPosition(0);
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("User 13900000001", ((TextView) row.itemView.findViewById(R.id.tv_personal_name)).getText().toString());
        assertEquals("Repairer", ((TextView) row.itemView.findViewById(R.id.tv_duty)).getText().toString());

        row.itemView.findViewById(R.id.ll_red_flower).performClick();
        Intent page = shadowOf(activity).getNextStartedActivityForResult().intent;
        String url = page.getStringExtra("url");
        assertTrue(url, url.startsWith(server.baseUrl() + "/Pages/newIndex/Flower/sendFlower.html?userId=u3&token=t1"));
        CordovaWebActivity web = Robolectric.buildActivity(CordovaWebActivity.class, page).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.cordova_webview)).getLastLoadedUrl());

        shadowOf(activity).receiveResult(page, 1, null); // the page sent its flower
        waitFor(list, 10); // back to page one
    }

    @Test
    public void loadingDialogShownTwiceAndDismissedAtOnceGoesAway() throws Exception {
        server = DbCenterServer.start();
        RealEstateTeamActivity activity = Robolectric.buildActivity(RealEstateTeamActivity.class).setup().get();
        BaseShowDialogFragment page = new BaseShowDialogFragment();
        activity.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();

        page.showLoadingDialog();
        page.showLoadingDialog();
        page.dissmissLoadingDialog();
        ShadowLooper.idleMainLooper();

        assertNull(activity.getSupportFragmentManager().findFragmentByTag("loading"));
    }
}
