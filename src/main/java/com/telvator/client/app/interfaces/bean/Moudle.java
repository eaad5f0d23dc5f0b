/*
 * Builds a hardcoded menu of four groups, each a RecordsBean with a label and a list of AppsBean
 * entries pairing a mipmap image resource with a label. getList creates every object fresh on each
 * call and keeps no state, so each caller gets its own lists. Group order follows the outer index
 * 0 to 3, and entries within a group follow the inner index, giving 3, 8, 11 and 7 entries, 29 in
 * all.
 */
package com.telvator.client.app.interfaces.bean;

import com.telvator.client.app.R;

import java.util.ArrayList;
import java.util.List;

public class Moudle {

    /**
     * Each outer pass makes one group, fills it in the matching switch case, then appends it, so
     * list position equals the case number.
     */
    public static List<Auth.RecordsBean> getList() {
        List<Auth.RecordsBean> lists = new ArrayList<>();
        // The bound of 4 matches the four cases; a larger bound would append groups with neither
        // label nor apps, since the switch has no default.
        for (int i = 0; i < 4; i++) {
            // A new group per pass, so no group object is shared between indices and editing one
            // never affects another.
            Auth.RecordsBean moudle = new Auth.RecordsBean();
            switch (i) {
                case 0:
                    moudle.setDesc("我的");
                    // The inner index starts at 1, so q < 4 yields three entries, q 1 to 3.
                    List<Auth.RecordsBean.AppsBean> list = new ArrayList<>();
                    for (int q = 1; q < 4; q++) {
                        // Created fresh for each q before the checks, so every appended entry is a
                        // distinct object.
                        Auth.RecordsBean.AppsBean child = new Auth.RecordsBean.AppsBean();
                        // Each q value matches exactly one if, so every entry gets one image and
                        // one label; a q with no matching if would still be added, blank.
                        if (q == 1) {
                            child.setUrlImage(R.mipmap.test_1);
                            child.setDesc("我的待办");
                        }
                        if (q == 2) {
                            child.setUrlImage(R.mipmap.test_2);
                            child.setDesc("我的申请");
                        }
                        if (q == 3) {
                            child.setUrlImage(R.mipmap.test_3);
                            child.setDesc("我已处理");
                        }
                        list.add(child);
                    }
                    moudle.setApps(list);
                    break;
                case 1:
                    moudle.setDesc("查询");
                    // q runs 1 to 8; entries 5 to 8 reuse the images of entries 1 to 4 in the same
                    // order, with the same labels suffixed 2.
                    List<Auth.RecordsBean.AppsBean> list2 = new ArrayList<>();
                    for (int q = 1; q < 9; q++) {
                        Auth.RecordsBean.AppsBean child2 = new Auth.RecordsBean.AppsBean();
                        if (q == 1) {
                            child2.setUrlImage(R.mipmap.test_5);
                            child2.setDesc("服务单申请");
                        }
                        if (q == 2) {
                            child2.setUrlImage(R.mipmap.test_6);
                            child2.setDesc("保养申请");
                        }
                        if (q == 3) {
                            child2.setUrlImage(R.mipmap.test_7);
                            child2.setDesc("库存查询");
                        }
                        if (q == 4) {
                            child2.setUrlImage(R.mipmap.test_8);
                            child2.setDesc("巡查巡检查询");
                        }
                        if (q == 5) {
                            child2.setUrlImage(R.mipmap.test_5);
                            child2.setDesc("服务单申请2");
                        }
                        if (q == 6) {
                            child2.setUrlImage(R.mipmap.test_6);
                            child2.setDesc("保养申请2");
                        }
                        if (q == 7) {
                            child2.setUrlImage(R.mipmap.test_7);
                            child2.setDesc("库存查询2");
                        }
                        if (q == 8) {
                            child2.setUrlImage(R.mipmap.test_8);
                            child2.setDesc("巡查巡检查询2");
                        }
                        list2.add(child2);
                    }
                    moudle.setApps(list2);
                    break;
                case 2:
                    moudle.setDesc("监控");
                    List<Auth.RecordsBean.AppsBean> list3 = new ArrayList<>();
                    // q runs 1 to 11: entries 1 to 4 use test_1 to test_4, 5 to 8 repeat them, and
                    // 9 to 11 use test_2 to test_4; for example q = 9 sets test_2 with the label
                    // ending in 3.
                    for (int q = 1; q < 12; q++) {
                        Auth.RecordsBean.AppsBean child3 = new Auth.RecordsBean.AppsBean();
                        if (q == 1) {
                            child3.setUrlImage(R.mipmap.test_1);
                            child3.setDesc("服务单监控");
                        }
                        if (q == 2) {
                            child3.setUrlImage(R.mipmap.test_2);
                            child3.setDesc("保养监控");
                        }
                        if (q == 3) {
                            child3.setUrlImage(R.mipmap.test_3);
                            child3.setDesc("库存监控");
                        }
                        if (q == 4) {
                            child3.setUrlImage(R.mipmap.test_4);
                            child3.setDesc("巡查巡检监控");
                        }
                        if (q == 5) {
                            child3.setUrlImage(R.mipmap.test_1);
                            child3.setDesc("服务单监控2");
                        }
                        if (q == 6) {
                            child3.setUrlImage(R.mipmap.test_2);
                            child3.setDesc("保养监控2");
                        }
                        if (q == 7) {
                            child3.setUrlImage(R.mipmap.test_3);
                            child3.setDesc("库存监控2");
                        }
                        if (q == 8) {
                            child3.setUrlImage(R.mipmap.test_4);
                            child3.setDesc("巡查巡检监控2");
                        }
                        if (q == 9) {
                            child3.setUrlImage(R.mipmap.test_2);
                            child3.setDesc("保养监控3");
                        }
                        if (q == 10) {
                            child3.setUrlImage(R.mipmap.test_3);
                            child3.setDesc("库存监控3");
                        }
                        if (q == 11) {
                            child3.setUrlImage(R.mipmap.test_4);
                            child3.setDesc("巡查巡检监控3");
                        }
                        list3.add(child3);
                    }
                    moudle.setApps(list3);
                    break;
                case 3:
                    moudle.setDesc("分析");
                    List<Auth.RecordsBean.AppsBean> list4 = new ArrayList<>();
                    // q runs 1 to 7; labels repeat those of the query group, but q = 6 uses test_7
                    // and q = 7 uses test_8, so the image-label pairing differs from that group.
                    for (int q = 1; q < 8; q++) {
                        Auth.RecordsBean.AppsBean child4 = new Auth.RecordsBean.AppsBean();
                        if (q == 1) {
                            child4.setUrlImage(R.mipmap.test_5);
                            child4.setDesc("服务单申请");
                        }
                        if (q == 2) {
                            child4.setUrlImage(R.mipmap.test_6);
                            child4.setDesc("保养申请");
                        }
                        if (q == 3) {
                            child4.setUrlImage(R.mipmap.test_7);
                            child4.setDesc("库存查询");
                        }
                        if (q == 4) {
                            child4.setUrlImage(R.mipmap.test_8);
                            child4.setDesc("巡查巡检查询");
                        }
                        if (q == 5) {
                            child4.setUrlImage(R.mipmap.test_5);
                            child4.setDesc("服务单申请2");
                        }
                        if (q == 6) {
                            child4.setUrlImage(R.mipmap.test_7);
                            child4.setDesc("保养申请2");
                        }
                        if (q == 7) {
                            child4.setUrlImage(R.mipmap.test_8);
                            child4.setDesc("库存查询2");
                        }
                        list4.add(child4);
                    }
                    moudle.setApps(list4);
                    break;
            }

            // Runs after the switch for every index, so the result always has exactly four groups.
            lists.add(moudle);

        }
        return lists;
    }

}
