/*
 * Repeats the old work-order paths from ArouterPathConst.Module_Olde_Oplus_Qwy as mutable static
 * String fields. The login, register and home paths sit in Workfrom beside the Workform ones.
 */
package com.example.test.module_commonconstrution.arouter;

/**
 *
 *
 * 这是 老工单模块的 路由表
 */

public class Arouter_Old_Qwy_Module_Path {



    public static class Workfrom {

        //登录Activity
        public static String LoginActivity = "/moduleOldOplus/workform/LoginActivity";
        public static String RegisterActivity = "/moduleOldOplus/workform/RegisterActivity";
        public static String HomeActivity = "/moduleOldOplus/workform/HomeActivity";

        //修改签名
        public static String ChangeSignatureActivity = "/moduleOldOplus/Workform/ChangeSignatureActivity";

        /**
         * Shares the capitalised Workform segment with ChangeSignatureActivity, unlike the three
         * lowercase workform paths above.
         */
        public static String MyRedFlowerActivity = "/moduleOldOplus/Workform/MyRedFlowerActivity";
    }


    public static class Property {

        //报修
        public static String PropertyServiceActivity = "/moduleOldOplus/property/PropertyServiceActivity";

    }
}
