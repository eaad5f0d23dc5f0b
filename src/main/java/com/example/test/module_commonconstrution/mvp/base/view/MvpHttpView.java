/*
 * View contract for HTTP results: onFail takes an error of type E, onSuccess a body of type B.
 */
package com.example.test.module_commonconstrution.mvp.base.view;

import com.example.test.module_commonconstrution.mvp.base.BaseMvp;

public interface MvpHttpView<B,E> extends BaseView,BaseMvp.View {
    /*错误*/
    boolean onFail(E e);
    /*正确*/
    boolean onSuccess(B b);
}
