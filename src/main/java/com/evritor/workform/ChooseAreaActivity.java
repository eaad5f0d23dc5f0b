/*
 * Fetches the area list from the server with the cached login token, turns the flat response into
 * an AreaNode tree, and lets the user browse or check entries under one chosen city. From the
 * tree, "OBT002" and "OBT003" nodes form mCityList; getFirstCity picks the starting entry; and the
 * "OBT005"/"OBT006" nodes below it fill the list. Tapping the title opens ChooseCityActivity
 * (request 1), and tapping a row in browse mode opens ChooseBuildingActivity (request 2), whose
 * result is passed back unchanged. Both hand their data over through CacheUtils. mAction switches
 * between browsing (0) and checking (1); in checking mode, submit returns the count and
 * comma-joined ids of the checked children.
 */
package com.evritor.workform;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evritor.workform.adapter.AreaListAdapter;
import com.evritor.workform.adapter.ProjectListAdapter;
import com.evritor.workform.data.AreaNode;
import com.evritor.workform.data.RetArea;
import com.evritor.workform.dialog.LoadingDialog;
import com.evritor.workform.download.AreaElement;
import com.evritor.workform.download.HttpDownload;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.ErrorUtils;
import com.evritor.workform.utils.LogUtils;
import com.evritor.workform.utils.Utils;
import com.evritor.workform.view.ErrorView;
import com.module.workform.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择行政区活动页面
 */
public class ChooseAreaActivity extends SwipeBackActivity implements HttpDownload.OnDownloadFinishedListener,
		AreaListAdapter.OnChildClickListener, ProjectListAdapter.OnItemCheckChangedListener,
		ErrorView.OnErrorClickListener {
	private TextView tv_title;
	private ListView mListView;
	private Button btn_save;

	private HttpDownload mHttpDownload;
	private AreaElement mAreaElement;
	private LoadingDialog mLoadingDialog;

	private AreaNode mAreaRoot;
	private List<AreaNode> mCityList;// 所有城市（包括直辖市拆分出来的市）
	private AreaNode mAreaCity;// 当前的城市或直辖市的市
	private List<AreaNode> mList;
	private AreaListAdapter mAreaListAdapter;
	private int mAction = 0;// 0：城市浏览；1：选择模式
	private ErrorView mErrorView;

	/**
	 * Count and comma-joined ids of the checked children, rebuilt by getChosenArea and reset on
	 * every load.
	 */
	private int mChosenNum;
	private String mChosenId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_area);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_normal);
		initTitleBar();
		init();
	}

	private void initTitleBar() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		Button btn_back = (Button) findViewById(R.id.btn_back);
		btn_save = (Button) findViewById(R.id.btn_save);

		tv_title.setText(R.string.title_project);
		tv_title.setClickable(true);
		tv_title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The city picker opens only after a load has produced cities, and the list is
				// passed through CacheUtils rather than through the intent.
				if (mCityList != null && mCityList.size() != 0) {
					CacheUtils.setAreaList(mCityList);
					Intent intent = new Intent(ChooseAreaActivity.this, ChooseCityActivity.class);
					startActivityForResult(intent, 1);
				}
			}
		});
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// In checking mode, back returns to browsing and re-enables the save button
				// instead of closing the page.
				if (mAction == 0) {
					finish();
				} else if (mAction == 1) {
					mAction = 0;
					btn_save.setText(R.string.title_choose);
					btn_save.setEnabled(true);
					mAreaListAdapter.setAction(mAction);
					mAreaListAdapter.notifyDataSetChanged();
				}
			}
		});
		btn_save.setVisibility(View.VISIBLE);
		btn_save.setText(R.string.title_choose);
		btn_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Entering checking mode clears every check under the current city and rebuilds
				// its list; save stays disabled until onItemCheckChanged sees a checked row.
				if (mAction == 0) {
					mAction = 1;
					btn_save.setText(R.string.title_ok);
					btn_save.setEnabled(false);

					if (mAreaCity != null) {
						mAreaCity.setAllCheck(false);
					}
					mList = getList(mAreaCity);
					mAreaListAdapter.setList(mList);
					mAreaListAdapter.setAction(mAction);
					mAreaListAdapter.notifyDataSetChanged();
				} else if (mAction == 1) {
					submit();
				}
			}
		});
	}

	private void init() {
		mListView = (ListView) findViewById(R.id.list_area);
		mErrorView = (ErrorView) findViewById(R.id.id_error);
		mErrorView.setOnErrorClickListener(this);
		mErrorView.setHint(getResources().getString(R.string.info_no_project), null);

		mAreaListAdapter = new AreaListAdapter(this);
		mAreaListAdapter.setOnChildClickListener(this);
		mAreaListAdapter.setOnItemCheckChangedListener(this);
		mListView.setAdapter(mAreaListAdapter);

		mLoadingDialog = new LoadingDialog(this);
		mLoadingDialog.setCanceledOnTouchOutside(false);

		mHttpDownload = new HttpDownload(this);
		mAreaElement = new AreaElement();
		
		// Requires cached login info, because its token is sent with every request from this
		// element, including retries from onNetworkError.
		mAreaElement.setFixedParams(CacheUtils.getLoginInfo().getToken());
		
		mAreaElement.setParams("");
		mLoadingDialog.show();
		mHttpDownload.downloadTask(mAreaElement);
		mChosenNum = 0;
		mChosenId = "";
	}

	@Override
	public void onDownloadFinished(String action, int errorCode, String errorInfo) {
		LogUtils.d("Download", "finished:" + action + "," + errorCode + "," + errorInfo);
		mLoadingDialog.dismiss();
		// Any nonzero errorCode shows the error view; clicking it calls onNetworkError, which
		// retries the request.
		if (errorCode != 0) {
			mErrorView.show();
		} else {
			// Callbacks for other request actions are ignored.
			if (mAreaElement.getAction().equals(action)) {
				RetArea ret = mAreaElement.getRet();
				if (ret.getCode().equals("000")) {
					// convert removes entries from the response's list while building the tree, so
					// ret.getList() is consumed after this call.
					mAreaRoot = convert(ret.getList());

					mCityList = getCityList(mAreaRoot);
					mAreaCity = getFirstCity(mCityList);
					mList = getList(mAreaCity);

					mAreaListAdapter.setList(mList);
					mAreaListAdapter.notifyDataSetChanged();

					if (mAreaCity != null) {
						tv_title.setText(mAreaCity.getName());
					}
				} else if(ret.getCode().equals("10000")){
					ErrorUtils.showToastLong(this, R.string.error_login_timeout, ret.getCode());
					Utils.loginTimeout(this);
				} else{
					// checkVersionUpdate returning true means it has already handled the response;
					// otherwise a generic error toast is shown.
					if(!Utils.checkVersionUpdate(this, ret)){
						ErrorUtils.showToastLong(this, R.string.error_project, ret.getCode());
					}
				}
				// This runs for every response code, so a failed reload leaves the earlier list
				// shown and the error view follows its size.
				if (mAreaListAdapter.getCount() == 0) {
					mErrorView.show();
				} else {
					mErrorView.hide();
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			// Result 1 from the city picker carries a POSITION index into mCityList; a missing
			// extra (-1) or an out-of-range index changes nothing.
			if (resultCode == 1) {
				int pos = -1;
				if (data != null) {
					pos = data.getIntExtra("POSITION", -1);
				}
				LogUtils.e("POS", "pos" + pos);
				if (mCityList == null || pos < 0 || pos >= mCityList.size()) {
					return;
				}

				mAreaCity = mCityList.get(pos);
				if (mAreaCity != null) {
					// Checks on the newly chosen city are cleared, so in checking mode save is
					// disabled again until a row is checked.
					mAreaCity.setAllCheck(false);
					tv_title.setText(mAreaCity.getName());
				}
				mList = getList(mAreaCity);
				mAreaListAdapter.setList(mList);
				mAreaListAdapter.notifyDataSetChanged();
				if(mAction == 1){
					btn_save.setEnabled(false);
				}

				if (mAreaListAdapter.getCount() == 0) {
					mErrorView.show();
				} else {
					mErrorView.hide();
				}
			}
		} else if (requestCode == 2) {
			if (resultCode == 1) {
				// Request 2 is the building page; its result 1 and data are forwarded unchanged
				// and this page closes.
				setResult(1, data);// 将楼盘页面的结果传回上一页
				finish();
			}
		}
	}

	@Override
	public void onChildClick(int position) {
		// Taps are ignored in checking mode, and only nodes with children open the building page,
		// which receives the node through CacheUtils.
		if (mAction != 1) {
			AreaNode node = mList.get(position);
			if (node.hasChildren()) {
				CacheUtils.setAreaNode(node);
				Intent intent = new Intent(this, ChooseBuildingActivity.class);
				startActivityForResult(intent, 2);
			}
		}
	}

	/**
	 * Builds the tree in two phases. First, every "OBT002" entry becomes a child of a synthetic
	 * root with a null id and level 1. Then the remaining entries are attached by pid in repeated
	 * passes. Example: [A(OBT002), C(pid B), B(pid A)]: phase one takes A; pass one fails on C and
	 * attaches B under A; pass two attaches C under B. Matched entries are removed from the passed
	 * list. Returns null for an empty list or one with no "OBT002" entry.
	 */
	private AreaNode convert(List<RetArea.AreaInfo> list) {
		if (list == null || list.size() == 0) {
			return null;
		}

		AreaNode root = new AreaNode(); // 全国
		root.setParent(null);
		root.setId(null);
		root.setInfo(null);
		root.setLevel(1);

		// find all province
		boolean hasProvince = false;
		for (int i = 0; i < list.size(); i++) {
			RetArea.AreaInfo info = list.get(i);
			if ("OBT002".equals(info.getType())) {
				AreaNode node = new AreaNode();
				node.setParent(root);
				node.setId(info.getId());
				node.setInfo(info);
				node.setLevel(root.getLevel() + 1);

				root.getChildren().add(node);
				// Stepping i back after remove keeps the element that shifted into slot i from
				// being skipped.
				list.remove(i);
				i--;

				hasProvince = true;
			}
		}
		if (!hasProvince) {
			return null;
		}

		// list2tree
		int loop_num = list.size();
		while (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				RetArea.AreaInfo info = list.get(i);
				if (traverse(root, info)) {
					list.remove(i);
					i--;
				}
			}
			loop_num--;
			if (loop_num < 0) {
				break;
			}
		}
		root.print();

		return root;
	}

	/**
	 * Depth-first search for the node whose id equals info's pid; the entry is attached at the
	 * first match with level one deeper. The root's null id never equals a pid, so only phase-one
	 * entries sit directly under the root.
	 */
	private boolean traverse(AreaNode currentNode, RetArea.AreaInfo info) {
		if (info.getPid().equals(currentNode.getId())) {
			AreaNode node = new AreaNode();
			node.setParent(currentNode);
			node.setId(info.getId());
			node.setInfo(info);
			node.setLevel(currentNode.getLevel() + 1);

			currentNode.getChildren().add(node);
			return true;
		} else {
			for (int i = 0; i < currentNode.getChildren().size(); i++) {
				if (traverse(currentNode.getChildren().get(i), info)) {
					return true;
				}
			}
		}
		return false;
	}

	private List<AreaNode> getCityList(AreaNode n) {
		List<AreaNode> list = new ArrayList<AreaNode>();
		traverseCity(n, list);
		return list;
	}

	/**
	 * Pre-order collection of city entries. An "OBT002" node is added, and it is added twice when
	 * isDirectCity holds: the original marked directCity 1 and a clone marked 2. An "OBT003" node
	 * is added and its subtree is skipped. Other nodes are only descended.
	 */
	private void traverseCity(AreaNode n, List<AreaNode> list) {
		if (n == null || list == null) {
			return;
		}

		if (n != null && n.getInfo() != null) {
			if ("OBT002".equals(n.getInfo().getType())) {
				if (isDirectCity(n)) {
					// 直辖市拆分成2个节点
					n.setDirectCity(1);
					list.add(n);
					AreaNode newNode = n.clone();
					newNode.setDirectCity(2);
					list.add(newNode);
				} else {
					list.add(n);
				}
			} else if ("OBT003".equals(n.getInfo().getType())) {
				list.add(n);
				return;
			}
		}

		for (int i = 0; i < n.getChildren().size(); i++) {
			traverseCity(n.getChildren().get(i), list);
		}
	}

	/**
	 * True for an "OBT002" node with no "OBT003" child, including one with no children; false for
	 * any other type.
	 */
	private boolean isDirectCity(AreaNode n) {
		boolean ret = true;
		if ("OBT002".equals(n.getInfo().getType())) {
			if (n.getChildren().size() != 0) {
				for (int i = 0; i < n.getChildren().size(); i++) {// list all
																	// it's
																	// children
					AreaNode n1 = n.getChildren().get(i);
					if (n1.getInfo() != null) {
						if ("OBT003".equals(n1.getInfo().getType())) {
							ret = false;
							return ret;
						}
					}
				}
			}
		} else {
			ret = false;
		}
		return ret;
	}

	/**
	 * A candidate is an entry that has children, or the last entry. From "OBT002" entries only the
	 * directCity 2 clone qualifies; "OBT003" entries qualify directly. The first candidate whose
	 * name matches the cached city name is returned, or the first candidate at once when no name
	 * is cached; otherwise the first candidate seen, or null.
	 */
	private AreaNode getFirstCity(List<AreaNode> list) {
		if (list == null) {
			return null;
		}

		// get city set
		String cityNameSet = CacheUtils.getCityName();

		AreaNode ret = null;
		AreaNode n = null;
		for (int i = 0; i < list.size(); i++) {
			n = list.get(i);
			if (n.getInfo() == null) {
				continue;
			}

			if (n.hasChildren() || i == (list.size() - 1)) {
				if ("OBT002".equals(n.getInfo().getType())) {
					if (n.getDirectCity() == 2) {
						if (cityNameSet == null || "".equals(cityNameSet) || cityNameSet.equals(n.getName())) {
							return n;
						} else if (ret == null) {
							ret = n;
						}
					}
				} else if ("OBT003".equals(n.getInfo().getType())) {
					if (cityNameSet == null || "".equals(cityNameSet) || cityNameSet.equals(n.getName())) {
						return n;
					} else if (ret == null) {
						ret = n;
					}
				}
			}
		}

		return ret;
	}

	private List<AreaNode> getList(AreaNode n) {
		List<AreaNode> list = new ArrayList<AreaNode>();
		traverse(n, list);
		return list;
	}

	/**
	 * Same collection as traverseCity, one level down: "OBT005" nodes are added (split into
	 * directCity 1 and 2 when isDirectProject holds), and "OBT006" nodes are added without
	 * descending.
	 */
	private void traverse(AreaNode n, List<AreaNode> list) {
		if (n == null || list == null) {
			return;
		}

		if (n != null && n.getInfo() != null) {
			if ("OBT005".equals(n.getInfo().getType())) {
				if (isDirectProject(n)) {
					// 没有楼盘则拆分成2个节点
					n.setDirectCity(1);
					list.add(n);
					AreaNode newNode = n.clone();
					newNode.setDirectCity(2);
					list.add(newNode);
				} else {
					list.add(n);
				}
			} else if ("OBT006".equals(n.getInfo().getType())) {
				list.add(n);
				return;
			}
		}

		for (int i = 0; i < n.getChildren().size(); i++) {
			traverse(n.getChildren().get(i), list);
		}
	}

	/**
	 * True for an "OBT005" node with no "OBT006" child, false for any other type.
	 */
	private boolean isDirectProject(AreaNode n) {
		boolean ret = true;
		if ("OBT005".equals(n.getInfo().getType())) {
			if (n.getChildren().size() != 0) {
				for (int i = 0; i < n.getChildren().size(); i++) {// list all
																	// it's
																	// children
					AreaNode n1 = n.getChildren().get(i);
					if (n1.getInfo() != null) {
						if ("OBT006".equals(n1.getInfo().getType())) {
							ret = false;
							return ret;
						}
					}
				}
			}
		} else {
			ret = false;
		}
		return ret;
	}

	/**
	 * Recomputes from scratch. Only checked rows contribute, and each adds its checked children,
	 * not itself. Example: a checked row whose children x and y are checked gives 2 and "x,y".
	 */
	private void getChosenArea() {
		mChosenNum = 0;
		mChosenId = "";
		for (int i = 0; i < mList.size(); i++) {
			AreaNode n = mList.get(i);
			if (n.getCheck()) {
				getChosenChildren(n);
			}
		}
		LogUtils.d("AREA", "" + mChosenNum + "," + mChosenId);
	}

	private void getChosenChildren(AreaNode node) {
		// Returns early when the node is null or hasChecked() is false.
		if (node == null || !node.hasChecked()) {
			return;
		}

		List<AreaNode> list = node.getChildren();
		AreaNode n = null;
		for (int i = 0; i < list.size(); i++) {
			n = list.get(i);
			if (n.getCheck()) {
				mChosenNum += 1;

				if (mChosenId.equals("")) {
					mChosenId = n.getId();
				} else {
					mChosenId += ",";
					mChosenId += n.getId();
				}
			}
		}
	}

	private void submit() {
		getChosenArea();
		// With nothing collected, a toast is shown and the page stays open; otherwise NUM and IDS
		// are returned with result code 1.
		if (mChosenId.equals("")) {
			ErrorUtils.showToastLong(this, R.string.area_project_none, null);
		} else {
			Intent intent = new Intent();
			intent.putExtra("NUM", mChosenNum);
			intent.putExtra("IDS", mChosenId);
			setResult(1, intent);
			finish();
		}
	}

	@Override
	public void onEmpty() {
	}

	@Override
	public void onNetworkError() {
		mErrorView.hide();
		mAreaElement.setParams("");
		mLoadingDialog.show();
		mHttpDownload.downloadTask(mAreaElement);
		mChosenNum = 0;
		mChosenId = "";
	}

	@Override
	public void onItemCheckChanged() {
		// 是否有勾选项
		boolean isok = false;
		for (int i = 0; i < mList.size(); i++) {
			AreaNode n = mList.get(i);
			if (n.getCheck()) {
				isok = true;
				break;
			}
		}
		if (isok) {
			btn_save.setEnabled(true);
		} else {
			btn_save.setEnabled(false);
		}
	}
}
