/*
 * Binds person records into a multi-type list: type 0 fills a person card with text fields, a
 * reward count and a head photo, and type 1 shows a fixed footer line. BaseMultiItemQuickAdapter
 * picks the layout from each item's type. Each card's two action areas are registered for child
 * clicks and tagged with the bound record, so the click handler can read the record back from the
 * clicked view.
 */
package module.newe.qwy.realestate;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.test.module_commonconstrution.Glide.GlideHelper;

import java.util.List;

import module.newe.qwy.R;

public class RealEstateAdapter extends BaseMultiItemQuickAdapter<RealEstateBean.DataBean.PersonalBean, BaseViewHolder> {
    public RealEstateAdapter(List<RealEstateBean.DataBean.PersonalBean> data) {
        super(data);
        // Type 0 uses getContentLayoutRes, which a subclass can override to swap the card layout.
        this.addItemType(0, this.getContentLayoutRes());
        this.addItemType(1, R.layout.layout_foot_recyclerview);
    }

    public int getContentLayoutRes() {
        return R.layout.real_estate_team_item;
    }

    @Override
    protected void convert(BaseViewHolder helper, RealEstateBean.DataBean.PersonalBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                ImageView iv_head_image = (ImageView) helper.getView(R.id.iv_personal_icon);
                helper.setText(R.id.tv_personal_name, item.getUserName())
                        .setText(R.id.tv_duty, item.getOccupation())
                        .setText(R.id.tv_department, item.getOrigin())
                        .setText(R.id.tv_red_flower_total, item.getProfile())
                        .setText(R.id.tv_red_num, getRedNumValue(item));
                // Null and empty URLs both get the placeholder, which also replaces a photo left
                // on a recycled view.
                if (!TextUtils.isEmpty(item.getHeadPhoto())) {
                    GlideHelper.getInstance().loadPicCenterCrop(item.getHeadPhoto(), iv_head_image);
                } else {
                    iv_head_image.setImageResource(R.drawable.pic_headplaceholder);
                }
                helper.addOnClickListener(R.id.ll_red_flower)
                        .setTag(R.id.ll_red_flower, item);
                helper.addOnClickListener(R.id.ll_hammer)
                        .setTag(R.id.ll_hammer, item);
                break;
            case 1:
                helper.setText(R.id.tv_rcl_foot_view, "已显示全部数据");
                break;
        }
    }

    public String getRedNumValue(RealEstateBean.DataBean.PersonalBean item) {
        // A null or empty reward count shows "0"; a value such as "5" stays "5".
        return TextUtils.isEmpty(item.getRewardNum()) ? "0" : item.getRewardNum();
    }
}
