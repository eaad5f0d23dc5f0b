/*
 * Fills the route table for the appSmwy group with ten activity destinations, each keyed by a
 * mixed-case path whose first segment, appSmwy, is the name the matching root registers for this
 * group. Every entry passes RouteMeta.build the activity class, a lower-cased copy of the path,
 * the lower-cased group name, no parameter map, and the same priority and extra values.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlara.batman.home.HomeActivity_Smwy;
import com.lorlara.batman.home.QrCodeScanActivity_Smqy;
import com.lorlara.batman.login.ForgotPwdActivitySmwy;
import com.lorlara.batman.login.LoginActivity_Smwy;
import com.lorlara.batman.login.RegisteActivity_smwy;
import com.lorlara.batman.message.MessageActivity_Smwy;
import com.lorlara.batman.myFlower.MyRedFlowerActivity_Smwy;
import com.lorlara.batman.person.ChangeSignatureActivity_Smwy;
import com.lorlara.batman.person.PersonalInfoActivity_Smwy;
import com.lorlara.batman.workList.WorkListHallActivity_Smwy;

import java.util.Map;

public class ARouter$$Group$$appSmwy implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys are compared as exact strings, so callers must use this casing; the path stored inside
    // the RouteMeta is the lower-cased form instead.
    atlas.put("/appSmwy/Message/MessageActivity_Smwy", RouteMeta.build(RouteType.ACTIVITY, MessageActivity_Smwy.class, "/appsmwy/message/messageactivity_smwy", "appsmwy", null, -1, -2147483648));
    // Person here and person on the last entry are different segments; a caller who swaps their
    // case gets no match.
    atlas.put("/appSmwy/Person/ChangeSignatureActivity_Smwy", RouteMeta.build(RouteType.ACTIVITY, ChangeSignatureActivity_Smwy.class, "/appsmwy/person/changesignatureactivity_smwy", "appsmwy", null, -1, -2147483648));
    atlas.put("/appSmwy/WorkList/WorkListHallActivity_Smwy", RouteMeta.build(RouteType.ACTIVITY, WorkListHallActivity_Smwy.class, "/appsmwy/worklist/worklisthallactivity_smwy", "appsmwy", null, -1, -2147483648));
    atlas.put("/appSmwy/home/HomeActivity_Smwy", RouteMeta.build(RouteType.ACTIVITY, HomeActivity_Smwy.class, "/appsmwy/home/homeactivity_smwy", "appsmwy", null, -1, -2147483648));
    // This key names QrCodeScanActivity while its destination class is QrCodeScanActivity_Smqy, so
    // callers reach that class only through this exact string.
    atlas.put("/appSmwy/home/QrCodeScanActivity", RouteMeta.build(RouteType.ACTIVITY, QrCodeScanActivity_Smqy.class, "/appsmwy/home/qrcodescanactivity", "appsmwy", null, -1, -2147483648));
    atlas.put("/appSmwy/login/ForgotPwdActivitySmwy", RouteMeta.build(RouteType.ACTIVITY, ForgotPwdActivitySmwy.class, "/appsmwy/login/forgotpwdactivitysmwy", "appsmwy", null, -1, -2147483648));
    atlas.put("/appSmwy/login/LoginActivity_Smwy", RouteMeta.build(RouteType.ACTIVITY, LoginActivity_Smwy.class, "/appsmwy/login/loginactivity_smwy", "appsmwy", null, -1, -2147483648));
    atlas.put("/appSmwy/login/RegisteActivity_smwy", RouteMeta.build(RouteType.ACTIVITY, RegisteActivity_smwy.class, "/appsmwy/login/registeactivity_smwy", "appsmwy", null, -1, -2147483648));
    atlas.put("/appSmwy/myFlower/MyRedFlowerActivity_Smwy", RouteMeta.build(RouteType.ACTIVITY, MyRedFlowerActivity_Smwy.class, "/appsmwy/myflower/myredfloweractivity_smwy", "appsmwy", null, -1, -2147483648));
    // Each key is distinct, so no put here replaces an earlier one; a later route reusing a key
    // would overwrite its entry.
    atlas.put("/appSmwy/person/PersonalInfoActivity_Smwy", RouteMeta.build(RouteType.ACTIVITY, PersonalInfoActivity_Smwy.class, "/appsmwy/person/personalinfoactivity_smwy", "appsmwy", null, -1, -2147483648));
  }
}
