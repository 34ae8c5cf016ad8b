package com.valvavia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A spinner with a line of text, shown while a request runs. */
public class ProgressDialogView extends Dialog {

	private final TextView textView;

	public ProgressDialogView(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);
		LinearLayout layout = new LinearLayout(context);
		layout.setPadding(40, 40, 40, 40);
		layout.addView(new ProgressBar(context));
		textView = new TextView(context);
		textView.setPadding(30, 0, 0, 0);
		layout.addView(textView);
		setContentView(layout);
	}

	public ProgressDialogView setText(String text) {
		textView.setText(text);
		return this;
	}
}
