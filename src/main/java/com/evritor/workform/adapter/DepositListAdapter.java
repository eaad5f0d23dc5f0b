/*
 * Binds a list of withdrawal records to the rows of a ListView. setList stores the list, getCount
 * sizes the list from it, and getView inflates or reuses a row, then fills it from one DataBean:
 * the time, a month heading and four label/value pairs. Row views are looked up once per inflated
 * row and cached in a ViewHolder kept as the view's tag, so recycled rows skip the lookups. Dates
 * arrive as strings and are reparsed here, and the three money amounts arrive as numeric strings
 * that are trimmed to at most two decimals.
 */
package com.evritor.workform.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evritor.workform.data.DepositBean;
import com.evritor.workform.utils.AlignedTextUtils;
import com.module.workform.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DepositListAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    /**
     * Held by reference; setList does not call notifyDataSetChanged, so the owner must trigger a
     * refresh after replacing the list.
     */
    private List<DepositBean.DataBean> mList;

    public DepositListAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setList(List<DepositBean.DataBean> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows before setList is called.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so the beans are reachable only through the list passed
        // to setList.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means a fresh row: inflate it, find its TextViews once and store them
        // in a new holder set as the tag; otherwise the holder from an earlier pass is reused.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.layout_list_item_deposit, null);
            holder = new ViewHolder();
            holder.tv_deposit_record = (TextView) convertView.findViewById(R.id.tv_deposit_record);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);//提现时间
            holder.tv_red_flower_num = (TextView) convertView.findViewById(R.id.tv_red_flower_num);
            holder.tv_red_flower_num_1 = (TextView) convertView.findViewById(R.id.tv_red_flower_num_1);
            holder.tv_total_price = (TextView) convertView.findViewById(R.id.tv_total_price);
            holder.tv_total_price_1 = (TextView) convertView.findViewById(R.id.tv_total_price_1);
            holder.tv_commission = (TextView) convertView.findViewById(R.id.tv_commission);
            holder.tv_commission_1 = (TextView) convertView.findViewById(R.id.tv_commission_1);
            holder.tv_realization = (TextView) convertView.findViewById(R.id.tv_realization);
            holder.tv_realization_1 = (TextView) convertView.findViewById(R.id.tv_realization_1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DepositBean.DataBean bean = mList.get(position);
        if (bean != null) {

            //提现时间
            String createTime = bean.getCreateTime();
            // The time is hidden when the string is null or empty and made visible again
            // otherwise, because a recycled row may arrive hidden.
            if(!TextUtils.isEmpty(createTime)){
                holder.tv_time.setVisibility(View.VISIBLE);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    // Parsing and formatting with the same pattern normalizes the value; parse
                    // reads only the leading text that fits the pattern, so extra characters after
                    // the seconds are dropped, and text that does not fit throws, in which case
                    // the raw string is shown instead.
                    Date parse = sdf.parse(createTime);
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String format = sdf1.format(parse.getTime());
                    holder.tv_time.setText(format);
                } catch (ParseException e) {
                    holder.tv_time.setText(createTime);
                    e.printStackTrace();
                }
            }else {
                holder.tv_time.setVisibility(View.GONE);
            }

            String recordTime = bean.getRecordTime();
            // Cleared first so a recycled row does not keep the previous record's heading when
            // this record's time is empty or cannot be parsed.
            holder.tv_deposit_record.setText("");
            if (!TextUtils.isEmpty(recordTime)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                try {
                    Date parse = sdf.parse(recordTime);
                    // Only the two-digit month is kept, so a "yyyy-MM" value for the fourth month
                    // yields "04", which is placed before the fixed heading suffix.
                    SimpleDateFormat sdf1 = new SimpleDateFormat("MM");
                    String format = sdf1.format(parse.getTime());//04
                    holder.tv_deposit_record.setText(format + "月红包提现");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // The "0.##" pattern drops trailing zeros and rounds to two decimals: 10.0 shows as
            // "10", 12.50 as "12.5" and 3.456 as "3.46".
            DecimalFormat df = new DecimalFormat("0.##");
            String recordCost = bean.getRecordCost();//价值
            String platformCommision = bean.getPlatformCommision();//平台佣金
            String actualIncome = bean.getActualIncome();//实得

            // Each amount string must hold a decimal number; Double.parseDouble throws
            // NumberFormatException for non-numeric text and NullPointerException for null, and
            // either propagates out of getView.
            double recordCostValue = Double.parseDouble(recordCost);
            double commissionValue = Double.parseDouble(platformCommision);
            double incomeValue = Double.parseDouble(actualIncome);

            String recordCostText = df.format(recordCostValue);
            String commissionText = df.format(commissionValue);
            String incomeText = df.format(incomeValue);

            holder.tv_red_flower_num.setText(AlignedTextUtils.formatText("红　花　数"));
            // The flower count is shown as returned by the bean, without the decimal formatting
            // used for the three money amounts.
            holder.tv_red_flower_num_1.setText(":  " + bean.getRecordNum() + "朵");
            holder.tv_total_price.setText(AlignedTextUtils.formatText("价　　值"));
            holder.tv_total_price_1.setText(":  " + recordCostText + "元");
            holder.tv_commission.setText(AlignedTextUtils.formatText("平台佣金"));
            holder.tv_commission_1.setText(":  " + commissionText + "元");
            holder.tv_realization.setText(AlignedTextUtils.formatText("实　　得"));
            holder.tv_realization_1.setText(":  " + incomeText + "元");
        }
        return convertView;
    }

    public final class ViewHolder {
        private TextView tv_deposit_record;
        private TextView tv_time;
        private TextView tv_red_flower_num;
        private TextView tv_red_flower_num_1;
        private TextView tv_total_price;
        private TextView tv_total_price_1;
        private TextView tv_commission;
        private TextView tv_commission_1;
        private TextView tv_realization;
        private TextView tv_realization_1;
    }
}
