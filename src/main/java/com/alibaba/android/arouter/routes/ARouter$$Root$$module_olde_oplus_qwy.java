/*
 * Ties the moduleOldOplus name to its group class; the name matches the first segment of every key
 * that class puts into the atlas.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$module_olde_oplus_qwy implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("moduleOldOplus", ARouter$$Group$$moduleOldOplus.class);
  }
}
