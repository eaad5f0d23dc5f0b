package com.example.test.module_commonconstrution.Base.fragment;

/**
 *
 *
 * 对fragment的设置处理
 */

public class BaseAttributeFragment extends BaseFragment {


}
