/*
 * Lists log files from the Constant.LOGPATH directory and uploads the ones the user checks.
 * updateDate builds one map per file with "filename", "ischeck" and a formatted "size"; the
 * adapter reports checkbox changes back through selectCheckBox, which updates the same maps. A
 * click with the matching id sends each checked file to the presenter, and uploadLogSuccess
 * deletes that local file, drops its row and refreshes the list.
 */
package com.telvator.client.app.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.telvator.client.app.adapter.UploadLogAdapter;
import com.telvator.client.app.base.BaseActivity;
import com.telvator.client.app.interfaces.UploadLogView;
import com.telvator.client.app.presenter.UploadLogPresenter;
import com.telvator.client.app.ui.views.wedgets.LoginFrameStyleColorButton;
import com.telvator.client.app.ui.views.wedgets.TitleBar;
import com.telvator.client.app.utils.Constant;
import com.telvator.client.app.utils.FileUtil;
import com.telvator.client.app.utils.ToastMgr;
import com.shimaowy.maoguanjia.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadLogActivity extends BaseActivity<UploadLogView, UploadLogPresenter> implements UploadLogView, UploadLogAdapter.CheckBoxCallBack, View.OnClickListener {

    @BindView(com.telvator.client.app.R.id.ll)
    TitleBar titlebar;
    @BindView(R.id.camera_close)
    ListView listview;
    @BindView(com.telvator.client.app.R.id.id_addpic)
    LoginFrameStyleColorButton ok_btn;

    List<Map<String, Object>> filesList;
    private UploadLogAdapter adapter;

    @Override
    protected int getLayoutId() {
        return com.telvator.client.app.R.layout.activity_upload_log;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        titlebar.setTitle(getString(com.telvator.client.app.R.string.upload_log));
        updateDate();
        ok_btn.setOnClickListener(this);
    }

    /**
     * The adapter is created only when the log directory exists; otherwise filesList stays empty
     * and nothing is shown.
     */
    void updateDate() {
        File logfile = new File(Constant.LOGPATH);
        filesList = new ArrayList<>();
        if (logfile.exists()) {
            File[] files = logfile.listFiles();
            for (File file : files) {
                String name = file.getName();
                // Only names that begin with a digit and end in ".log" are kept, e.g. "123app.log"
                // is listed but "app1.log" is not.
                if (name.matches("^(\\d+)(.*)") && name.endsWith(".log")) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("filename", name);
                    map.put("ischeck", false);
                    map.put("size", FileUtil.formatFileSize(file.length()));
                    filesList.add(map);
                }
            }
            adapter = new UploadLogAdapter(context, filesList, com.telvator.client.app.R.layout.uploadlog_item, this);
            listview.setAdapter(adapter);
        }
    }

    @Override
    protected UploadLogPresenter createPresenter() {
        return new UploadLogPresenter();
    }

    @Override
    public void selectCheckBox(boolean isChecked, int position) {
        // position indexes filesList directly, so the adapter's rows must stay in the same order
        // as this list.
        filesList.get(position).put("ischeck", isChecked);
    }

    @Override
    public void onClick(View v) {
        int mixid = v.getId();
        if (mixid == com.telvator.client.app.R.id.floating) {
            // Each checked file is sent with its list index; uploadLogSuccess removes the row by
            // file name.
            for (int i = 0; i < filesList.size(); i++) {
                if ((Boolean) filesList.get(i).get("ischeck")) {
                    presenter.uploadLog((String) filesList.get(i).get("filename"), i);
                }
            }
        }
    }

    @Override
    public void uploadLogSuccess(File file, int position) {
        ToastMgr.show("上传成功");
        // Removes the local file and the row whose file name matches the uploaded file.
        file.delete();
        // Matching by name rather than the passed position finds the right row even after earlier
        // removals have shifted the indices.
        for (int i = 0; i < filesList.size(); i++) {
            if (file.getName().equals(filesList.get(i).get("filename"))) {
                filesList.remove(i);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }
}
