/*
 * Fills the route table for the moduleNewOplus group with five activity destinations, keyed by
 * mixed-case paths that begin with the group name the matching root registers. Each RouteMeta
 * carries the lower-cased path, the lower-cased group, no parameter map and the same priority and
 * extra values.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import module.newe.qwy.guide.GuideActivity;
import module.newe.qwy.home.mine.MineIncomeActivity;
import module.newe.qwy.personal.PersonalInfoActivity;
import module.newe.qwy.worklList.WorkListHallActivity;
import module.newe.qwy.worklList.workListActivity;

public class ARouter$$Group$$moduleNewOplus implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The Gudie segment is spelled that way in the key, and lookups must match it.
    atlas.put("/moduleNewOplus/Gudie/GuideActivity", RouteMeta.build(RouteType.ACTIVITY, GuideActivity.class, "/modulenewoplus/gudie/guideactivity", "modulenewoplus", null, -1, -2147483648));
    atlas.put("/moduleNewOplus/WorkList/Home/Mine/MineIncomeActivity", RouteMeta.build(RouteType.ACTIVITY, MineIncomeActivity.class, "/modulenewoplus/worklist/home/mine/mineincomeactivity", "modulenewoplus", null, -1, -2147483648));
    atlas.put("/moduleNewOplus/WorkList/WorkListHallActivity", RouteMeta.build(RouteType.ACTIVITY, WorkListHallActivity.class, "/modulenewoplus/worklist/worklisthallactivity", "modulenewoplus", null, -1, -2147483648));
    atlas.put("/moduleNewOplus/personal/PersonalInfoActivity", RouteMeta.build(RouteType.ACTIVITY, PersonalInfoActivity.class, "/modulenewoplus/personal/personalinfoactivity", "modulenewoplus", null, -1, -2147483648));
    // WorkList and workList differ only in case, so this key and the WorkListHallActivity one are
    // separate entries that callers must spell exactly.
    atlas.put("/moduleNewOplus/workList/workListActivity", RouteMeta.build(RouteType.ACTIVITY, workListActivity.class, "/modulenewoplus/worklist/worklistactivity", "modulenewoplus", null, -1, -2147483648));
  }
}
