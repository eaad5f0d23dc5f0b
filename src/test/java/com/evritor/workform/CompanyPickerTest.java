package com.evritor.workform;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.evritor.workform.data.RetEnterprise;
import com.evritor.workform.utils.CacheUtils;
import com.module.workform.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.DbCenterServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompanyPickerTest {
    private DbCenterServer server;
    private String alpha, beta;

    @Before
    public void setUp() throws Exception {
        server = StubSession.start();
        server.enterprises.clear();
        alpha = server.addEnterprise("Alpha Property", "1");
        beta = server.addEnterprise("Beta Services", "1");
        server.addEnterprise("Gamma Works", "2");
    }

    @After
    public void tearDown() {
        server.stop();
        CacheUtils.setLoginInfo(null);
    }

    private static RetEnterprise.EnterpriseInfo pickFirst(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.list_company);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(1, shadowOf(activity).getResultCode());
        return (RetEnterprise.EnterpriseInfo) shadowOf(activity).getResultIntent().getSerializableExtra("ENTERPRISE");
    }

    @Test
    public void filteredCompanyIsReturned() throws Exception {
        ChooseCompanyActivity activity = Robolectric.buildActivity(ChooseCompanyActivity.class, new Intent().putExtra("CODE", "1")).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_company);
        StubSession.waitFor(() -> list.getAdapter().getCount() == 2);
        ((EditText) activity.findViewById(R.id.et_search)).setText("Beta");
        assertEquals(1, list.getAdapter().getCount());
        RetEnterprise.EnterpriseInfo info = pickFirst(activity);
        assertEquals(beta, info.getId());
        assertEquals("Beta Services", info.getEnterpriseName());
    }

    @Test
    public void searchedCompanyIsReturnedAndShortKeysAreRefused() throws Exception {
        SearchCompanyActivity activity = Robolectric.buildActivity(SearchCompanyActivity.class).setup().get();
        EditText field = (EditText) activity.findViewById(R.id.et_search);
        // The host tracks the focused view itself.
        shadowOf(activity).setCurrentFocus(field);
        field.setText("Alph");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = (ListView) activity.findViewById(R.id.list_company);
        assertEquals(0, list.getAdapter().getCount());
        field.setText("Alpha");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StubSession.waitFor(() -> list.getAdapter().getCount() == 1);
        RetEnterprise.EnterpriseInfo info = pickFirst(activity);
        assertEquals(alpha, info.getId());
        assertEquals("Alpha Property", info.getEnterpriseName());
    }
}
