package com.valvavia.internet;

import android.content.Context;

import com.valvavia.api.OnLoadDataListener;

/** POSTs params[1] to params[0]; see DataGetAsyncTask. */
public class DataPostAsyncTask extends DataGetAsyncTask {

	public DataPostAsyncTask(Context context, OnLoadDataListener linstener) {
		super(context, linstener);
	}

	@Override
	protected String getMethod() {
		return "POST";
	}
}
