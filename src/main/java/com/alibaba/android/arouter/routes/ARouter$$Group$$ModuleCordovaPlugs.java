/*
 * Registers a single route in the ModuleCordovaPlugs group, mapping one path to CordovaWebActivity
 * as an activity destination, so a lookup by that exact path key resolves to this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import ui.webView.CordovaWebActivity;

public class ARouter$$Group$$ModuleCordovaPlugs implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/ModuleCordovaPlugs/webView/CordovaWebActivity", RouteMeta.build(RouteType.ACTIVITY, CordovaWebActivity.class, "/modulecordovaplugs/webview/cordovawebactivity", "modulecordovaplugs", null, -1, -2147483648));
  }
}
