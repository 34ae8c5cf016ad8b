package com.valvavia.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** A message with a title and up to two buttons; a button closes the box, then tells its listener. */
public class MessageBox {

	private final AlertDialog.Builder builder;

	private AlertDialog dialog;

	public MessageBox(Context context) {
		builder = new AlertDialog.Builder(context);
	}

	public MessageBox setTitle(String title) {
		builder.setTitle(title);
		return this;
	}

	public MessageBox setMessage(String message) {
		builder.setMessage(message);
		return this;
	}

	public MessageBox setButton1(String text, MessageBoxOnClickListener listener) {
		builder.setNegativeButton(text, clickListener(listener));
		return this;
	}

	public MessageBox setButton2(String text, MessageBoxOnClickListener listener) {
		builder.setPositiveButton(text, clickListener(listener));
		return this;
	}

	private DialogInterface.OnClickListener clickListener(final MessageBoxOnClickListener listener) {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				if (listener != null) {
					listener.onClick(MessageBox.this);
				}
			}
		};
	}

	public void show() {
		dialog = builder.show();
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
