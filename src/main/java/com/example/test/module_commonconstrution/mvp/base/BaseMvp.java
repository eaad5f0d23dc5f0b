/*
 * Groups empty marker interfaces for the model and view roles of the MVP layer.
 */
package com.example.test.module_commonconstrution.mvp.base;

public interface BaseMvp {
    interface Model{}
    interface View{}
}
