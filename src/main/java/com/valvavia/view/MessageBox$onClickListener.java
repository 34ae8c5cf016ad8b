package com.valvavia.view;

/** A button of a MessageBox was clicked. */
public interface MessageBox$onClickListener {
	void onClick(MessageBox messageBox);
}
