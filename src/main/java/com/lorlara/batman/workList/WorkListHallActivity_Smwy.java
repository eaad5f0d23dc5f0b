/*
 * Hall list screen reached through the router path on the class, which swaps in the customized
 * fragment.
 */
package com.lorlara.batman.workList;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evritor.workform.fragment.HallNewFragment;

import module.newe.qwy.worklList.WorkListHallActivity;

@Route(path = "/appSmwy/WorkList/WorkListHallActivity_Smwy")
public class WorkListHallActivity_Smwy extends WorkListHallActivity {


    @NonNull
    @Override
    public HallNewFragment getFragment() {
        HallNewFragment fragment = new HallNewFragment_Smwy();
        // The fragment gets the register flag in its arguments and view status 5 before it is
        // handed back to the parent activity.
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_code_is_register", true);
        fragment.setArguments(bundle);
        fragment.setViewByStatus(5);
        return fragment;
    }
}
