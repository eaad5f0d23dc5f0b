package com.custom.view.sortlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evritor.workform.utils.CharacterParser;
import com.module.workform.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Letter-indexed list of named items (enterprises): sorted by the index letter of each name's
 * spelling ("#" last), filtered by name or spelling prefix, scrolled to a letter's first row.
 */
public class SortBaseAdapter extends BaseAdapter {
    private final Context mContext;
    private final ListView mListView;
    private List<Object> mSourceList = new ArrayList<>();
    private List<Object> mList = new ArrayList<>();

    public SortBaseAdapter(Context context, ListView listView) {
        mContext = context;
        mListView = listView;
    }

    public void setList(List<?> list) {
        mSourceList = list == null ? new ArrayList<>() : new ArrayList<Object>(list);
        Collections.sort(mSourceList, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                String l1 = getLetter(o1), l2 = getLetter(o2);
                if (l1.equals(l2)) return getSpelling(o1).compareTo(getSpelling(o2));
                return l1.equals("#") ? 1 : l2.equals("#") ? -1 : l1.compareTo(l2);
            }
        });
        mList = mSourceList;
        notifyDataSetChanged();
    }

    public void searchList(String key) {
        mList = new ArrayList<>();
        for (Object item : mSourceList) {
            if (key == null || getName(item).contains(key) || getSpelling(item).startsWith(key.toLowerCase())) {
                mList.add(item);
            }
        }
        notifyDataSetChanged();
    }

    /** The index letters of the shown rows, in order. */
    public List<String> getLetters() {
        List<String> letters = new ArrayList<>();
        for (Object item : mList) {
            if (!letters.contains(getLetter(item))) letters.add(getLetter(item));
        }
        return letters;
    }

    public void scrollToLetter(String letter) {
        for (int i = 0; i < mList.size(); i++) {
            if (getLetter(mList.get(i)).equals(letter)) {
                mListView.setSelection(i);
                return;
            }
        }
    }

    /** The item's getEnterpriseName(), or its text when it has none. */
    protected String getName(Object item) {
        try {
            return String.valueOf(item.getClass().getMethod("getEnterpriseName").invoke(item));
        } catch (ReflectiveOperationException e) {
            return String.valueOf(item);
        }
    }

    private String getSpelling(Object item) {
        return CharacterParser.getInstance().getSpelling(getName(item));
    }

    private String getLetter(Object item) {
        String spelling = getSpelling(item);
        String letter = spelling.isEmpty() ? "#" : spelling.substring(0, 1).toUpperCase();
        return letter.matches("[A-Z]") ? letter : "#";
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_item_sort, parent, false);
        }
        Object item = mList.get(position);
        TextView tvLetter = (TextView) convertView.findViewById(R.id.tv_letter);
        boolean first = position == 0 || !getLetter(mList.get(position - 1)).equals(getLetter(item));
        tvLetter.setVisibility(first ? View.VISIBLE : View.GONE);
        tvLetter.setText(getLetter(item));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(getName(item));
        return convertView;
    }
}
