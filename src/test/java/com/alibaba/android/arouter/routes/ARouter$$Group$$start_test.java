package com.alibaba.android.arouter.routes;

import android.app.Activity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.evritor.workform.LoginActivity;
import com.evritor.workform.RegisterActivity;

import java.util.Map;

import com.example.test.module_commonconstrution.arouter.Arouter_Old_Qwy_Module_Path.Workfrom;

/** The sign-in routes; home goes to a plain Activity until the module's home screen exists. */
public class ARouter$$Group$$start_test implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        put(atlas, Workfrom.LoginActivity, LoginActivity.class);
        put(atlas, Workfrom.RegisterActivity, RegisterActivity.class);
        put(atlas, Workfrom.HomeActivity, Activity.class);
    }

    private static void put(Map<String, RouteMeta> atlas, String path, Class<?> target) {
        atlas.put(path, RouteMeta.build(RouteType.ACTIVITY, target, path, "moduleOldOplus", null, -1, Integer.MIN_VALUE));
    }
}
