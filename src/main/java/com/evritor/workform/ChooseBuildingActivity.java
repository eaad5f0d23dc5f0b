/*
 * Lets the user tick one or more children of the cached area node and returns them to the caller.
 * onCreate reads the node from CacheUtils and hands its children list to ProjectListAdapter, which
 * reports each tick change through onItemCheckChanged. That callback keeps the OK button enabled
 * only while at least one child is checked. Pressing OK runs submit, which gathers the checked ids
 * via getChosenArea and finishes with result code 1.
 */
package com.evritor.workform;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evritor.workform.adapter.ProjectListAdapter;
import com.evritor.workform.data.AreaNode;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.ErrorUtils;
import com.evritor.workform.utils.LogUtils;
import com.module.workform.R;

import java.util.List;

public class ChooseBuildingActivity extends SwipeBackActivity implements ProjectListAdapter.OnItemCheckChangedListener{

	private ListView mListView;
	private Button btn_save;
	private AreaNode mAreaNode;
	private List<AreaNode> mList;
	private ProjectListAdapter mProjectListAdapter;
	private int mChosenNum;
	private String mChosenId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The custom title feature has to be requested before the content view is set, so this
		// comes ahead of super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_building);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.titlebar_normal);
		mAreaNode = CacheUtils.getAreaNode();
		mList = mAreaNode.getChildren();
		initTitleBar();
		init();
	}
	
	private void initTitleBar(){
		TextView tv_title = (TextView)findViewById(R.id.tv_title);
		Button btn_back = (Button)findViewById(R.id.btn_back);
		btn_save = (Button)findViewById(R.id.btn_save);
		tv_title.setText(mAreaNode.getInfo().getBuildName());
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                finish();
			}
        });
		btn_save.setVisibility(View.VISIBLE);
		// Starts disabled and is enabled only after onItemCheckChanged finds a checked child.
		btn_save.setEnabled(false);
		btn_save.setText(R.string.title_ok);
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                submit();
			}
        });
	}
	
	private void init(){
		mListView = (ListView)findViewById(R.id.list_building);
		mProjectListAdapter = new ProjectListAdapter(this);
		mProjectListAdapter.setOnItemCheckChangedListener(this);
		mProjectListAdapter.setList(mList);
		mListView.setAdapter(mProjectListAdapter);
	}
	
	/**
	 * Rebuilds the count and the comma-joined ids from scratch on each call, in list order. For
	 * example, checked children with ids a and c give 2 and "a,c".
	 */
	private void getChosenArea(){
		AreaNode info;
		mChosenNum = 0;
		mChosenId = "";
		for(int i=0; i<mList.size(); i++){
			info = mList.get(i);
			if(info.getCheck()){
				mChosenNum++;
				if(mChosenId.equals("")){
					mChosenId = info.getId();
				}else{
				    mChosenId += ",";
				    mChosenId += info.getId();
				}
			}
		}
		LogUtils.d("AREA", mChosenNum+","+mChosenId);
	}
	
	private void submit(){
		getChosenArea();
		// An empty id string means nothing was checked, so a toast is shown and the screen stays
		// open.
		if(mChosenId.equals("")){
			ErrorUtils.showToastLong(this, R.string.area_project_none, null);
		}else{
			Intent intent = new Intent();
			intent.putExtra("NUM", mChosenNum);
			intent.putExtra("IDS", mChosenId);
			setResult(1, intent);
			finish();
		}
	}

	@Override
	public void onItemCheckChanged() {
		AreaNode info;
		boolean flag = false;
		for(int i=0; i<mList.size(); i++){
			info = mList.get(i);
			if(info.getCheck()){
				flag = true;
				break;
			}
		}
		if(flag){
			btn_save.setEnabled(true);
		}else{
			btn_save.setEnabled(false);
		}
	}
}
