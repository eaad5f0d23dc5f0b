/*
 * Binds a checkable list of files; each data item is a map whose "filename" value is shown next to
 * a check box. The map field records the checked positions, and convert restores each check box
 * from it when a row is bound. User changes update the map and are forwarded to the
 * CheckBoxCallBack.
 */
package com.telvator.client.app.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.telvator.client.app.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadLogAdapter extends CommonAdapter {
    /**
     * Holds only checked positions, always mapped to true; unchecking removes the key, so
     * containsKey means checked.
     */
    private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
    private CheckBoxCallBack checkBoxCallBack;
    List<Map<String,Object>> filesList;
    private int thePosition;
    public UploadLogAdapter(Context context, List mDatas, int itemLayoutId,CheckBoxCallBack checkBoxCallBack) {
        super(context, mDatas, itemLayoutId);
        this.checkBoxCallBack=checkBoxCallBack;
        filesList=mDatas;
    }

    @Override
    public void convert(ViewHolder helper, Object item, final int position) {
        thePosition=position;
        CheckBox checkBox=helper.getView(R.id.cb);
        TextView tv_name=helper.getView(R.id.tv_name);
        // Detaches any listener left from an earlier position on a recycled check box, so
        // restoring the state below does not change that position's entry.
        checkBox.setOnCheckedChangeListener(null);
        if(map != null && map.containsKey(position)){
            checkBox.setChecked(true);
        }else{
            checkBox.setChecked(false);
        }
        // Attached after the state is restored above, so a change made by setChecked does not update
        // map or notify checkBoxCallBack for this position.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                if (isChecked) {
                    map.put(position, true);
                } else {
                    map.remove(position);
                }
                if (checkBoxCallBack!=null) {
                    checkBoxCallBack.selectCheckBox(isChecked,position);
                }
            }
        });
        tv_name.setText(filesList.get(position).get("filename").toString());

    }

    public interface CheckBoxCallBack {
        void selectCheckBox(boolean isCheck,int position);
    }
}
