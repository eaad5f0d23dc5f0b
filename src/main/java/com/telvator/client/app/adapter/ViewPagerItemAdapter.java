/*
 * Supplies one page of a paged grid of app shortcuts. The constructor copies at most APP_PAGE_SIZE
 * entries of the full list for the given page. getView binds each entry's label, icon and unread
 * badge and sets its click. Icons come from a cached file named by the entry's actions value, or
 * else from an asynchronous download. A click opens H5Activity with the entry's URL after the
 * current token is spliced in. The badge count is read from default SharedPreferences under
 * "message_number" on every bind, so it follows the latest stored value without rebuilding the
 * adapter.
 */
package com.telvator.client.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.telvator.client.app.utils.AsyncImageTask;
import com.telvator.client.app.utils.ImageUtils;
import com.telvator.client.app.utils.ModuleUtils;
import com.telvator.client.app.utils.UserHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ViewPagerItemAdapter extends BaseAdapter {
    private Context mContext;
    private List<Auth.RecordsBean.AppsBean> mList;
    /**
     * Refreshed at the start of every getView call; an empty value or "0" hides the badge on every
     * row.
     */
    private String message_number;  //小红点数量
    public SharedPreferences sharedPrefs;

    //每页的item数量
    public static final int APP_PAGE_SIZE = 4;
    /**
     * Copies the half-open window [position*4, position*4+4) clipped to the list size; for example
     * a list of 10 with position 2 copies indices 8 and 9 only, and a position past the end leaves
     * the page empty.
     */
    public ViewPagerItemAdapter(Context context, List<Auth.RecordsBean.AppsBean> list, int position) {
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        mContext = context;
        mList = new ArrayList<>();

        // 分页
        // 根据pageIndex和position计算出上面list对应对item index
        int index = position * APP_PAGE_SIZE;
        int end = index + APP_PAGE_SIZE;

        // Both bounds are needed: end stops at the page width, and list.size() keeps a short last
        // page from reading past the list.
        for (; index < list.size() && index < end; index++) {
            mList.add(list.get(index));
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
        // Ids are positions within this page, so they are unique only inside one adapter.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        message_number = sharedPrefs.getString("message_number","0");

        ViewHolder viewHolder = null;
        // Only a newly inflated row looks up its child views and stores them in a ViewHolder tag;
        // recycled rows reuse that holder, so the badge branch below sets visibility on every path
        // to clear state left from the row's previous entry.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.viewpager_item,parent,false);//加载布局
            viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.badge_textview = (BadgeTextView) convertView.findViewById(R.id.badge_textview);
            viewHolder.tv_moudle_name = (TextView) convertView.findViewById(R.id.tv_moudle_name);
            viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The badge shows only when the stored count is non-empty, not "0", and this entry's desc
        // equals the fixed message label; every other case sets GONE.
        if(TextUtils.isEmpty(message_number)||message_number.equals("0")){
            viewHolder.badge_textview.setVisibility(View.GONE);
        }else{
            if(mList.get(position).getDesc().equals("我的消息")){
                viewHolder.badge_textview.setTextContent(message_number);
                viewHolder.badge_textview.setVisibility(View.VISIBLE);
            }else{
                viewHolder.badge_textview.setVisibility(View.GONE);
            }
        }
        viewHolder.tv_moudle_name.setText(mList.get(position).getDesc());

        // An empty desc marks a placeholder slot: it gets no icon here and its click handler
        // returns early.
        if(!mList.get(position).getDesc().equals("")){
            if(mList.get(position).getIcon().equals("")){
                viewHolder.iv_icon.setImageResource(R.mipmap.signin_local_gallry);
            }else{
                // The cache path is derived from the entry's actions value, which is also the name
                // handed to AsyncImageTask, so a finished download is found under the same path on
                // a later bind.
                File file = new File(ImageUtils.getImagePath(mList.get(position).getActions()));
                if (file.exists()){
                    //如果已经有图片缓存
                    Bitmap localBitmap = BitmapFactory.decodeFile(ImageUtils.getImagePath(mList.get(position).getActions()));
                    // decodeFile yields null for a file that can't be decoded as an image; the
                    // fallback icon is then chosen from the entry's desc by ModuleUtils.
                    if(localBitmap == null){
                        viewHolder.iv_icon.setImageResource(ModuleUtils.getChildIcon(mList.get(position).getDesc()));
                    }else{
                        viewHolder.iv_icon.setImageBitmap(localBitmap);
                    }
                }else{
                    if(!TextUtils.isEmpty(mList.get(position).getIcon())){
                        asyncloadImage(viewHolder.iv_icon,mList.get(position).getIcon(),mList.get(position).getActions());
                    }
                }
            }
        }

        // The listener reads mList at click time using the position captured for this bind.
        viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList.get(position).getDesc().equals("")){
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("h5_title",mList.get(position).getDesc());
                intent.putExtra("hideH5Header",false);
                String targetUrl = mList.get(position).getUrl();
                // A null or empty URL makes the click do nothing.
                if(!TextUtils.isEmpty(targetUrl)){
                    // 用当前token替换url中的accessToken参数
                    String[] spliturl = targetUrl.split("accessToken=", -1);
                    String whole = spliturl.length > 1
                            ? spliturl[0]+"accessToken="+ UserHelper.getToken()+spliturl[1]
                            : targetUrl;
                    // URLs starting with "http" (https included) are used as they are; any other
                    // URL gets the server address stored under "address" and a "/" put in front.
                    if(targetUrl.startsWith("http")){
                        intent.putExtra("h5_url",whole);
                    }else{
                        intent.putExtra("h5_url",sharedPrefs.getString("address","")+"/"+whole);
                    }
                    intent.setClass(mContext, H5Activity.class);
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * path is the remote icon URL passed to execute, and imageName is the cache name the task is
     * built with, together with the view to fill.
     */
    private void asyncloadImage(ImageView iv_header, String path, String imageName) {
        AsyncImageTask asyncImageTask = new AsyncImageTask(mContext,imageName,iv_header);
        asyncImageTask.execute(path);
    }
    /**
     * Holds the row's child views so the findViewById lookups run once per inflated row.
     */
    class ViewHolder{
        BadgeTextView badge_textview;
        ImageView iv_icon;
        TextView tv_moudle_name;
        LinearLayout linearLayout;
    }

}
