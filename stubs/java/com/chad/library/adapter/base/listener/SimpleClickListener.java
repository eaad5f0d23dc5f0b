// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.listener): turns a
// tap on a RecyclerView row of a BaseQuickAdapter into onTap with the row's holder.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector mGestureDetector;

    abstract void onTap(RecyclerView rv, BaseQuickAdapter adapter, BaseViewHolder holder, MotionEvent e);

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView rv, MotionEvent e) {
        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && rv.getAdapter() instanceof BaseQuickAdapter) {
                        BaseViewHolder holder = (BaseViewHolder) rv.getChildViewHolder(child);
                        if (holder.getItemViewType() != BaseQuickAdapter.EMPTY_VIEW && holder.getLayoutPosition() >= 0) {
                            onTap(rv, (BaseQuickAdapter) rv.getAdapter(), holder, e);
                        }
                    }
                    return false;
                }
            });
        }
        mGestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
