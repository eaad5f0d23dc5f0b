/*
 * Shows a tab strip of four radio buttons with a sliding indicator image beneath them. The
 * constructor sizes the indicator to one quarter of the screen width. Each checked change maps the
 * button id to an index from 0 to 3, notifies OnTabChoseListener and slides the indicator to index
 * times that width. mCurrentIndicator holds the indicator's x offset in pixels and is the start
 * point of the next slide.
 */
package com.evritor.workform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.evritor.workform.utils.ScreenUtils;
import com.module.workform.R;

public class TitcketListTabView extends RelativeLayout {

	private RadioGroup rb_tab_content;
	private ImageView iv_tab_indicator;
	private int mCurrentIndicator = 0;
	private int mIndicatorWidth;
	private OnTabChoseListener mOnTabChoseListener = null;
	/**
	 * Number of tabs, and also the divisor for the indicator width; a different value needs
	 * matching buttons in the layout and in checkedIdToIndex.
	 */
	private int mCount = 4 ;

	public TitcketListTabView(Context context) {
		this(context, null, 0);
	}
	
	public TitcketListTabView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TitcketListTabView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(context).inflate(R.layout.layout_old_qwy_tab, this, true);
		rb_tab_content = (RadioGroup) findViewById(R.id.rg_tab_content);
		iv_tab_indicator = (ImageView) findViewById(R.id.iv_tab_indicator);
		
		int width = ScreenUtils.getScreenWidth(context);
		// Example: a 1080 px wide screen gives 270 px per tab.
		mIndicatorWidth = width/mCount;
		mCurrentIndicator = 0;
		ViewGroup.LayoutParams params = iv_tab_indicator.getLayoutParams();
		params.width = mIndicatorWidth;
		iv_tab_indicator.setLayoutParams(params);
		
        setListener();    
    }
	
	private void setListener()
    {
		rb_tab_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int index = checkedIdToIndex(checkedId);
				Log.d("TAB","onCheckedChanged:" + checkedId+","+ index);
				if(mOnTabChoseListener != null)
				{
					mOnTabChoseListener.OnTabChose(index);
				}
				
				moveAnimation(index);
			}
		});
    }
	
	
	/**
	 * Returns -1 for any id other than the four tab buttons.
	 */
	private int checkedIdToIndex(int checkedId)
	{
		int index = -1;
		if(checkedId == R.id.rbtn_tab1)
		{
			index=0;
		}
		else if(checkedId == R.id.rbtn_tab2)
		{
			index=1;
		}
		else if(checkedId ==  R.id.rbtn_tab3)
		{
			index=2;
		}
		else if(checkedId ==  R.id.rbtn_tab4)
		{
			index=3;
		} 
		return index;
	}
	

	/**
	 * Slides linearly over 100 ms and keeps the end position through fillAfter instead of changing
	 * layout params. Example: going from tab 1 to tab 3 at 270 px per tab moves x from 270 to 810.
	 */
	private void moveAnimation(int index) {
		int preIndicator = mCurrentIndicator;
		TranslateAnimation animation = new TranslateAnimation(
				preIndicator, mIndicatorWidth*index, 0f, 0f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(100);
		animation.setFillAfter(true);
		iv_tab_indicator.startAnimation(animation);
		mCurrentIndicator = mIndicatorWidth*index;
	}
	
	
	public void setOnTabChoseListener(OnTabChoseListener l)
	{
		mOnTabChoseListener = l;
	}
	
	/**
	 * Checking an unchecked button fires onCheckedChanged, which notifies the listener and
	 * animates; choosing the already checked button only notifies. An index past the last tab
	 * finds no child and does nothing; for example, tab 2 reads child 4.
	 */
	public void setChecked(int index)
	{
	   // RadioButtons sit at even child positions
	   View view = rb_tab_content.getChildAt(index*2);
	   if(view!=null)
	   {
		   mCurrentIndicator = mIndicatorWidth*index;
		   if(((RadioButton)view).isChecked())
		   {
			   if(mOnTabChoseListener != null)
			   {
				   mOnTabChoseListener.OnTabChose(index);
			   }
		   }else{
			   ((RadioButton)view).setChecked(true);
		   }
	   }
	}
	
	
	public int getCheckCount()
	{
		return mCount;
	}

	
    public interface OnTabChoseListener
    {
    	void OnTabChose(int index);
    }
}
