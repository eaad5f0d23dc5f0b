/*
 * Lists groups of apps. Each row shows the group's description above a swipeable pager of grid
 * pages, four apps per page, with a row of page dots. getView builds the pages and pager adapter
 * for the row, then initIndicator fills the dot array the caller supplied for that row position,
 * and the page listener recolours that same array. The adapter also remembers the grid that holds
 * the message entry, so updateMessage can redraw just that grid. Fields such as index, array and
 * imageViews are rewritten on every getView call and hold only the latest row's values.
 */
package com.telvator.client.app.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvator.client.app.R;
import com.telvator.client.app.interfaces.bean.Auth;
import com.telvator.client.app.ui.views.MyGridView;
import com.telvator.client.app.ui.views.MyListView;
import com.telvator.client.app.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class MoudleAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private List<Auth.RecordsBean> list;
    private int index;
    private ViewPagerItemAdapter showMoudleAdapter;
    private ImageView[] imageViews;
    private ArrayList<GridView> array;
    /**
     * Holds one dot array per row position, supplied by the caller; each array needs a slot for
     * every page of its row.
     */
    ArrayList<ImageView[]> mindicator_imgs_lsit = new ArrayList<>();
    private Context context;
    /**
     * The grid found to contain the message entry during the most recent build; it stays null
     * until one is found.
     */
    private GridView fistGridView;


    public MoudleAdapter(Context context, List<Auth.RecordsBean> list, ArrayList<ImageView[]> pImageViews) {
           this.context = context;
            mindicator_imgs_lsit=pImageViews;
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {

        return list != null ? list.size() : 0;

    }

    @Override
    public Object getItem(int position) {
        if (list != null && list.size() > 0 && position >= 0 && position < list.size()) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {
        private ViewPager viewPager;
        private TextView tv_name;
        private LinearLayout ll_spots, ll_parent;


    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_moudles, null);
            holder = new ViewHolder();
            holder.viewPager = (ViewPager) convertView.findViewById(R.id.viewpager);
            holder.ll_spots = (LinearLayout) convertView.findViewById(R.id.ll_spots);
            holder.ll_parent = (LinearLayout) convertView.findViewById(R.id.ll_parent);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        holder.tv_name.setText(list.get(position).getDesc());
        // Counts the pages needed for this row, rounding up: 10 apps gives ceil(2.5) = 3 pages, 4
        // apps gives 1, and an empty app list gives 0.
        index = (int) Math.ceil(list.get(position).getApps().size() / 4f);
        array = new ArrayList<GridView>();
        // Pages are built only when the parent is not a MyListView in its measuring pass, so a
        // measure-only call returns the row with just its name set.
        if (!(parent instanceof MyListView) || !((MyListView) parent).isOnMeasure) {
            for (int i = 0; i < index; i++) {
                MyGridView gridView = new MyGridView(context);

                // Page i holds apps 4i to 4i+3.
                for (Auth.RecordsBean.AppsBean app : list.get(position).getApps().subList(i * 4, Math.min(i * 4 + 4, list.get(position).getApps().size())))
                    if (app.getDesc().equals("我的消息")) {
                    // An app matching the fixed message description marks this page's grid; a
                    // later page or row with such an app replaces it.
                    fistGridView=gridView;
                }

                gridView.setGravity(Gravity.CENTER_VERTICAL);
                // Each page adapter receives the whole app list and its page number i rather than
                // a sublist, and the grid itself is made disabled and non-clickable.
                showMoudleAdapter = new ViewPagerItemAdapter(context, list.get(position).getApps(), i);
                gridView.setClickable(false);
                gridView.setPressed(false);
                gridView.setEnabled(false);
                gridView.setAdapter(showMoudleAdapter);
                array.add(gridView);
            }
            MyViewPagerAdapter adapter = new MyViewPagerAdapter(context, array);
            holder.viewPager.setAdapter(adapter);
            holder.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageSelected(int arg) {
                    // Looks up the dot array by the row position captured when the listener was
                    // created, resets every dot to the inactive image, then highlights the dot at
                    // the selected page index.
                    ImageView[] vii = mindicator_imgs_lsit.get(position);

                    for (int i = 0; i < vii.length; i++) {

                        vii[i].setBackgroundResource(R.mipmap.main_point_b);

                    }

                    vii[arg].setBackgroundResource(R.mipmap.main_point_a);

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

            });
            // initIndicator writes its new dots into this array, which is the same object the page
            // listener above reads.
            imageViews = mindicator_imgs_lsit.get(position);
            initIndicator(holder.ll_spots, holder.ll_parent, index);
        }
        return convertView;
    }

    private void initIndicator(LinearLayout pDotview_contair, LinearLayout ll_parent, int size) {
        pDotview_contair.removeAllViews();
        ViewGroup.LayoutParams lp = ll_parent.getLayoutParams();
        // Dots appear only when there are two or more pages, and the row is 95dp tall with dots
        // and 80dp without; for example, 5 apps make 2 pages and the taller row.
        if (size > 1) {

            for (int i = 0; i < size; i++) {
                ImageView imgView = new ImageView(context);

                // Dot size and margins are raw pixels, not dp.
                LinearLayout.LayoutParams params_linear = new LinearLayout.LayoutParams(30, 30);
                params_linear.setMargins(7, 0, 7, 10);
                imgView.setLayoutParams(params_linear);
                imageViews[i] = imgView;
                if (i == 0) {


                    imageViews[i].setBackgroundResource(R.mipmap.main_point_a);
                } else {

                    imageViews[i].setBackgroundResource(R.mipmap.main_point_b);
                }
                pDotview_contair.addView(imageViews[i]);
            }
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = Utility.dp2px(context, 95f);
            ll_parent.setLayoutParams(lp);
        } else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = Utility.dp2px(context, 80f);

        }
        ll_parent.setLayoutParams(lp);
    }

    /**
     * Redraws only the remembered message grid by notifying its adapter; it does nothing before
     * such a grid has been built.
     */
    public void updateMessage(){
        if (fistGridView!=null){
            ViewPagerItemAdapter adapter = (ViewPagerItemAdapter) fistGridView.getAdapter();
            adapter.notifyDataSetChanged();
        }
    }
}
