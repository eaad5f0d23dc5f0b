package ui.webView;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.module.cordova.module_cordova_plugs.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utils.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CordovaWebActivityTest {

    @Before
    public void setUp() {
        ARouter.openDebug(); // lets destroy() reset the router for the next test
    }

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    @Test
    public void routeOpensLocalPageAndBridgeDialsAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = "file:///android_asset/www/idCard.html#/attence/tk1/A01";
        ARouter.getInstance().build("/ModuleCordovaPlugs/webView/CordovaWebActivity").withString("url", url).navigation();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CordovaWebActivity.class.getName(), started.getComponent().getClassName());
        CordovaWebActivity activity = Robolectric.buildActivity(CordovaWebActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        WebView webView = activity.findViewById(R.id.cordova_webview);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(activity.getAssets().open("www/idCard.html").available() > 0);
        assertEquals("idCard.html", PreferenceManager.getDefaultSharedPreferences(activity)
                .getString(SPUtils.KEY_ENTER_URL, null));

        Object bridge = shadowOf(webView).getJavascriptInterface("client_qwy");
        bridge.getClass().getMethod("jumpCallPhone", String.class).invoke(bridge, "10086");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:10086"), dial.getData());

        bridge.getClass().getMethod("closeActivity").invoke(bridge);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageUnderHtml5FolderLoads() {
        String url = "file:///android_asset/html5/www/idCard.html#/authEntication/139/tk1";
        CordovaWebActivity activity = Robolectric.buildActivity(CordovaWebActivity.class,
                new Intent().putExtra("url", url)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.cordova_webview)).getLastLoadedUrl());
        assertEquals("idCard.html", PreferenceManager.getDefaultSharedPreferences(activity)
                .getString(SPUtils.KEY_ENTER_URL, null));
    }

    @Test
    public void closeFromFirstPageClosesThatPageNotTheNewerOne() {
        String url = "file:///android_asset/www/idCard.html#/attence/tk1/A01";
        CordovaWebActivity first = Robolectric.buildActivity(CordovaWebActivity.class,
                new Intent().putExtra("url", url)).setup().get();
        CordovaWebActivity second = Robolectric.buildActivity(CordovaWebActivity.class,
                new Intent().putExtra("url", url)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Object bridge = shadowOf((WebView) first.findViewById(R.id.cordova_webview)).getJavascriptInterface("client_qwy");
        try {
            bridge.getClass().getMethod("closeActivity").invoke(bridge);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(first.isFinishing());
        assertFalse(second.isFinishing());
    }
}
