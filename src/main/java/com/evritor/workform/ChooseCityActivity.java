/*
 * Shows the cached city list and returns the tapped row's index to the caller. The list comes from
 * CacheUtils at creation, and CityListAdapter reports taps through onChildClick. That callback
 * finishes with result code 1 and a POSITION extra, and onDestroy then clears the cached list.
 */
package com.evritor.workform;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evritor.workform.adapter.CityListAdapter;
import com.evritor.workform.data.AreaNode;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.LogUtils;
import com.module.workform.R;

import java.util.List;

public class ChooseCityActivity extends SwipeBackActivity implements CityListAdapter.OnChildClickListener{
    
	private ListView mListView;
	private CityListAdapter mCityListAdapter;
	private List<AreaNode> mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_city);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.titlebar_normal);
		mList = CacheUtils.getAreaList();
		initTitleBar();
		init();
	}
	
	private void initTitleBar(){
		TextView tv_title = (TextView)findViewById(R.id.tv_title);
		Button btn_back = (Button)findViewById(R.id.btn_back);
		tv_title.setText(R.string.title_choose_city);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                finish();
			}
        });
	}
	
	private void init(){
		mListView = (ListView)findViewById(R.id.list_city);
		mCityListAdapter = new CityListAdapter(this);
		mCityListAdapter.setOnChildClickListener(this);
		mCityListAdapter.setList(mList);
		mListView.setAdapter(mCityListAdapter);
	}

	@Override
	public void onChildClick(int position) {
		LogUtils.e("CLICK", "position:"+position);
		Intent intent = new Intent();
        intent.putExtra("POSITION", position);
        setResult(1, intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Drops the shared cached list when this screen finishes (not when it is recreated). A
		// caller resolving POSITION afterwards must use its own reference to the list.
		if (isFinishing()) {
			CacheUtils.setAreaList(null);
		}
		// Released on every destroy, including recreation, because onCreate reloads it from the
		// cache, which is only cleared when finishing.
		mList = null;
		super.onDestroy();
	}
    
}
