/*
 * Lets the user search companies by keyword and returns the chosen one to the calling activity.
 * Pressing the keyboard's search action hides the keyboard and calls searchCompany, which checks
 * the key length, swaps the results container for a loading view, and sends one
 * SearchCompanyElement request through HttpDownload. onDownloadFinished hides the loading view and
 * then either fills the sortable adapter and letter side bar, shows the error view, or handles a
 * login timeout. Tapping a row packs its id and name into an EnterpriseInfo and finishes with
 * result code 1.
 */
package com.evritor.workform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.custom.view.sortlistview.SortBaseAdapter;
import com.custom.view.sortlistview.SortSideBar;
import com.evritor.workform.data.CompanySearchBean;
import com.evritor.workform.data.RetEnterprise;
import com.evritor.workform.data.RetSearchCompany;
import com.evritor.workform.download.HttpDownload;
import com.evritor.workform.download.SearchCompanyElement;
import com.evritor.workform.utils.ErrorUtils;
import com.evritor.workform.utils.LogUtils;
import com.evritor.workform.utils.Utils;
import com.evritor.workform.view.ClearEditText;
import com.evritor.workform.view.ErrorView;
import com.evritor.workform.view.LoadingView;
import com.module.workform.R;

/**
 * 查找公司
 */
public class SearchCompanyActivity extends SwipeBackActivity implements
        AdapterView.OnItemClickListener, HttpDownload.OnDownloadFinishedListener {

    private ListView mListView;
    private SortBaseAdapter mAdapter;
    private ClearEditText mClearEditText;
    private SearchCompanyElement mSearchCompanyElement;

    private ErrorView mErrorView;
    private LoadingView mLoadingView;

    private SortSideBar mSortSideBar;
    private TextView mSideBarDialog;

    private String mCode;
    private View vContainer;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_company);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.titlebar_normal);
        mCode = getIntent().getStringExtra("CODE");
        initTitleBar();
        init();
    }

    private HttpDownload mHttpDownload;

    private void initTitleBar() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        Button btn_back = (Button) findViewById(R.id.btn_back);
        tv_title.setText("工作单位");
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void init() {
        mListView = (ListView) findViewById(R.id.list_company);
        mClearEditText = (ClearEditText) findViewById(R.id.et_search);
        mSortSideBar = (SortSideBar) findViewById(R.id.sidebar);
        mSideBarDialog = (TextView) findViewById(R.id.sidebar_dialog);
        vContainer = findViewById(R.id.id_container);

        mLoadingView = (LoadingView) findViewById(R.id.id_loading);
        mErrorView = (ErrorView) findViewById(R.id.id_error);

        mAdapter = new SortBaseAdapter(SearchCompanyActivity.this, mListView);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);

        // While the side bar is touched, the overlay shows the current letter and the adapter
        // scrolls to it; releasing the bar hides the overlay.
        mSortSideBar
                .setOnTouchingChangedListener(new SortSideBar.OnTouchingChangedListener() {
                    @Override
                    public void onTouchingChanged(String letter, boolean onScreen) {
                        if (onScreen) {
                            mSideBarDialog.setVisibility(View.VISIBLE);
                            mSideBarDialog.setText(letter);
                            mAdapter.scrollToLetter(letter);
                        } else {
                            mSideBarDialog.setVisibility(View.INVISIBLE);
                        }
                    }
                });

        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mClearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                    KeyEvent event) {
                /*判断是否是搜索键*/
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    /*隐藏软键盘*/
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // Searches the trimmed text from the search field.
                    String key = mClearEditText.getText().toString().trim();
                    searchCompany(key);
                }
                // Returning false lets the default editor-action handling go on after the search
                // starts.
                return false;
            }
        });

        mHttpDownload = new HttpDownload(this);
        mSearchCompanyElement = new SearchCompanyElement();

        // At first only the search box is visible; loading, error and results all stay hidden
        // until a search returns.
        mLoadingView.hide();
        mErrorView.hide();

        vContainer.setVisibility(View.GONE);
    }
    
    /**
     * 查找公司
     */
    private void searchCompany(String key){
        // Keys shorter than 3 are rejected, and keys that Utils.isEnglishCharacter accepts need at
        // least 5: "abcd" (4) shows the toast, "abcde" is searched, and a 3-character key it
        // rejects is searched.
        if((key!=null) && (key.length() >= 3)){
            if (Utils.isEnglishCharacter(key) && (key.length() < 5)) {
                ErrorUtils.showToastLong(SearchCompanyActivity.this,R.string.character_too_short);                    
            }else{
                // Hides old results and any earlier error so that only the loading indicator shows
                // during the request.
                vContainer.setVisibility(View.GONE);
                mLoadingView.show();
                mErrorView.hide();

                // The same element is reused for every search; each call overwrites its parameters
                // before the request is queued.
                mSearchCompanyElement.setParams(key, 1, 1000,"");
                mSearchCompanyElement.setExtraParams("2");
                mHttpDownload.downloadTask(mSearchCompanyElement);
            }
         }else{
             ErrorUtils.showToastLong(SearchCompanyActivity.this,R.string.character_too_short);                    
         }
    }
    

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        // The tapped position is looked up directly in the adapter's current list.
        CompanySearchBean info = (CompanySearchBean) mAdapter
                .getItem(position);
        if (info != null) {
            info.print();
            RetEnterprise.EnterpriseInfo eInfo = new RetEnterprise.EnterpriseInfo();
            eInfo.setId(info.getCustId());
            eInfo.setEnterpriseName(info.getEnterpriseName());

            Intent intent = new Intent();
            intent.putExtra("ENTERPRISE", eInfo);
            // The caller receives result code 1 with the "ENTERPRISE" extra; a null item leaves
            // this screen open.
            setResult(1, intent);
            finish();
        }
    }

    @Override
    public void onDownloadFinished(String action, int ret, String describe) {
        LogUtils.d("Download", "finished:" + action + "," + ret + "," + describe);
        // The loading view is hidden for every outcome before branching.
        mLoadingView.hide();
        if (ret != 0) {
            // Any non-zero ret shows the generic failure message in the error view, whatever the
            // action.
            mErrorView.showError(getString(R.string.error_failed));
        } else {
            if (mSearchCompanyElement.getAction().equals(action)) {
                RetSearchCompany retEnterprise = mSearchCompanyElement
                        .getRet();
                if (retEnterprise.getCode().equals("000")) {
                    // A "000" reply with a null or empty list shows the empty hint, and the
                    // results container stays hidden.
                    if ((retEnterprise.getList() == null)
                            || retEnterprise.getList().isEmpty()) {
                        mErrorView
                                .showError(getString(R.string.search_empty_hint));
                    } else {
                        vContainer.setVisibility(View.VISIBLE);
                        mAdapter.setList(retEnterprise.getList());
                        // Scrolls back to the top and rebuilds the side-bar letters from the new
                        // list, so the letters match the current results.
                        mListView.setSelection(0);
                        mSortSideBar.setLetters(mAdapter.getLetters());
                    }
                } else if (retEnterprise.getCode().equals("10000")) {
                    // Code "10000" shows a login-timeout toast and then hands off to
                    // Utils.loginTimeout.
                    ErrorUtils.showToastLong(SearchCompanyActivity.this,R.string.error_login_timeout, retEnterprise.getCode());
                    Utils.loginTimeout(SearchCompanyActivity.this);
                } else {
                    // Other codes go to Utils.checkVersionUpdate first, and the company error
                    // shows only when it returns false.
                    if (!Utils.checkVersionUpdate(SearchCompanyActivity.this,retEnterprise)) {
                        mErrorView.showError(getString(R.string.error_company));
                    }
                }
            }

        }
    }
}
