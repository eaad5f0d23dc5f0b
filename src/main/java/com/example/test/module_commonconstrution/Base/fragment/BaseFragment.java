/*
 * Empty support-library Fragment at the root of the fragment base hierarchy.
 */
package com.example.test.module_commonconstrution.Base.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

// 所有fragment的父类

}
