/*
 * Fills a ListView with a ticket's steps, drawn as a vertical timeline: each row shows a name, a
 * time, an optional description, an optional rating and up to three thumbnails, with connector
 * lines and a dot on the left. setList supplies the steps. setAction, setActionList and
 * setActionListener turn row 0 into a panel of action buttons instead of a step, and they must be
 * set before the list is drawn. getView binds one row, calling parseImageList for the picture list
 * and setActionView to rebuild the buttons. Tapping a thumbnail opens ImageShowerActivity with
 * that picture's address.
 */
package com.evritor.workform.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evritor.workform.ImageShowerActivity;
import com.evritor.workform.data.RetTicketDetails;
import com.evritor.workform.utils.ImageLoadUtils;
import com.evritor.workform.utils.Utils;
import com.module.workform.R;

import java.util.List;

public class StepListAdapter1 extends BaseAdapter {
	
	private Context mContext;
	private List<RetTicketDetails.TickteStep> mList;
	private LayoutInflater mLayoutInflater;
	/**
	 * When true, position 0 is shown as the action-button panel rather than as a step, and the
	 * first-style timeline dot moves to position 1.
	 */
	private boolean hasAction = false;
	/**
	 * Read by setActionView on every bind while hasAction is true, so it has to be non-null by
	 * then; its order sets the order of the button grid.
	 */
	private List<RetTicketDetails.TicketActionNew> mActions;
	/**
	 * One listener is shared by every action button; it tells the buttons apart by the
	 * TicketActionNew stored as each button's tag.
	 */
	private View.OnClickListener mListener;
	
	public StepListAdapter1(Context context) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		
	}
	
	public void setList(List<RetTicketDetails.TickteStep> list) {
		mList = list;
	}
	
	@Override
	public int getCount() {
		// Stays zero until setList is called, so getView is not asked for rows while mList is
		// null.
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
		// A new row is inflated only when no recycled view is offered. Its child views are looked
		// up once and cached in a ViewHolder stored as the view's tag, which the else branch reads
		// back.
		if (convertView== null) {
			
			convertView = mLayoutInflater.inflate(R.layout.layout_list_item_step1, null);
			
			holder = new ViewHolder();
			holder.v_line_up = convertView.findViewById(R.id.tv_cutline_up);
			holder.v_line_down = convertView.findViewById(R.id.tv_cutline_down);
			holder.v_point_first = convertView.findViewById(R.id.tv_point_first);
			holder.v_point_normal = convertView.findViewById(R.id.tv_point_normal);
			holder.v_line_divider = convertView.findViewById(R.id.tv_cutline_divider);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_step_name);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_step_time);
			holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_step_desc);
			holder.rat_score = (RatingBar) convertView.findViewById(R.id.rat_score);
			holder.v_pics = convertView.findViewById(R.id.id_pic);
			// Fixed at three slots, which caps how many pictures a step can show.
			holder.iv_pic = new ImageView[3];
			holder.iv_pic[0] = (ImageView) convertView.findViewById(R.id.iv_pic1);
			holder.iv_pic[1] = (ImageView) convertView.findViewById(R.id.iv_pic2);
			holder.iv_pic[2] = (ImageView) convertView.findViewById(R.id.iv_pic3);
			holder.v_action = (ViewGroup) convertView.findViewById(R.id.id_action_content);
			holder.v_step = convertView.findViewById(R.id.id_step_content);
			
			convertView.setTag(holder);
		} else {
		
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The last row drops the line below its dot and the divider, so the timeline ends at the
		// final step.
		if (position == (mList.size() - 1)) {
			holder.v_line_down.setVisibility(View.GONE);
			holder.v_line_divider.setVisibility(View.GONE);
		} else {
			
			holder.v_line_down.setVisibility(View.VISIBLE);
			holder.v_line_divider.setVisibility(View.VISIBLE);
		}
		
		if (hasAction) {
			// Row 0 becomes the button panel. Its up line is INVISIBLE rather than GONE, so it
			// keeps its space. The step content is hidden, although the step data is still bound
			// below.
			if (position == 0) {
				holder.v_line_up.setVisibility(View.INVISIBLE);
				holder.v_point_first.setVisibility(View.GONE);
				holder.v_point_normal.setVisibility(View.GONE);
				holder.v_line_divider.setVisibility(View.GONE);
				holder.v_action.setVisibility(View.VISIBLE);
				holder.v_step.setVisibility(View.GONE);
			} else if (position == 1) {
				holder.v_line_up.setVisibility(View.VISIBLE);
				holder.v_point_first.setVisibility(View.VISIBLE);
				holder.v_point_normal.setVisibility(View.GONE);
				holder.v_action.setVisibility(View.GONE);
				holder.v_step.setVisibility(View.VISIBLE);
			} else {
				holder.v_line_up.setVisibility(View.VISIBLE);
				holder.v_point_first.setVisibility(View.GONE);
				holder.v_point_normal.setVisibility(View.VISIBLE);
				holder.v_action.setVisibility(View.GONE);
				holder.v_step.setVisibility(View.VISIBLE);
			}
			
			// Runs for every row in this mode, not only row 0, because a recycled view may later
			// be shown at position 0; on other rows the panel is simply hidden.
			setActionView(holder.v_action);
			
		} else {
			// Without actions the first step sits at row 0. Example with three steps: row 0 has
			// the first dot and no up line, row 1 has a normal dot, and row 2 has a normal dot
			// with no down line or divider.
			if (position == 0) {
				holder.v_line_up.setVisibility(View.INVISIBLE);
				holder.v_point_first.setVisibility(View.VISIBLE);
				holder.v_point_normal.setVisibility(View.GONE);
			} else {
				holder.v_line_up.setVisibility(View.VISIBLE);
				holder.v_point_first.setVisibility(View.GONE);
				holder.v_point_normal.setVisibility(View.VISIBLE);
			}
		}
		
		RetTicketDetails.TickteStep item = mList.get(position);
		if (item != null) {
			holder.tv_name.setText(item.getStepName());
			// The formatted time is wrapped in full-width parentheses.
			holder.tv_date.setText("（" + Utils.getDateTime(item.getTime())  +"）");
			
			String desc = item.getDescription();
			// Rows are recycled, so each optional view is set to VISIBLE or GONE on every bind
			// rather than only when shown.
			if (desc != null && !desc.equals("")) {
				holder.tv_desc.setVisibility(View.VISIBLE);
				holder.tv_desc.setText(desc);
			} else {
				holder.tv_desc.setVisibility(View.GONE);
			}
			 
			String score = item.getScore();
			if (score != null && !score.equals("")) {
				holder.rat_score.setVisibility(View.VISIBLE);
				// The score string is converted by Utils.parseFloat before it becomes the star
				// rating.
				holder.rat_score.setRating(Utils.parseFloat(score));
			} else {
				holder.rat_score.setVisibility(View.GONE);
			}
			
			// Example: "a,,b" loads slots 0 and 2 and hides slot 1. "a,b," splits into two entries
			// because String.split drops trailing empty strings, so slot 2 is hidden. ",," splits
			// into an empty array and hides the whole picture row. Entries after the third are
			// ignored.
			String[] url = parseImageList(item.getImg());
			if (url == null || url.length == 0) {
				holder.v_pics.setVisibility(View.GONE);
			} else {
				
				holder.v_pics.setVisibility(View.VISIBLE);
				for (int i = 0; i < holder.iv_pic.length; i++) {
					String u = null;
					if (url.length > i) {
						u = url[i];
					}
					// Blank entries and the literal text null are treated as no picture.
					if (u == null || u.equals("") || u.equals("null")) {
						holder.iv_pic[i].setVisibility(View.GONE);
					} else {
						holder.iv_pic[i].setVisibility(View.VISIBLE);
						ImageLoadUtils.getInstance().asyncLoadImage(u, holder.iv_pic[i], R.drawable.pic_smallpicplaceholder);
						// The anonymous click listener needs a final copy of the address.
						final String s = u; 
						holder.iv_pic[i].setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(mContext, ImageShowerActivity.class);
								intent.putExtra("URL", s);
								mContext.startActivity(intent);
							}
						});
					}
				}
			}
		}
		return convertView;
	}
	
	 /**
	  * Returns null for null or empty input, otherwise the comma-separated parts; getView treats
	  * null and an empty array alike.
	  */
	 private String[] parseImageList(String v) {
		 if (v == null || v.equals("")) {
			 return null;
		 } else {
			 
			 return v.split(",");
		 }
	 }
	
	/**
	 * Caches a row's child views so findViewById runs once per inflated row.
	 */
	public final class ViewHolder {
		private TextView tv_name;
		private TextView tv_date;
		private TextView tv_desc;
		
		private View v_line_up;
		private View v_line_down;
		private View v_point_first;
		private View v_point_normal;
		private View v_line_divider;
		
		private RatingBar rat_score;
		private View v_pics;
		private ImageView[] iv_pic;
		
		private ViewGroup v_action;

		private View v_step;
	}
	
	public void setAction(boolean v) {
		hasAction = v;
	}
	
	public void setActionList(List<RetTicketDetails.TicketActionNew> v) {
		mActions = v;
	}
	
	public void setActionListener(View.OnClickListener v) {
		mListener = v;
	}
	
	private void setActionView(ViewGroup root) {
		// Rebuilds the action buttons inside root as a two-column grid, one button per mActions
		// entry. Width is a fixed 200 pixels and height comes from a dimension resource; the gaps
		// are 45 pixels across and 25 pixels down.
		int color = mContext.getResources().getColor(R.color.theme_white);
		int size = 16;
		int width = 200;
		int height = mContext.getResources().getDimensionPixelSize(R.dimen.margin_normal_item_height);
		// Clears the earlier buttons so rebinding a recycled row does not stack duplicates.
		root.removeAllViews();
		
		for (int i = 0; i < mActions.size(); i++) {
			
			Button button = new Button(mContext);
			button.setBackgroundResource(R.drawable.round_button_yellow);
			button.setTextColor(color);
			button.setGravity(Gravity.CENTER);
			// setTextSize(float) takes scaled pixels.
			button.setTextSize(size);
			// Ids run from 0 to n-1 in list order.
			button.setId(i);
			
			// Example for i = 3: row 1, column 1, so the top margin is height + 25 and the left
			// margin is 245.
			int row = i / 2;
			int column = i % 2;
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
			params.topMargin = (height + 25) * row;
			params.leftMargin = column * (width + 45);
			
			root.addView(button, params);
			
			RetTicketDetails.TicketActionNew action = mActions.get(i);
			// A null entry still takes its grid cell, but its button gets no text, tag or
			// listener.
			if (action != null) {
				button.setText(action.getOperateName());
				button.setTag(action);
				button.setOnClickListener(mListener);
			}
		}
	}
	
	public interface OnItemActionListener {
		void onItemClick(int position);
	}
	
}
