/*
 * Shows named entries grouped under letter headings and supports fast jumps through
 * SectionIndexer. setList gives each model a sort letter taken from the first letter of its
 * spelling from CharacterParser, or "#", sorts the list with SortComparator, and keeps it as both
 * the source list and the displayed list. searchList filters the source list by substring or
 * spelling prefix and sorts the result again. In getView a row shows its letter header only if it
 * is the first row with that letter, which is found with getPositionForSection.
 */
package com.evritor.workform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.evritor.workform.data.SortModel;
import com.evritor.workform.utils.CharacterParser;
import com.evritor.workform.utils.SortComparator;
import com.module.workform.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SortListAdapter extends BaseAdapter implements SectionIndexer {
	private Context mContext;
	private List<SortModel> mList;
	/**
	 * Holds the full list from the last setList. Every search filters from it, so a cleared key
	 * brings all entries back.
	 */
	private List<SortModel> mSourceList;
	private SortComparator mSortComparator;

	public SortListAdapter(Context context) {
		this.mContext = context;
		mSortComparator = new SortComparator();
	}

	public void setList(List<SortModel> list) {
		// fillData writes the letters into the models themselves and returns the same list object.
		// The sort therefore reorders the caller's list in place.
		this.mSourceList = fillData(list);
		if (mSourceList != null) {
			Collections.sort(mSourceList, mSortComparator);
		}
		this.mList = mSourceList;
		notifyDataSetChanged();
	}
	
	public void searchList(String key){
		// If searchList runs before setList, filterData returns null and the list shows zero rows.
		this.mList = filterData(key);
		if (mList != null) {
			Collections.sort(mList, mSortComparator);
		}
		notifyDataSetChanged();
	}

	public int getPositionByLetter(String letter) {
		// Only the first character is used, so letter must be non-empty.
		char section = letter.charAt(0);
		return getPositionForSection(section);
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList ==null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_item_sort, null);
			holder = new ViewHolder();
			holder.tv_letter = (TextView) convertView.findViewById(R.id.tv_letter);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SortModel sormModel = mList.get(position);
		if (sormModel != null) {
			// The header letter is shown only on the first row of each letter group and is hidden
			// on the others, so recycled rows do not keep a stale header.
			if (isFirst(position)) {
				holder.tv_letter.setVisibility(View.VISIBLE);
				holder.tv_letter.setText(sormModel.getSortLetter());
			} else {
				holder.tv_letter.setVisibility(View.GONE);
			}
			holder.tv_name.setText(sormModel.getSortName());
		}
		return convertView;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int section) {
		// Linear scan that returns the first row whose sort letter starts with the given char
		// code, or -1 if there is none. For rows lettered A, A, B, section 'B' gives 2.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = mList.get(i).getSortLetter();
			char firstChar = sortStr.charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section number is the char code of the row's sort letter; 'C' gives 67 and '#' gives
		// 35.
		return (int) mList.get(position).getSortLetter().charAt(0);
	}

	@SuppressWarnings("static-access")
	private List<SortModel> fillData(List<SortModel> list) {
		if(list == null){
			return null;
		}
		for (int i = 0; i < list.size(); i++) {
			SortModel sortModel = list.get(i);
			String pinyin = CharacterParser.getInstance().getSpelling(sortModel.getSortName());
			String sortString = null;
			if(pinyin!=null){
				// The first character of the spelling is upper-cased. A null spelling, or any
				// result outside A to Z, files the entry under "#".
				sortString = pinyin.substring(0, 1).toUpperCase();
			}
			if (sortString!=null && sortString.matches("[A-Z]")) {
				sortModel.setSortLetter(sortString);
			} else {
				sortModel.setSortLetter("#");
			}
		}
		return list;
	}
	
	private List<SortModel> filterData(String key){
		List<SortModel> filterDateList = new ArrayList<SortModel>();
		// An empty or null key returns the source list object itself, not a copy.
		if (key == null || key.equals("") || mSourceList == null) {
			filterDateList = mSourceList;
		} else {
			for (SortModel sortModel : mSourceList) {
				String name = sortModel.getSortName();
				// A model matches if its name contains the key or its spelling starts with the
				// key. Both tests are case-sensitive.
				if (name.indexOf(key.toString()) != -1 || CharacterParser.getInstance().getSpelling(name).startsWith(key)) {
					filterDateList.add(sortModel);
				}
			}
		}
		return filterDateList;
	}

	private boolean isFirst(int position) {
		int section = getSectionForPosition(position);
		// For rows lettered A, A, B, rows 0 and 2 are first of their group. Each call scans the
		// list from the start.
		if (position == getPositionForSection(section)) {
			return true;
		} else {
			return false;
		}
	}

	public final class ViewHolder {
		private TextView tv_letter;
		private TextView tv_name;
	}

}
