/*
 * Holds the string codes that the mine-page adapter switches on. Each code picks a menu row's icon
 * and the screen a tap on that row opens.
 */
package com.lorlara.batman.home.adapter;

public class FunctionUtil {

    /**
     * AI装房
     */
    public static final String CODE_AI_HOUSE_BUILDER = "M08";
    /**
     * 认证
     */
    public static  final  String CODE_IDENTIFY ="M0501";
    /**
     * 我的工单
     */
    public static  final  String  CODE_MY_WORK_LIST="M0502";
    /**
     * 我的报事
     */
    public static  final  String  CODE_MY_BAO_SHI="M0503";
    /**
     * 产品管理
     */
    public static  final  String  CODE_PRODUCT_MANAGER="M0504";
    /**
     * 我的红花
     */
    public static  final  String  CODE_MY_RED_FLOWER="M0505";

    /**
     * 我的收入
     */
    public static final String CODE_MY_INCOME = "M0506";

}
