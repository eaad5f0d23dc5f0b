/*
 * View contract whose only method hands it a RecyclerView adapter.
 */
package com.example.test.module_commonconstrution.mvp.base.view;

import android.support.v7.widget.RecyclerView;

public interface MvpRecyclerView  extends  BaseView{
    void setRecyclerViewAdapter(RecyclerView.Adapter adapter);
}
