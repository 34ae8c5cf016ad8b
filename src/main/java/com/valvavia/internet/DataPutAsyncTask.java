package com.valvavia.internet;

import android.content.Context;

import com.valvavia.api.OnLoadDataListener;

/** PUTs params[1] to params[0]; see DataGetAsyncTask. */
public class DataPutAsyncTask extends DataGetAsyncTask {

	public DataPutAsyncTask(Context context, OnLoadDataListener linstener) {
		super(context, linstener);
	}

	@Override
	protected String getMethod() {
		return "PUT";
	}
}
