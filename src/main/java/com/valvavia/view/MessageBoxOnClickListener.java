package com.valvavia.view;

/** A button of a MessageBox was clicked. */
public interface MessageBoxOnClickListener {
	void onClick(MessageBox messageBox);
}
