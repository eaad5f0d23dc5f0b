/*
 * RecyclerView adapter that styles each row's right-hand button by the row's position parity,
 * never by the item's data: even positions get the yellow-themed button, odd positions the red
 * one.
 */
package module.newe.qwy.worklList.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import module.newe.qwy.R;
import module.newe.qwy.worklList.bean.WorkListBean;

public class WorkListAdapter extends BaseQuickAdapter<WorkListBean, BaseViewHolder> {
    Context mContext;

    public WorkListAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<WorkListBean> data) {
        super( layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkListBean item) {
        TextView tvButton = helper.getView(R.id.tv_right_button);

        // Example: layout position 3 gives 3 % 2 = 1, so that row shows the red variant.
        setButtonState(tvButton, helper.getLayoutPosition()%2);
    }



    /**
     * Any state other than 0 or 1 leaves the button untouched, so a recycled view would keep its
     * previous colours and text.
     */
    private void setButtonState(TextView tvBuuton,int state){
        switch (state){
            case 0:
                tvBuuton.setTextColor(mContext.getResources().getColor(R.color.theme_yellow));
                tvBuuton.setBackgroundResource(R.drawable.shape_bg_round_62_stroke_theme_color);
                tvBuuton.setText("接单");
                break;
            case 1:
                tvBuuton.setTextColor(mContext.getResources().getColor(R.color.red_FF3D37));
                tvBuuton.setBackgroundResource(R.drawable.shape_bg_round_62_stroke_red);
                tvBuuton.setText("抢单");
                break;
        }
    }


}
