package com.lorlara.batman.myFlower;

import android.app.Activity;
import android.widget.ListView;

import com.lorlara.batman.AppScreenTest;
import com.shimaowy.maoguanjia.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

public class MyRedFlowerActivity_SmwyTest extends AppScreenTest {

    @Test
    public void showsTheFlowersTheServerSends() throws Exception {
        Map<String, Object> f = new HashMap<>();
        f.put("giveBy", "Li");
        f.put("recordNum", "2");
        f.put("message", "Thanks");
        f.put("giveTime", "2026-12-01 10:00:00");
        me.flowers.add(f);
        Activity flowers = Robolectric.buildActivity(MyRedFlowerActivity_Smwy.class).setup().get();
        ListView list = flowers.findViewById(R.id.list_ticket);
        waitFor(() -> rows(list, R.id.tv_consumer_name).equals("[Li  送了2个红包]"));
        waitFor(() -> rows(list, R.id.tv_consumer_message).equals("[Li留言:Thanks]"));
    }
}
