/*
 * Supplies the item views for one page of an app grid; each item shows an icon, a name and, for
 * the message entry, an unread-count badge. The constructor cuts this page's slice out of the full
 * app list. getView binds each entry using a count stored in the default shared preferences.
 * Tapping a named entry opens H5Activity with a URL built from the entry, the current token and a
 * stored base address.
 */
package com.telvator.client.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvator.client.app.R;
import com.telvator.client.app.interfaces.bean.Auth;
import com.telvator.client.app.ui.activity.H5Activity;
import com.telvator.client.app.ui.views.BadgeTextView;
import com.telvator.client.app.utils.ImageUtils;
import com.telvator.client.app.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

public class ShowMoudleAdapter extends BaseAdapter {
    /**
     * Entries per page: page p covers indexes p*4 to p*4+3 of the full list.
     */
    public static final int APP_PAGE_SIZE = 4;
    private String message_number;
    public SharedPreferences sharedPrefs;

    private List<Auth.RecordsBean.AppsBean> mList;
    private Context mContext;

    public ShowMoudleAdapter(Context context, List<Auth.RecordsBean.AppsBean> list, int page) {
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);

        mContext = context;
        mList = new ArrayList<Auth.RecordsBean.AppsBean>();
        int i = page * APP_PAGE_SIZE;
        int iEnd = i + APP_PAGE_SIZE;
        // Copies this page's slice: page 2 of a 10-entry list takes indexes 8 and 9, so the page
        // holds 2 entries.
        while ((i < list.size()) && (i < iEnd)) {
            mList.add(list.get(i));
            i++;
        }
        // A page past the end of the list gets four blank entries with empty icon and description,
        // which getView draws with no image and no click action.
        if (mList.size() == 0) {
            for (int f = 0; f < APP_PAGE_SIZE; f++) {

                Auth.RecordsBean.AppsBean moudleChild = new Auth.RecordsBean.AppsBean();
                moudleChild.setIcon("");
                moudleChild.setDesc("");
                mList.add(moudleChild);
            }
        }

    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        ViewHolder holder = null;

        // The count is re-read on every bind, so notifying this adapter is enough to show a new
        // value.
        message_number = sharedPrefs.getString("message_number","0");
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_moudle, parent, false);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_moudle_name = (TextView) convertView.findViewById(R.id.tv_moudle_name);
            holder.badge_textview=(BadgeTextView)convertView.findViewById(R.id.badge_textview);
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The badge shows only on the message entry, and only when the stored count is non-empty
        // and not "0". Every other view hides it, which also clears a badge left over on a
        // recycled view.
        if (!TextUtils.isEmpty(message_number)&&!message_number.equals("0")) {

            if (mList.get(position).getDesc().equals("我的消息")){
                holder.badge_textview.setTextContent(message_number);
                holder.badge_textview.setVisibility(View.VISIBLE);
            } else {
                holder.badge_textview.setVisibility(View.GONE);
            }
        } else {
            holder.badge_textview.setVisibility(View.GONE);
        }

        holder.tv_moudle_name.setText(mList.get(position).getDesc());

        // Blank entries clear the image with resource 0, named entries without an icon get the
        // local placeholder, and the rest are loaded by ImageUtils with that placeholder as
        // fallback.
        if (!mList.get(position).getDesc().equals("")) {
            if (mList.get(position).getIcon().equals("")) {
                holder.iv_icon.setImageResource(R.mipmap.signin_local_gallry);
            } else {
                ImageUtils.handleIconImage(mContext,mList.get(position).getIcon(),mList.get(position).getActions(),holder.iv_icon,R.mipmap.signin_local_gallry);
            }
        } else {
            holder.iv_icon.setImageResource(0);
        }

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!mList.get(position).getDesc().equals("")) {


                    Intent intent = new Intent();
                    intent.putExtra("h5_title", mList.get(position).getDesc());
                    intent.putExtra("hideH5Header", false);
                    String url = mList.get(position).getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        // insert the current token after the "accessToken=" marker
                        String[] split = url.split("accessToken=", -1);
                        // With limit -1, split keeps a trailing empty piece, so
                        // "page?accessToken=&id=1" gives ["page?", "&id=1"] and becomes
                        // "page?accessToken=" + token + "&id=1". A URL without the marker is used
                        // unchanged.
                        String newUrl = split.length > 1 ? split[0] + "accessToken=" + UserHelper.getToken() + split[1] : url;
                        // URLs starting with http, https included, are used as given; any other
                        // URL is treated as relative and joined to the stored address with a
                        // slash.
                        if (url.startsWith("http")) {
                            intent.putExtra("h5_url", newUrl);
                        } else {
                            intent.putExtra("h5_url", sharedPrefs.getString("address", "") + "/" + newUrl);
                        }


                        intent.setClass(mContext, H5Activity.class);
                        mContext.startActivity(intent);
                    }


                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView tv_moudle_name;
        ImageView iv_icon;
        LinearLayout linearLayout;
        BadgeTextView badge_textview;
    }

}
