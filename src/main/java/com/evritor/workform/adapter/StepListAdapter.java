/*
 * Renders ticket steps as a vertical timeline. Each row has connector lines, a step name, a
 * formatted time, either a plain description or a tagged description with clickable phone and link
 * spans, an optional rating, and up to three thumbnails that open ImageShowerActivity. When
 * setAction(true) is in force, row 0 becomes a panel of buttons built from the action list, three
 * to a row, and button clicks go to the listener from setActionListener. Link clicks are passed to
 * OnHtmlClickListener. The setters do not call notifyDataSetChanged, so they must run before the
 * list is refreshed.
 */
package com.evritor.workform.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import com.evritor.workform.utils.LogUtils;
import com.evritor.workform.utils.ScreenUtils;
import com.evritor.workform.utils.Utils;
import com.module.workform.R;

import java.util.List;

public class StepListAdapter extends BaseAdapter {
	private LayoutInflater mLayoutInflater;
	private List<RetTicketDetails.TickteStep> mList;
	private List<RetTicketDetails.TicketActionNew> mActions;
	/**
	 * When true, row 0 shows the action panel in place of its step content. setActionView walks
	 * mActions on every getView, so setActionList needs a non-null list before the list draws.
	 */
	private boolean hasAction = false;
	private View.OnClickListener mListener;
	private Context mContext;
	private OnHtmlClickListener htmlClickListener;

	
	/**
	 * Markers inside a step's new description. parseDesc extracts the content of the first pair of
	 * each kind.
	 */
	private static final String TEL = "<tel>";
	private static final String TEL_END = "</tel>";
	private static final String A = "<a>";
	private static final String A_END = "</a>";
	private static final String IMG = "<img>";
	private static final String IMG_END = "</img>";
	private static final String AHREF = "<ahref>";
	private static final String AHREF_END = "</ahref>";
	

	public StepListAdapter(Context context) {
		this.mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
	}

	public void setList(List<RetTicketDetails.TickteStep> list) {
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
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.layout_list_item_step, null);
			holder = new ViewHolder();
			holder.v_line_up = convertView.findViewById(R.id.tv_cutline_up);
			holder.v_line_down = convertView.findViewById(R.id.tv_cutline_down);
			holder.v_point_first = convertView.findViewById(R.id.tv_point_first);
			holder.v_line_divider = convertView.findViewById(R.id.tv_cutline_divider);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_step_name);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_step_time);
			holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_step_desc);
			holder.rat_score = (RatingBar) convertView.findViewById(R.id.rat_score);
			holder.v_pics = convertView.findViewById(R.id.id_pic);
			holder.iv_pic = new ImageView[3];
			holder.iv_pic[0] = (ImageView) convertView.findViewById(R.id.iv_pic1);
			holder.iv_pic[1] = (ImageView) convertView.findViewById(R.id.iv_pic2);
			holder.iv_pic[2] = (ImageView) convertView.findViewById(R.id.iv_pic3);
			holder.v_action = (ViewGroup) convertView.findViewById(R.id.id_action_content);
			holder.v_step = convertView.findViewById(R.id.id_step_content);
			holder.tv_new_desc = (TextView) convertView.findViewById(R.id.tv_new_desc);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		// The last row hides its downward line and divider, which ends the timeline.
		if (position == (mList.size() - 1)) {
			holder.v_line_down.setVisibility(View.GONE);
			holder.v_line_divider.setVisibility(View.GONE);
		} else {
			holder.v_line_down.setVisibility(View.VISIBLE);
			holder.v_line_divider.setVisibility(View.VISIBLE);
		}

		// With actions, row 0 hides the upward line, the first-point dot and the divider, and
		// swaps the step content for the action panel. A one-row list keeps its downward line.
		// setActionView runs for every row, including rows whose panel is hidden, and rebuilds the
		// buttons each time.
		if (hasAction) {
			if (position == 0) {
				holder.v_line_up.setVisibility(View.INVISIBLE);
				holder.v_point_first.setVisibility(View.GONE);
				holder.v_line_divider.setVisibility(View.GONE);
				holder.v_action.setVisibility(View.VISIBLE);
				holder.v_step.setVisibility(View.GONE);
				holder.tv_name.setText("");
				if(mList.size() == 1){
					holder.v_line_down.setVisibility(View.VISIBLE);
				}
			} else {
				holder.v_line_up.setVisibility(View.VISIBLE);
				holder.v_action.setVisibility(View.GONE);
				holder.v_step.setVisibility(View.VISIBLE);
			}
			setActionView(holder.v_action);
		} else {
			if (position == 0) {
				holder.v_line_up.setVisibility(View.INVISIBLE);
			} else {
				holder.v_line_up.setVisibility(View.VISIBLE);
			}
		}

		RetTicketDetails.TickteStep tickteStep = mList.get(position);
		String[] pics = null;
		if (tickteStep != null) {
			holder.tv_name.setText(tickteStep.getStepName());
			holder.tv_date.setText(Utils.formatTime(tickteStep.getTime()));
			String desc = tickteStep.getDescription();
			// The plain description is shown only when it is non-empty and getNewDesc is exactly
			// ""; a null new description also hides it.
			if(desc != null && !desc.equals("") && "".equals(tickteStep.getNewDesc())){
				holder.tv_desc.setVisibility(View.VISIBLE);
				holder.tv_desc.setText(desc);
			}else{
				holder.tv_desc.setVisibility(View.GONE);
			}
			
			String score = tickteStep.getScore();
			if (score == null || score.equals("")) {
				holder.rat_score.setVisibility(View.GONE);
			} else {
				holder.rat_score.setVisibility(View.VISIBLE);
				holder.rat_score.setRating(Utils.parseFloat(score));
			}
			// These pictures are replaced by the img section of the new description whenever that
			// description parses, even if that section is null.
			pics = parseImageList(tickteStep.getImg());
			
			// Hidden first, so a recycled row does not keep an earlier tagged description when
			// this step has none.
			holder.tv_new_desc.setVisibility(View.GONE);
			String desc2 = tickteStep.getNewDesc();
			if(desc2 != null && !desc2.equals("")){
				// Returns six slots: the text with tags stripped, the phone, the link text, the
				// link URL, the image list and the bracketed number.
				String[] description = parseDesc(desc2);
				if(description != null){
					String des = description[0];
					String tel = description [1];
					String aText = description[2];
					String ahref = description[3];
					String img = description[4];
					String number = description[5];
					LogUtils.e("STR", "desc:"+des+","+tel+","+aText+","+ahref+","+img+","+number);
					
					holder.tv_new_desc.setVisibility(View.VISIBLE);
					// A transparent highlight stops a tapped span from leaving a coloured
					// background.
					holder.tv_new_desc.setHighlightColor(mContext.getResources().getColor(R.color.transparent));
					SpannableString spanableInfo = new SpannableString(des);

					if(tel != null && !tel.equals("")){
						// Offsets are looked up in the stripped text, where the phone digits
						// remain. "Call <tel>123</tel> now" becomes "Call 123 now", with start 5
						// and end 8.
						int start = des.indexOf(tel);
						int end = start + tel.length();
						spanableInfo.setSpan(
								new MyClickableSpan(new PhoneClickListener(tel), mContext.getResources()
										.getColor(R.color.theme_blue)), start, end,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					
					if(number != null && !number.equals("")){
						int start = des.indexOf(number);
						int end = start + number.length();
						// The bracketed number opens the same link URL and title as the link text,
						// but only if it is found in the text.
						if(start != -1){
							spanableInfo.setSpan(
									new MyClickableSpan(new HtmlClickListener("查看物流", ahref), mContext.getResources()
											.getColor(R.color.theme_blue)), start, end,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
					
					// A link span needs both its text and its URL. It is drawn in the black theme
					// colour, unlike the blue phone and number spans.
					if(aText != null && !aText.equals("") && ahref != null && !ahref.equals("")){
						int start = des.indexOf(aText);
						int end = start + aText.length();
						spanableInfo.setSpan(
								new MyClickableSpan(new HtmlClickListener("查看物流", ahref), mContext.getResources()
										.getColor(R.color.theme_black)), start, end,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					
					holder.tv_new_desc.setText(spanableInfo);
					// Without LinkMovementMethod, touches on a TextView never reach the
					// ClickableSpans.
					holder.tv_new_desc.setMovementMethod(LinkMovementMethod.getInstance());
					pics = parseImageList(img);
				}
			}

			if (pics == null || pics.length == 0) {
				holder.v_pics.setVisibility(View.GONE);
			} else {
				holder.v_pics.setVisibility(View.VISIBLE);
				// There are always three slots, and pictures beyond the third are ignored. For
				// "u1,,u3", slots 0 and 2 load images and slot 1 is hidden; the literal text
				// "null" also hides a slot.
				for (int i = 0; i < holder.iv_pic.length; i++) {
					String picUrl = null;
					if (pics.length > i) {
						picUrl = pics[i];
					}
					if (picUrl != null && !picUrl.equals("") && !picUrl.equals("null")) {
						holder.iv_pic[i].setVisibility(View.VISIBLE);
						ImageLoadUtils.getInstance().asyncLoadImage(picUrl, holder.iv_pic[i],
								R.drawable.pic_smallpicplaceholder);
						final String url = picUrl;
						holder.iv_pic[i].setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(mContext, ImageShowerActivity.class);
								intent.putExtra("URL", url);
								mContext.startActivity(intent);
								// Records that a thumbnail was opened; callers read it through
								// isScalePic().
								isScalePic = true;
							}
						});
					} else {
						holder.iv_pic[i].setVisibility(View.GONE);
					}
				}
			}
		}
		return convertView;
	}

	public boolean isScalePic() {
		return isScalePic;
	}
	
	private boolean isScalePic = false;

	// 按逗号拆分图片地址
	private String[] parseImageList(String str) {
		String[] pics = null;
		if (str != null && !str.equals("")) {
			// Null or empty input returns null, which getView treats as no pictures.
			pics = str.split(",");
		}
		return pics;
	}

	public void setAction(boolean hasAction) {
		this.hasAction = hasAction;
	}

	public void setActionList(List<RetTicketDetails.TicketActionNew> mActions) {
		this.mActions = mActions;
	}

	public void setActionListener(View.OnClickListener listener) {
		this.mListener = listener;
	}
	
	public void setOnHtmlClickListener(OnHtmlClickListener listener){
		this.htmlClickListener = listener;
	}

	private void setActionView(ViewGroup group) {
		int width = ScreenUtils.getScreenWidth(mContext);
		int hMargin = mContext.getResources().getDimensionPixelSize(R.dimen.margin_actionview);
		int vMargin = mContext.getResources().getDimensionPixelSize(R.dimen.margin_actionview_top);
		int vMarginLeft = mContext.getResources().getDimensionPixelSize(R.dimen.margin_actionview_left);

		// 每行三个按钮，宽度不超过最小宽度
		int btnWidthNew = (width - hMargin - vMarginLeft) / 3;
		int temp = mContext.getResources().getDimensionPixelSize(R.dimen.margin_actionview_min_width_new);
		// For example, a width of 1080 with hMargin 30 and vMarginLeft 30 gives 340 per button.
		// The value is then capped at the min-width dimension when it is larger.
		if (btnWidthNew > temp) {
			btnWidthNew = temp;
		}
		int btnHeightNew = mContext.getResources().getDimensionPixelSize(R.dimen.margin_normal_item_height_new);

		int colorTextWhite = mContext.getResources().getColor(R.color.theme_white);
		int colorTextBlue = mContext.getResources().getColor(R.color.theme_yellow);
		float textSize = 14f;

		// Clearing first keeps repeated calls from stacking buttons on top of earlier ones.
		group.removeAllViews();
		Button button = null;
		RelativeLayout.LayoutParams param = null;
		int left;
		int top;
		int id;
		int row;
		int col;
		for (int i = 0; i < mActions.size(); i++) {
			RetTicketDetails.TicketActionNew action = mActions.get(i);
			button = new Button(mContext);

			// Only the action whose name equals this literal gets the yellow background and white
			// text. All others get the white background with the theme_yellow text colour.
			if (action != null && "完成".equals(action.getOperateName())) {
				button.setBackgroundResource(R.drawable.round_button_yellow);
				button.setTextColor(colorTextWhite);
			} else {
				button.setBackgroundResource(R.drawable.round_button_white);
				button.setTextColor(colorTextBlue);
			}
			button.setGravity(Gravity.CENTER);
			button.setTextSize(textSize);
			id = i;
			// The id is the action's index. The click listener reads the action itself from the
			// button's tag.
			button.setId(id);
			button.setSingleLine();

			// Buttons fill a grid three wide. Index 4 gives row 1 and column 1, so left is
			// btnWidthNew + vMarginLeft and top is btnHeightNew + vMargin.
			row = i / 3;
			col = i % 3;

			left = col * (btnWidthNew + vMarginLeft);
			top = row * (btnHeightNew + vMargin);
			param = new RelativeLayout.LayoutParams(btnWidthNew, btnHeightNew);
			param.topMargin = top;
			param.leftMargin = left;

			group.addView(button, param);
			// A null action still takes its grid slot as a blank button with no text, tag or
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

	public final class ViewHolder {
		private View v_line_up;
		private View v_line_down;
		private View v_line_divider;
		private View v_point_first;
		private TextView tv_name;
		private TextView tv_date;
		private TextView tv_desc;
		private TextView tv_new_desc;
		private RatingBar rat_score;
		private View v_pics;
		private ImageView[] iv_pic;
		private ViewGroup v_action;
		private View v_step;
	}
	

	/**
	 * The ahref and img sections are removed along with their content, but only the first
	 * occurrence of each. The tel and a markers are removed everywhere while their content stays.
	 * "See <a>track</a><ahref>u</ahref>" gives "See track", with link text "track" and URL "u".
	 */
	private String[] parseDesc(String desc) {
		String[] descList = null;
		if (desc != null && !desc.equals("")) {
			String tel = parseItem(desc, TEL, TEL_END);
			String a = parseItem(desc, A, A_END);
			String ahref = parseItem(desc, AHREF, AHREF_END);
			String img = parseItem(desc, IMG, IMG_END);
			String number = parseItem(desc, "(", ")");
			// A number that contains the phone is dropped, so a bracketed phone number does not
			// get a second span.
			if(number != null && tel != null && number.contains(tel)){
				number = null;
			}
			
			String result = desc;
			result = removeItem(result, AHREF, AHREF_END);
			result = removeItem(result, IMG, IMG_END);
			result = result.replaceAll(TEL, "");
			result = result.replaceAll(TEL_END, "");
			result = result.replaceAll(A, "");
			result = result.replaceAll(A_END, "");

			descList = new String[6];
			descList[0] = result;
			descList[1] = tel;
			descList[2] = a;
			descList[3] = ahref;
			descList[4] = img;
			descList[5] = number;

		} else {
			descList = null;
		}

		return descList;

	}
	
	/**
	 * Returns the text between the first start marker and the first end marker after it. It
	 * returns null if either marker is missing or if any argument is null or empty. "(12)" with
	 * "(" and ")" gives "12".
	 */
	private String parseItem(String desc, String start, String end) {
		String result = null;
		if (desc != null && !desc.equals("") && start != null && !start.equals("") && end != null && !end.equals("")) {
			int beginIndex = desc.indexOf(start);
			if (beginIndex != -1) {
				int endIndex = desc.indexOf(end, beginIndex);
				if (endIndex != -1) {
					result = desc.substring(beginIndex + start.length(), endIndex);
				}
			}
		}
		return result;
	}
	
	/**
	 * Cuts out the first marked block, markers included. The input is returned unchanged if either
	 * marker is missing.
	 */
	private String removeItem(String desc, String start, String end){
		if (desc != null && !desc.equals("") && start != null && !start.equals("") && end != null && !end.equals("")) {
			int beginIndex = desc.indexOf(start);
			if (beginIndex != -1) {
				int endIndex = desc.indexOf(end, beginIndex);
				if (endIndex != -1) {
					String left = desc.substring(0, beginIndex);
					String right = desc.substring(endIndex + end.length());
					desc = left + right;
				}
			}
		}
		return desc;
	}

	
	/**
	 * Draws the span in the given colour. Because updateDrawState overrides ClickableSpan's
	 * default without calling super, the link is not underlined.
	 */
	class MyClickableSpan extends ClickableSpan {
		private final View.OnClickListener mListener;
		private int mColor;

		public MyClickableSpan(View.OnClickListener listener, int color) {
			mListener = listener;
			mColor = color;
		}

		@Override
		public void onClick(View widget) {
			if (mListener != null) {
				mListener.onClick(widget);
			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(mColor);
		}

	}
	
	class PhoneClickListener implements View.OnClickListener{
		private final String mPhone;
		
		public PhoneClickListener(String phone){
			mPhone = phone;
		}
		
		@Override
		public void onClick(View v) {
			// An empty or null phone is ignored.
			if(mPhone != null && !mPhone.equals("")){
				Utils.callUp(mContext, mPhone);
			}
		}
	}
	
	class HtmlClickListener implements View.OnClickListener{
		private final String mTitel,mUrl;
		
		public HtmlClickListener(String titel, String url){
			mTitel = titel;
			mUrl = url;
		}
		
		@Override
		public void onClick(View v) {
			// The title and URL are forwarded only if the URL is non-empty and a listener was
			// registered with setOnHtmlClickListener.
			if(mUrl != null && !mUrl.equals("")){
				if(htmlClickListener != null){
					htmlClickListener.onHtmlClick(mTitel,mUrl);
				}
			}
			
		}
	}
	
	public interface OnHtmlClickListener{
		void onHtmlClick(String titel, String url);
	}

}
