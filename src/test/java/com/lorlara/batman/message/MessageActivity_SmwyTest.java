package com.lorlara.batman.message;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlara.batman.AppScreenTest;
import com.shimaowy.maoguanjia.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class MessageActivity_SmwyTest extends AppScreenTest {

    @Test
    public void showsTheServersMessages() throws Exception {
        Map<String, Object> m = new HashMap<>();
        m.put("title", "Ticket assigned");
        m.put("time", "2026-12-01 10:00:00");
        me.messages.add(m);
        Activity messages = Robolectric.buildActivity(MessageActivity_Smwy.class).setup().get();
        assertEquals("消息", ((TextView) messages.findViewById(com.telvator.client.app.R.id.tv_header)).getText().toString());
        ListView list = messages.findViewById(R.id.list_message);
        waitFor(() -> rows(list, R.id.tv_message_name).equals("[Ticket assigned]"));
    }
}
