package com.telvator.client.app.ui.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvator.client.app.R;

/**
 * Guide page: how to allow the app's notifications on a Huawei phone.
 */
public class HuaweiFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView guide = new TextView(getContext());
        guide.setPadding(40, 40, 40, 40);
        guide.setText(R.string.notify_guide_huawei);
        return guide;
    }
}
