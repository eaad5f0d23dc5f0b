package com.lorlara.batman.indentity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.evritor.workform.utils.CacheUtils;
import com.lorlara.batman.AppScreenTest;
import com.shimaowy.maoguanjia.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IndentityActivity_SmwyTest extends AppScreenTest {

    @Test
    public void identifyOpensTheIdCardPageAndTheEmptyPageAddsRows() throws Exception {
        Activity identity = Robolectric.buildActivity(IndentityActivity_Smwy.class).setup().get();
        identity.findViewById(R.id.tv_right).performClick();
        Intent page = shadowOf(identity.getApplication()).getNextStartedActivity();
        assertTrue(page.getStringExtra("url").endsWith("idCard.html#/authEntication/13800000001/" + CacheUtils.getToken()));
        identity.findViewById(R.id.tv_go_to_identity).performClick();
        assertEquals(12, ((RecyclerView) identity.findViewById(R.id.list_view)).getAdapter().getItemCount());
    }
}
