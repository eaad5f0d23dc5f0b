/*
 * Registers the appSmwy group name against its group class, so path lookups starting with /appSmwy
 * can find the class whose loadInto fills that group's routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app_smwy_qwy implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("appSmwy", ARouter$$Group$$appSmwy.class);
  }
}
