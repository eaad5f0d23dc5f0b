/*
 * Binds ticket summaries into list rows showing the subject, the address and the last-modified
 * time, with the time formatted by Utils.convertTime. Rows are recycled through a ViewHolder kept
 * in each view's tag. The layout comes from getItemLayout, which a subclass can override as long
 * as the layout keeps the three text view ids looked up in getView.
 */
package com.evritor.workform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evritor.workform.data.RetTicket;
import com.evritor.workform.utils.Utils;
import com.module.workform.R;

import java.util.List;

public class TicketListAdapter extends BaseAdapter {
	
	private List<RetTicket.TicketItem> mList;
	private LayoutInflater mLayoutInflater;
	
	public TicketListAdapter(Context context ) {
		mLayoutInflater = LayoutInflater.from(context);
	}
	
	public void setList(List<RetTicket.TicketItem> list ) {
		mList = list;
	}
	
	@Override
	public int getCount() {
		// Stays zero until setList is called, which keeps getView from reading a null list.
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
		// Child views are found once per inflated row and cached in the tag; recycled rows read
		// them back.
		if (convertView== null) {
			
			convertView = mLayoutInflater.inflate(getItemLayout(), null);
			
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_ticket_name);
			holder.tv_addr = (TextView) convertView.findViewById(R.id.tv_ticket_addr);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_ticket_time);
			
			convertView.setTag(holder);
		} else {
		
			holder = (ViewHolder) convertView.getTag();
		}
		
		RetTicket.TicketItem item = mList.get(position);
		if (item != null) {
			
			holder.tv_name.setText(item.getSubject());
			holder.tv_addr.setText(item.getAddress());
			holder.tv_time.setText(Utils.convertTime(item.getModify()));
		}
		
		return convertView;
	}
	
	public final class ViewHolder {
		private TextView tv_name;
		private TextView tv_addr;
		private TextView tv_time;
	}
	
	/**
	 * Public and non-final, so a subclass can supply a different row layout that keeps the same
	 * ids.
	 */
	public int getItemLayout() {
		return R.layout.layout_list_item_ticket;
	}
	
	
}
