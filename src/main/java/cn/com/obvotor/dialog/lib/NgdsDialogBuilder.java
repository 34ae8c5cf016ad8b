/*
 * Builds an NgdsDialog from stored settings. create inflates the dialog layout and fills in the
 * title, body and buttons, then applies the cancel behaviour, the width and the key listener. Only
 * the custom view has a setter here, so every other setting keeps its default: no title, message
 * or button text, centred gravity, and cancelable both by the back key and by touching outside.
 */
package cn.com.obvotor.dialog.lib;

import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.obvotor.ngdsdialog.lib.R;

public class NgdsDialogBuilder {

	private Context context;
	private String message;
	private String title;
	private int gravity = Gravity.CENTER;
	private boolean cancelable = true;
	private boolean canceledOnTouchOutside = true;
	private View customView;
	private DialogInterface.OnKeyListener keyListener;
	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;
	private String positiveText;
	private String negativeText;

	public NgdsDialogBuilder(Context context) {
		this.context = context;
	}

	private void bindButton(final DialogInterface dialog, final Button btn, String name, final DialogInterface.OnClickListener clickListener, final int which) {
		// A null text hides the button, and text without a listener shows a button that does
		// nothing when tapped. The listener gets the dialog and which, for example
		// BUTTON_POSITIVE; the dialog is not dismissed here.
		if (name != null) {
			btn.setText(name);
			if (clickListener != null) {
				btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						clickListener.onClick(dialog, which);
					}
				});
			}
		} else {
			btn.setVisibility(View.GONE);
		}
	}
	
	private void applyTo(NgdsDialog dialog) {
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		final WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// Width is 80% of the screen width in pixels, truncated: 1080 px gives 864.
		params.width = (int) (dm.widthPixels * 0.8);
		dialog.onWindowAttributesChanged(params);
		if (keyListener != null) {
			dialog.setOnKeyListener(keyListener);
		}
	}

	private void buildContent(final NgdsDialog dialog) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog, null);
		// The content fills the window's width and wraps its height.
		dialog.addContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		if (title != null) {
			TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
			tvTitle.setText(title);
		} else {
			view.findViewById(R.id.tvTitle).setVisibility(View.GONE);
		}
		LinearLayout layoutView = (LinearLayout) view.findViewById(R.id.layoutContent);
		// A message takes precedence: when one is set, the custom view is never added.
		if (message != null) {
			layoutView.setGravity(gravity);
			TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);
			tvMsg.setText(message);
		} else if (customView != null) {
			// The custom view replaces every child of the content layout and fills it.
			layoutView.removeAllViews();
			layoutView.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		Button btn1 = (Button) view.findViewById(R.id.btnPositive);
		bindButton(dialog, btn1, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
		Button btn2 = (Button) view.findViewById(R.id.btnNegative);
		bindButton(dialog, btn2, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
		// Reads visibility after binding. Both buttons hidden removes the footer, both shown shows
		// the divider, and one shown hides the divider.
		if (btn1.getVisibility() == View.GONE
				&& btn2.getVisibility() == View.GONE) {
			view.findViewById(R.id.footer).setVisibility(View.GONE);
		} else if (btn1.getVisibility() == View.VISIBLE && btn2.getVisibility() == View.VISIBLE) {
			view.findViewById(R.id.divider).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.divider).setVisibility(View.GONE);
		}
	}
	
	public NgdsDialogBuilder setCustomView(View view) {
		customView = view;
		return this;
	}

	public NgdsDialog create() {
		// Content is built before applyTo sets the window attributes.
		final NgdsDialog dialog = new NgdsDialog(context, R.style.Dialog);
		buildContent(dialog);
		applyTo(dialog);
		return dialog;
	}
}
