/*
 * Shows a two-button message dialog at 90 percent of the screen width and reports the choice to a
 * listener. The two-argument constructor sets only the message text. The three-argument one also
 * fills the title and may colour part of the message, depending on a language value in the default
 * shared preferences. Confirm and cancel call the matching listener method, and the dialog does
 * not dismiss itself.
 */
package com.telvator.client.app.ui.views.wedgets;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telvator.client.app.R;

public class GPSCustomDialog extends Dialog {

    private Context context;
    private ClickListenerInterface clickListenerInterface;
    private String title;
    private String msg;
    /**
     * Set only by the title constructor; turns on the title and the coloured message.
     */
    private boolean isClearData = false;

    public GPSCustomDialog(Context context, String msg) {
        super(context, R.style.Dialog);
        this.context = context;
        this.msg = msg;

    }

    public GPSCustomDialog(Context context, String title, String msg) {
        super(context, R.style.Dialog);
        this.context = context;
        this.msg = msg;
        this.title = title;
        isClearData = true;
    }

    public interface ClickListenerInterface {
        public void doConfirm();

        public void doCancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gps_custom_dialog);
        TextView tv_title = (TextView) this.findViewById(R.id.tv_title);
        TextView confirm = (TextView) this.findViewById(R.id.confirm);
        TextView cancel = (TextView) this.findViewById(R.id.cancel);
        TextView tv_message = (TextView) findViewById(R.id.tv_message);
        if (isClearData) {
            tv_title.setText(title);
            SpannableString spannableString = new SpannableString(msg);
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // A missing key reads as 0, which counts as a language that gets the highlight.
            int language = sharedPreferences.getInt("lang", 0);
            // highlight part of the message, except for language 2
            if (language != 2) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#e34a4c"));
                // Colours characters 5 to 9, since the end index 10 is exclusive; msg needs at
                // least 10 characters here or setSpan throws.
                spannableString.setSpan(colorSpan, 5, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv_message.setText(spannableString);
        } else {
            // Without a title the message is shown plain and the title view keeps whatever text
            // the layout gives it.
            tv_message.setText(msg);
        }
        confirm.setOnClickListener(new clickListener());
        cancel.setOnClickListener(new clickListener());

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.9);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Must be called before either button is tapped, since onClick uses the listener without a
     * null check.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private class clickListener implements View.OnClickListener {

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.confirm:
                    clickListenerInterface.doConfirm();
                    break;
                case R.id.cancel:
                    clickListenerInterface.doCancel();
                    break;
            }
        }
    }

}
