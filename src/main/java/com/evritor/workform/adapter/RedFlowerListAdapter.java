/*
 * Binds a list of red-flower entries to list rows. Each row shows an avatar loaded asynchronously
 * into a CircularImage with a placeholder, a two-colour line naming the giver and the count, an
 * optional two-colour message line, and the give time. setList only stores the reference and does
 * not call notifyDataSetChanged, so the caller must refresh the list view afterwards. Row views
 * are recycled, and their child views are cached in a ViewHolder kept in each row's tag.
 */
package com.evritor.workform.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evritor.workform.data.RedFlowerBean;
import com.evritor.workform.utils.ImageLoadUtils;
import com.evritor.workform.view.CircularImage;
import com.module.workform.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RedFlowerListAdapter extends BaseAdapter{
	private LayoutInflater mLayoutInflater;
	/**
	 * Stays null until setList is called; getCount treats null as zero rows, so getView is not
	 * reached before a list arrives.
	 */
	private List<RedFlowerBean.DataBean.PersonBean> mList;
	
	public RedFlowerListAdapter(Context context) {
		mLayoutInflater = LayoutInflater.from(context);
	}
	
	public void setList(List<RedFlowerBean.DataBean.PersonBean> list){
		this.mList = list;
	}
	
	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated once and its child views are cached in the tag. Recycled rows
		// carry the previous item's text and visibility, so every branch below must set each view
		// it touches.
		if(convertView == null){
			convertView = mLayoutInflater.inflate(R.layout.layout_list_item_red_flower, null);
			holder = new ViewHolder();
			holder.mIvServiceIcon = (CircularImage) convertView.findViewById(R.id.iv_service_icon);
			holder.mTvConsumerName = (TextView) convertView.findViewById(R.id.tv_consumer_name);
			holder.mTvConsumerMessage = (TextView) convertView.findViewById(R.id.tv_consumer_message);
			holder.mTvGiveTime = (TextView) convertView.findViewById(R.id.tv_give_time);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		RedFlowerBean.DataBean.PersonBean personBean = mList.get(position);
		if(personBean != null){
			// The avatar shows the placeholder drawable until the image from getHeadPhoto has
			// loaded.
			ImageLoadUtils.getInstance().asyncLoadImage(personBean.getHeadPhoto(), 
					holder.mIvServiceIcon, R.drawable.pic_headplaceholder);
			
			String giveBy = personBean.getGiveBy();
			String recordNum = personBean.getRecordNum();
			String message = personBean.getMessage();
			String giveTime = personBean.getGiveTime();
			
			// The time is parsed and then formatted with the same pattern, so only text matching
			// "yyyy-MM-dd HH:mm:ss" reaches the view. On ParseException the time view's text is
			// cleared.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				Date date = formatter.parse(giveTime);
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String dateString = dateFormat.format(date.getTime());
				holder.mTvGiveTime.setText(dateString);
			} catch (ParseException e) {
				e.printStackTrace();
				holder.mTvGiveTime.setText("");
			}
			
			// The name line and the message line are written only when both the giver and the
			// count are non-empty; otherwise they are cleared.
			if(!TextUtils.isEmpty(giveBy) && !TextUtils.isEmpty(recordNum)){
				// With giveBy "Li" and recordNum "3", content is the name, two spaces and then the
				// count phrase. The first span covers indices 0 to 2, which is the name only; the
				// second span colours everything after it black.
				String content = giveBy + "  送了" + recordNum + "个红包";
				SpannableStringBuilder builder = new SpannableStringBuilder(content);
				builder.setSpan(new ForegroundColorSpan(0xff384a79), 0, giveBy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				builder.setSpan(new ForegroundColorSpan(0xff000000), giveBy.length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.mTvConsumerName.setText(builder);
				if(!TextUtils.isEmpty(message)){
					holder.mTvConsumerMessage.setVisibility(View.VISIBLE);
					// The first span ends at giveBy.length() + 2, so it covers the name and the
					// two characters that follow it. The colon and the message text fall in the
					// black span; for a two-letter name that is 0 to 4 coloured, the rest black.
					String messageLine = giveBy + "留言:" + message;
					SpannableStringBuilder messageSpans = new SpannableStringBuilder(messageLine);
					messageSpans.setSpan(new ForegroundColorSpan(0xff384a79), 0, giveBy.length() + 2,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					messageSpans.setSpan(new ForegroundColorSpan(0xff000000), giveBy.length() + 2, messageLine.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.mTvConsumerMessage.setText(messageSpans);
				}else{
					// Hiding the line here, and not only leaving it empty, stops a recycled row
					// from showing an earlier item's message.
					holder.mTvConsumerMessage.setVisibility(View.GONE);
				}
			}else{
				holder.mTvConsumerName.setText("");
				holder.mTvConsumerMessage.setVisibility(View.GONE);
			}
			
		}
		return convertView;
	}
	
	/**
	 * Holds the four child views that getView looks up once per inflated row.
	 */
	public final class ViewHolder{
		public CircularImage mIvServiceIcon;
		public TextView mTvConsumerName;
		public TextView mTvConsumerMessage;
		public TextView mTvGiveTime;
	}
}
