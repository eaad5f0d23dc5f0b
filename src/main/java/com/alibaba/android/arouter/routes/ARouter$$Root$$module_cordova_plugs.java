/*
 * Maps the ModuleCordovaPlugs group name to its group class; the group's single route is added
 * only when that class's loadInto runs.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$module_cordova_plugs implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("ModuleCordovaPlugs", ARouter$$Group$$ModuleCordovaPlugs.class);
  }
}
