/*
 * Shows a vertical RecyclerView backed by a WorkListAdapter, then fills the shared list with ten
 * blank WorkListBean items during initData. The adapter wraps the same list instance, so adding to
 * the list and notifying is how rows appear. initData depends on initView having created mAdapter
 * first. Subclasses can override getAdapterLayoutRes to change the row layout.
 */
package module.newe.qwy.worklList.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.test.module_commonconstrution.Base.fragment.BaseWorkFragment;

import java.util.ArrayList;
import java.util.List;

import module.newe.qwy.R;
import module.newe.qwy.worklList.adapter.WorkListAdapter;
import module.newe.qwy.worklList.bean.WorkListBean;

public class WorkListCommonFragment extends BaseWorkFragment {

    private WorkListAdapter mAdapter;
    List<WorkListBean> list = new ArrayList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.only_recycler_view;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        RecyclerView listView = (RecyclerView) rootView.findViewById(R.id.list);
        listView.setLayoutManager(new LinearLayoutManager(getSafeActivity()));
        mAdapter = new WorkListAdapter(getSafeActivity(), getAdapterLayoutRes(), list);
        listView.setAdapter(mAdapter);

    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        for (int i = 0; i < 10; i++) {
            WorkListBean workListBean = new WorkListBean();
            list.add(workListBean);
        }
        // Needed because items went into the adapter's backing list directly, which the adapter
        // cannot observe on its own.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener(View rootView, Bundle savedInstanceState) {

    }

    public int getAdapterLayoutRes(){
        return R.layout.item_work_list;
    }
}
