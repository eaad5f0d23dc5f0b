/*
 * Screen reached through its ARouter path that shows the message list. It puts a new
 * MessageFragment_Smwy into its frame container and sets the top bar title.
 */
package com.lorlara.batman.message;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telvator.client.app.R;

import module.newe.qwy.base.activity.BaseTopbarWorkActivity;

@Route(path = "/appSmwy/Message/MessageActivity_Smwy")
public class MessageActivity_Smwy extends BaseTopbarWorkActivity {

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_only_frame_layout;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        FragmentTransaction ts = getSupportFragmentManager().beginTransaction();
        MessageFragment_Smwy messageFragment_smwy = new MessageFragment_Smwy();
        // The status is set on the fragment before the transaction is committed, so it is already
        // in place when the fragment is added.
        messageFragment_smwy.setViewByStatus(5);
        ts.replace(R.id.fl_container, messageFragment_smwy);
        ts.commit();
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        setTitleString("消息");
    }

    @Override
    protected void initListener(View view, Bundle savedInstanceState) {

    }
}
