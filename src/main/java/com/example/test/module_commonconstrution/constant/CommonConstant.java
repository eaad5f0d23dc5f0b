/*
 * Holds a mutable static server address that stays null until it is assigned.
 */
package com.example.test.module_commonconstrution.constant;

public class CommonConstant {

    public static String ZHUO_HUI_SERVER_ADDREESS;

}
