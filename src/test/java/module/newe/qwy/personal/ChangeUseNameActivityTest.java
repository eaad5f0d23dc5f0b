package module.newe.qwy.personal;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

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
import stubserver.DbCenterServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangeUseNameActivityTest {
    private DbCenterServer server;

    @After
    public void tearDown() {
        server.stop();
        CacheUtils.setLoginInfo(null);
    }

    @Test
    public void newNameReachesServerAndComesBack() throws Exception {
        server = DbCenterServer.start();
        ConfigUtils.getInstence().addConfigSettings(server.configBean());
        DbCenterServer.Account account = server.seedAccount("13800000001", "pw");
        account.token = "t1";
        CacheUtils.setLoginInfo(new Gson().fromJson("{id:'" + account.id + "',token:'t1'}", RetLogin.LoginInfo.class));

        ChangeUseNameActivity activity = Robolectric.buildActivity(ChangeUseNameActivity.class,
                new Intent().putExtra("intent_user_name", "Old Name")).setup().get();
        EditText name = activity.findViewById(R.id.et_name);
        TextView ok = activity.findViewById(R.id.tv_ok);
        assertEquals("Old Name", name.getText().toString());
        name.setText("");
        assertFalse(ok.isEnabled());
        name.setText("New Name");
        ok.performClick();
        for (long end = System.currentTimeMillis() + 5000; !activity.isFinishing() && System.currentTimeMillis() < end; Thread.sleep(5)) {
            ShadowLooper.idleMainLooper();
        }

        assertEquals("New Name", account.name);
        assertEquals(506, shadowOf(activity).getResultCode());
        assertEquals("New Name", shadowOf(activity).getResultIntent().getStringExtra("intent_user_name"));
        assertTrue(activity.isFinishing());
    }
}
