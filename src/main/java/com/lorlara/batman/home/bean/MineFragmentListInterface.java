package com.lorlara.batman.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * @类说明 : 我的页面的各个列表的父类
 */

public interface MineFragmentListInterface extends MultiItemEntity {

    /**
     * Item type codes for MultiItemEntity rows; keep every value distinct.
     */
    int ITEM_TYPE_MENU_ITEM = 0;//item的各种文字

    int ITEM_TYPE_MESSAGE_ITEM = 1;//消息中心item

    int ITEM_TYPE_HEAD_ITEM = 2;//head item

    int ITEM_TYPE_BIG_LINE = 3;//间隔线

    int ITEM_TYPE_THIN_LINE = 4;//间隔线
}
