package com.lorlara.batman;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evritor.workform.home.HomeActivityTest;
import com.evritor.workform.utils.CacheUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubserver.DbCenterServer;

/** An app screen, its user signed in against the DbCenter stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppScreenTest {
    protected DbCenterServer server;
    protected DbCenterServer.Account me;

    @Before
    public void signIn() throws Exception {
        HomeActivityTest.signIn();
        server = HomeActivityTest.server;
        me = HomeActivityTest.me;
    }

    @After
    public void stop() {
        server.stop();
        CacheUtils.setLoginInfo(null);
        ARouter.getInstance().destroy();
    }

    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        HomeActivityTest.waitFor(done);
    }

    /** The texts of one view (by id) of each of a list's rows, as the list builds them. */
    protected static String rows(ListView list, int id) {
        StringBuilder texts = new StringBuilder();
        ListAdapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            View text = a.getView(i, null, list).findViewById(id);
            if (text instanceof TextView) texts.append('[').append(((TextView) text).getText()).append(']');
        }
        return texts.toString();
    }
}
