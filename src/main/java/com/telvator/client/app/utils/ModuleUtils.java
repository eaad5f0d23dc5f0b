/*
 * Maps module titles for the inspection, personal center, maintenance and service order screens to
 * mipmap icon resources, filled once in the static block. getChildIcon looks up a title and falls
 * back to a default icon.
 */
package com.telvator.client.app.utils;

import com.telvator.client.app.R;

import java.util.HashMap;

public class ModuleUtils {

    private static final HashMap<String, Integer> childicon = new HashMap<String, Integer>();

    static {
        //巡检
        putChildIcon("巡检监控", R.mipmap.inspmonitor_read);
        putChildIcon("巡检查询", R.mipmap.insporder_read);
        putChildIcon("巡检执行", R.mipmap.inspresult_read);
        //个人中心
        putChildIcon("我的申请", R.mipmap.myapply_read);
        putChildIcon("我的消息", R.mipmap.mymessage_read);
        putChildIcon("我的绩效", R.mipmap.myperformance_read);
        putChildIcon("我的报事", R.mipmap.myreport_read);
        putChildIcon("我的排班", R.mipmap.myschedule_read);
        //保养
        putChildIcon("保养监控", R.mipmap.pmomonitor_read);
        putChildIcon("保养单查询", R.mipmap.pmorder_read);
        putChildIcon("保养执行", R.mipmap.pmresult_read);
        //服务单
        putChildIcon("服务单执行", R.mipmap.srresult_read);
        putChildIcon("服务单监控", R.mipmap.workmonitor_read);
        putChildIcon("服务单查询", R.mipmap.workorder_read);
    }


    private static void putChildIcon(String key, int resid) {

        childicon.put(key, resid);

    }


    public static int getChildIcon(String key) {
        Integer integer = childicon.get(key);
        if (null == integer) {
            // An unknown title is stored with the default icon before the lookup below. The map
            // therefore gains one entry per new title, and later calls for that title find it
            // directly.
            childicon.put(key, R.mipmap.signin_local_gallry);
        }
        return childicon.get(key);

    }


}
