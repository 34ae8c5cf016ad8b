package com.valvavia.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;

/** A sheet of choices in colour; a choice closes the sheet and tells its listener its number (from 1). */
public class ActionSheetDialog {

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	public enum SheetItemColor {
		Blue("#037BFF"), Red("#FD4A2E");

		private final String color;

		SheetItemColor(String color) {
			this.color = color;
		}
	}

	private final Context context;

	private AlertDialog.Builder builder;

	private final List<CharSequence> items = new ArrayList<CharSequence>();

	private final List<OnSheetItemClickListener> listeners = new ArrayList<OnSheetItemClickListener>();

	private boolean canceledOnTouchOutside;

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		builder = new AlertDialog.Builder(context).setNegativeButton("取消", null);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		builder.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		canceledOnTouchOutside = cancel;
		return this;
	}

	public ActionSheetDialog addSheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
		SpannableString item = new SpannableString(text);
		item.setSpan(new ForegroundColorSpan(Color.parseColor(color.color)), 0, text.length(), 0);
		items.add(item);
		listeners.add(listener);
		return this;
	}

	public void show() {
		builder.setItems(items.toArray(new CharSequence[items.size()]), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listeners.get(which) != null) {
					listeners.get(which).onClick(which + 1);
				}
			}
		});
		builder.show().setCanceledOnTouchOutside(canceledOnTouchOutside);
	}
}
