/*
 * Runs the settings page: a push-message switch, the cache size with a clear action, the version
 * name, and links to the feedback and terms screens. initView finds the switch icon and the
 * version text. initData fills them from the saved push choice, the cache size and the package
 * info, and initListener wires the clicks. The push switch keeps three things in step: the push
 * service state, the saved push flag, and isMessageTiggerOn together with its icon.
 */
package com.lorlara.batman.setting.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.test.module_commonconstrution.Base.fragment.BaseWorkFragment;
import com.example.test.module_commonconstrution.utils.DataCleanManager;
import com.evritor.workform.FeedbackActivity;
import com.evritor.workform.TosActivity;
import com.evritor.workform.utils.Utils;
import com.igexin.sdk.PushManager;
import com.shimaowy.maoguanjia.R;

/**
 * 类描述：设置界面
 */
public class SettingFragment_Smwy extends BaseWorkFragment {

    /**
     * Mirrors the icon currently shown. The click handler reads it to choose the toggle direction,
     * and only setMessageTriggerOn writes it here.
     */
    public boolean isMessageTiggerOn;
    private ImageView mIvMessageTrigger;
    private TextView mTv_version;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_smwy_setting;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // initData and initListener use the fields set here, so they depend on initView having run
        // first.
        mIvMessageTrigger = (ImageView) rootView.findViewById(R.id.iv_message_trigger);
        mTv_version = (TextView) rootView.findViewById(R.id.tv_version_code);

    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        TextView tvRamNum = (TextView) rootView.findViewById(R.id.tv_ram_num);
        // The switch opens showing the saved choice (-1, never set, counts as on), leaving it as it is.
        setMessageTriggerOn(Utils.getPushSwitch(getSafeActivity()) != 0);
        try {
            // getTotalCacheSize returns display text. If it throws, the stack trace is printed and
            // the text stays as the layout left it.
            tvRamNum.setText(DataCleanManager.getTotalCacheSize(getSafeActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shows the installed version name, or the version_name string if the package lookup
        // fails.
        mTv_version.setText("版本：" + getVersionName(getActivity()));

    }

    @Override
    protected void initListener(View rootView, Bundle savedInstanceState) {
        FrameLayout flFeedback;
        FrameLayout flServiceProtocal;
        FrameLayout flClearRam;
        // Declared final so the clear-cache listener can capture it. It is a second lookup of the
        // same id that initData uses.
        final TextView tvRamNum;
        flFeedback = (FrameLayout) rootView.findViewById(R.id.fl_feedback);
        flServiceProtocal = (FrameLayout) rootView.findViewById(R.id.fl_service_protocol);
        flClearRam = (FrameLayout) rootView.findViewById(R.id.fl_clear_ram);
        tvRamNum = (TextView) rootView.findViewById(R.id.tv_ram_num);
        flFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(getSafeActivity(), FeedbackActivity.class);
                SettingFragment_Smwy.this.getSafeActivity().startActivity(intent);
            }
        });

        flServiceProtocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(getSafeActivity(), TosActivity.class);
                SettingFragment_Smwy.this.getSafeActivity().startActivity(intent);
            }
        });

        mIvMessageTrigger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles from the current flag: on turns push off, and off turns it on.
                // setMeesagePushEnable then updates the flag.
                if (isMessageTiggerOn) {
                    //关闭push
                    setMeesagePushEnable(false);
                } else {
                    //打开push
                    setMeesagePushEnable(true);
                }
            }
        });

        flClearRam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size text is refreshed only when clearing reports success; otherwise it
                // keeps the old figure.
                if (DataCleanManager.clearAllCache(getSafeActivity())) {
                    try {
                        tvRamNum.setText(DataCleanManager.getTotalCacheSize(getSafeActivity()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });


    }

    /**
     * Keeps the flag and the icon in step. It changes neither the push service nor the saved
     * setting.
     */
    private void setMessageTriggerOn(boolean isOn) {
        if (isOn) {
            isMessageTiggerOn = true;
            mIvMessageTrigger.setImageResource(R.drawable.icon_smwy_trigger_on);
        } else {
            isMessageTiggerOn = false;
            mIvMessageTrigger.setImageResource(R.drawable.icon_smwy_trigger_off);

        }

    }

    /*
    * function:设置手机push消息
    * [isEnable] 是否接收消息
    * **/
    public void setMeesagePushEnable(boolean isEnable) {
        // Runs in this order: the push service first, then the saved flag, then the icon and
        // field. The saved flag is 1 for on and 0 for off, and initData reads it back the next
        // time the page opens.
        if (isEnable) {
            PushManager.getInstance().turnOnPush(getSafeActivity());
            Utils.setPushSwitch(getSafeActivity(), 1);
            setMessageTriggerOn(true);
        } else {
            PushManager.getInstance().turnOffPush(getSafeActivity());
            Utils.setPushSwitch(getSafeActivity(), 0);
            setMessageTriggerOn(false);
        }
    }

    /**
     * @param context
     * @return 当前版本名称
     */
    public static String getVersionName(Context context) {
        // Fallback value, kept when getPackageInfo throws, for example when the package name is
        // not found.
        String versionName = context.getResources().getString(R.string.version_name);
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

}
