/*
 * Holds string key constants grouped in nested interfaces; fields declared in an interface are
 * implicitly public, static and final.
 */
package com.example.test.module_commonconstrution.utils;

public interface IntentConstant {

    public interface Moudle_Cordova_Plugs {
        String KEY_IS_WITH_CORDOVA = "key_is_with_cordova";//是否需要cordova 的标记

    }

    public interface app_smwy_qwy {
        public static final String KEY_CODE_IS_SMWY_HALL = "key_code_is_register";

        /**
         * 注册KEY
         */
        public static final String KEY_CODE_IS_REGISTER = "key_code_is_register";
    }
}
