package com.evritor.workform;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.test.module_commonconstrution.arouter.ArouterPathConst.Module_Olde_Oplus_Qwy;
import com.example.test.module_commonconstrution.arouter.Arouter_Old_Qwy_Module_Path;
import com.evritor.workform.home.HomeActivity;
import com.evritor.workform.property.PropertyServiceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OldModuleRoutesTest {

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    private static Intent open(String path) throws InterruptedException {
        // ARouter keeps the first test's application unless given one (destroy needs debug mode).
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build(path).withString("key_html_url", "http://127.0.0.1/apply.html").navigation(app);
        Intent[] started = new Intent[1];
        StubSession.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The group's own paths: the application hands Workfrom's five to the app module's screens. */
    @Test
    public void everyPathOfTheGroupOpensItsScreen() throws Exception {
        assertEquals(LoginActivity.class.getName(), open(Module_Olde_Oplus_Qwy.LoginActivity).getComponent().getClassName());
        assertEquals(RegisterActivity.class.getName(), open(Module_Olde_Oplus_Qwy.RegisterActivity).getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), open(Module_Olde_Oplus_Qwy.HomeActivity).getComponent().getClassName());
        assertEquals(ChangeSignatureActivity.class.getName(), open(Module_Olde_Oplus_Qwy.Workform.ChangeSignatureActivity).getComponent().getClassName());
        assertEquals(MyRedFlowerActivity.class.getName(), open(Module_Olde_Oplus_Qwy.Workform.MyRedFlowerActivity).getComponent().getClassName());
        Intent property = open(Arouter_Old_Qwy_Module_Path.Property.PropertyServiceActivity);
        PropertyServiceActivity screen = Robolectric.buildActivity(PropertyServiceActivity.class, property).setup().get();
        WebView page = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1/apply.html", shadowOf(page).getLastLoadedUrl());
    }
}
