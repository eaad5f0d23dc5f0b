/*
 * Loading dialog built from dialog_loading, with an optional message line. The constructors and
 * setters only store the message and its visibility in fields. initView copies those fields to the
 * TextView once, from onCreate, so setters change the display only if called before the dialog is
 * first created. The back key dismisses the dialog, and every key event is consumed.
 */
package com.telvator.client.app.ui.views.wedgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telvator.client.app.R;

public class MJProgressDialog extends Dialog {
	private Context context;
	private int textViewVisible;
	private String msg = "";

	public MJProgressDialog(Context context) {
		super(context, R.style.loadingDialogStyle);
		this.context = context;
		// Without a message the text line starts hidden; the String constructor and the setters
		// make it visible.
		this.textViewVisible = View.GONE;
	}

	public MJProgressDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		this.textViewVisible = View.GONE;
	}

	public MJProgressDialog(Context context, String msg) {
		super(context, R.style.loadingDialogStyle);
		this.msg = msg;
		this.context = context;
		this.textViewVisible = View.VISIBLE;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_loading);
		// initView must follow setContentView because findViewById needs the inflated layout.
		initView();
	}

	private void initView() {
		TextView textView = (TextView) findViewById(R.id.tv);
		textView.setText(msg);
		textView.setVisibility(textViewVisible);
		// setCancelable(false) runs after this and turns cancelling off again, so touches outside
		// the dialog do not dismiss it either.
		setCanceledOnTouchOutside(true);

		// make the dialog slightly transparent
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The alpha applies to the whole dialog window, including its content.
		lp.alpha = 0.9f;
		getWindow().setAttributes(lp);

		// disable back press
		setCancelable(false);
	}

	// back key dismisses the dialog, all keys are consumed
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (this.isShowing()) {
					// Framework cancelling is disabled in initView, so back is handled here with
					// dismiss; dismiss listeners run, but no cancel listener does.
					this.dismiss();
				}
				break;
		}
		return true;
	}

	public void setText(String text) {
		this.msg = text;
		this.textViewVisible = View.VISIBLE;
	}

	public void setText(int msg) {
		// The int is a string resource id, resolved through the Context given at construction.
		this.msg = context.getString(msg);
		this.textViewVisible = View.VISIBLE;
	}

	public void setMessage(String msg) {
		this.setText(msg);
	}

	public void setMessage(int msg) {
		this.setText(msg);
	}

	public void setTextVisibility(int visible) {
		// Any value other than these three constants is ignored, and the previous visibility
		// stays.
		if (visible == View.VISIBLE || visible == View.INVISIBLE
				|| View.GONE == visible) {
			this.textViewVisible = visible;
		}
	}
}
