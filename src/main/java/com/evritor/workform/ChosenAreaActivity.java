/*
 * Lists every checked area at levels 4 and 5 of the cached area tree. onCreate collects them by
 * walking the tree from CacheUtils.getAreaRoot before building the views, so the adapter receives
 * the complete list.
 */
package com.evritor.workform;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evritor.workform.adapter.AreaChosenListAdapter;
import com.evritor.workform.data.AreaNode;
import com.evritor.workform.utils.CacheUtils;
import com.module.workform.R;

import java.util.ArrayList;
import java.util.List;

public class ChosenAreaActivity extends SwipeBackActivity{

	private ListView mListView;
	private AreaChosenListAdapter mAreaChosenListAdapter;
	private List<AreaNode> mList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chosen_area);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.titlebar_normal);
		// Must run before init, which hands mList to the adapter.
		getChosenArea(CacheUtils.getAreaRoot());
		initTitleBar();
		init();
	}
	
	private void initTitleBar(){
		TextView tv_title = (TextView)findViewById(R.id.tv_title);
		Button btn_back = (Button)findViewById(R.id.btn_back);
		tv_title.setText("通行区域");
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                finish();
			}
        });
	}
	
	private void init(){
		mListView = (ListView)findViewById(R.id.list_chosen_area);
		mAreaChosenListAdapter = new AreaChosenListAdapter(this);
		mAreaChosenListAdapter.setList(mList);
		mListView.setAdapter(mAreaChosenListAdapter);
	}
	
	private void getChosenArea(AreaNode root){
		mList = new ArrayList<AreaNode>();
		traverse(root, mList);
	}
	
	/**
	 * Walks the tree depth-first in pre-order, so a qualifying node is added before its
	 * descendants and appears above them. A null node ends that branch, and nodes at other levels
	 * are still descended into.
	 */
	private void traverse(AreaNode node, List<AreaNode> list){
		if(node == null){
			return;
		}
		if(node.getLevel() == 4 || node.getLevel() == 5){
			if(node.hasChecked()){
				list.add(node);
			}
		}
		for(int i=0; i<node.getChildren().size(); i++){
			traverse(node.getChildren().get(i), list);
		}
	}
	
}
