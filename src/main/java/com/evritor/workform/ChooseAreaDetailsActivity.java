/*
 * Shows the area node held in CacheUtils, followed by its direct children, as a flat list. The
 * save button opens ChosenAreaActivity; on any return from it, the list is rebuilt from whatever
 * node the cache then holds and the adapter is refreshed.
 */
package com.evritor.workform;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.evritor.workform.adapter.AreaChosenListAdapter;
import com.evritor.workform.data.AreaNode;
import com.evritor.workform.utils.CacheUtils;
import com.module.workform.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseAreaDetailsActivity extends SwipeBackActivity {
	private ListView mListView;
	private AreaChosenListAdapter mAreaChosenListAdapter;
	private List<AreaNode> mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_area_details);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_search);

		// Must run before init, which hands mList to the adapter.
		convert2List(CacheUtils.getAreaNode());

		initTitleBar();
		init();
	}

	private void initTitleBar() {
		EditText et_search;
		Button btn_back;
		Button btn_save;

		et_search = (EditText) findViewById(R.id.et_search);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_save = (Button) findViewById(R.id.btn_save);

		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ChooseAreaDetailsActivity.this.finish();
			}
		});
		btn_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChooseAreaDetailsActivity.this, ChosenAreaActivity.class);
				startActivityForResult(intent, 1);
			}
		});
	}

	private void init() {
		mListView = (ListView) findViewById(R.id.list_area_details);
		mAreaChosenListAdapter = new AreaChosenListAdapter(this);
		mAreaChosenListAdapter.setList(mList);
		mListView.setAdapter(mAreaChosenListAdapter);
	}

	/**
	 * Replaces mList with a new list: the node first, then its direct children in order, without
	 * grandchildren. Example: a node with two children gives three rows. A null node gives an
	 * empty list.
	 */
	private void convert2List(AreaNode n) {
		mList = new ArrayList<AreaNode>();
		if (n != null) {
			mList.add(n);
			for (int i = 0; i < n.getChildren().size(); i++) {
				mList.add(n.getChildren().get(i));
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			// Rebuilt regardless of resultCode, so changes made to the cached node are shown even
			// when the other page returns no result.
			convert2List(CacheUtils.getAreaNode());// get back the modified area
			// list
			mAreaChosenListAdapter.setList(mList);
			mAreaChosenListAdapter.notifyDataSetChanged();
		}
	}
}
