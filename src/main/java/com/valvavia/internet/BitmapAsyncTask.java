package com.valvavia.internet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valvavia.api.OnLoadDataListener;
import com.valvavia.model.MessageStatus;

import java.io.InputStream;

/** GETs an image into the status's bitmap; see DataGetAsyncTask. */
public class BitmapAsyncTask extends DataGetAsyncTask {

	public BitmapAsyncTask(Context context, OnLoadDataListener linstener) {
		super(context, linstener);
	}

	@Override
	protected void readAnswer(InputStream inputStream, MessageStatus message) {
		Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
		if (bitmap != null) {
			message.setErrorStatus(0);
			message.setMessage(null);
			message.setBitmap(bitmap);
		}
	}
}
