package com.valvavia.api;

import com.valvavia.model.MessageStatus;

/** Receives the outcome of a request of NetCloud on the main thread. */
public interface OnLoadDataListener {
	void onLoadData(MessageStatus status);
}
