/*
 * Fills the route table for the moduleOldOplus group with six activity destinations from the
 * workform packages, each keyed by a mixed-case path starting with the group name its root
 * registers. Every RouteMeta is built the same way: activity type, destination class, lower-cased
 * path and group, no parameter map, and fixed priority and extra values.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.evritor.workform.ChangeSignatureActivity;
import com.evritor.workform.LoginActivity;
import com.evritor.workform.MyRedFlowerActivity;
import com.evritor.workform.RegisterActivity;
import com.evritor.workform.home.HomeActivity;
import com.evritor.workform.property.PropertyServiceActivity;

import java.util.Map;

public class ARouter$$Group$$moduleOldOplus implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Workform is capitalized here and on the next entry but lowercase on the last three, so keys
    // must be spelled with the exact casing each entry uses.
    atlas.put("/moduleOldOplus/Workform/ChangeSignatureActivity", RouteMeta.build(RouteType.ACTIVITY, ChangeSignatureActivity.class, "/moduleoldoplus/workform/changesignatureactivity", "moduleoldoplus", null, -1, -2147483648));
    atlas.put("/moduleOldOplus/Workform/MyRedFlowerActivity", RouteMeta.build(RouteType.ACTIVITY, MyRedFlowerActivity.class, "/moduleoldoplus/workform/myredfloweractivity", "moduleoldoplus", null, -1, -2147483648));
    // PropertyServiceActivity is the only destination under the property segment, matching its
    // separate package.
    atlas.put("/moduleOldOplus/property/PropertyServiceActivity", RouteMeta.build(RouteType.ACTIVITY, PropertyServiceActivity.class, "/moduleoldoplus/property/propertyserviceactivity", "moduleoldoplus", null, -1, -2147483648));
    atlas.put("/moduleOldOplus/workform/HomeActivity", RouteMeta.build(RouteType.ACTIVITY, HomeActivity.class, "/moduleoldoplus/workform/homeactivity", "moduleoldoplus", null, -1, -2147483648));
    atlas.put("/moduleOldOplus/workform/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/moduleoldoplus/workform/loginactivity", "moduleoldoplus", null, -1, -2147483648));
    atlas.put("/moduleOldOplus/workform/RegisterActivity", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/moduleoldoplus/workform/registeractivity", "moduleoldoplus", null, -1, -2147483648));
  }
}
