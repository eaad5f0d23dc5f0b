package com.evritor.workform;

import android.widget.EditText;
import android.widget.TextView;

import com.evritor.workform.utils.CacheUtils;
import com.module.workform.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.DbCenterServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private DbCenterServer server;

    @Before
    public void setUp() throws Exception {
        server = StubSession.start();
    }

    @After
    public void tearDown() {
        server.stop();
        CacheUtils.setLoginInfo(null);
    }

    @Test
    public void textOver500IsCutAndAGoodOneIsStored() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText field = (EditText) activity.findViewById(R.id.et_suggest);
        char[] tooLong = new char[600];
        Arrays.fill(tooLong, 'a');
        field.setText(new String(tooLong));
        assertEquals(500, field.length());
        assertEquals("输入字符不能超过500位", ShadowToast.getTextOfLatestToast());

        field.setText("The list should refresh faster");
        activity.findViewById(R.id.btn_commit).performClick();
        StubSession.waitFor(activity::isFinishing);
        assertEquals(Arrays.asList("The list should refresh faster"), server.accounts.get(StubSession.TEL).feedback);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.info_feedback_ok)));
    }

    @Test
    public void helpSuggestionCountsItsCharactersAndIsStored() throws Exception {
        PassCodeHelpActivity activity = Robolectric.buildActivity(PassCodeHelpActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_suggest)).setText("Gate code fails");
        assertEquals("15/500", ((TextView) activity.findViewById(R.id.tv_count)).getText().toString());
        activity.findViewById(R.id.btn_submit).performClick();
        StubSession.waitFor(activity::isFinishing);
        assertEquals(Arrays.asList("Gate code fails"), server.accounts.get(StubSession.TEL).feedback);
    }
}
