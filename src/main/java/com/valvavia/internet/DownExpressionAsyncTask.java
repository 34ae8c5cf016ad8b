/*
 * Downloads an image over HTTP on a background thread, decodes it into a Bitmap, enlarges it and
 * hands the result to a listener on the UI thread. doInBackground fills one MessageStatus, with
 * errorStatus 1 and a NetCloud.getError text on a reported failure or errorStatus 0 and the bitmap
 * on success, and onPostExecute passes that object on when both it and the listener are non-null.
 */
package com.valvavia.internet;

import android.content.Context;
import android.os.AsyncTask;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valvavia.api.OnLoadDataListener;
import com.valvavia.app.KF5Application;
import com.valvavia.model.MessageStatus;
import com.valvavia.utils.FileUtiles;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownExpressionAsyncTask extends AsyncTask<String, Integer, MessageStatus> {

	private OnLoadDataListener linstener;
	private Context mContext;

	public DownExpressionAsyncTask(Context context,
			OnLoadDataListener linstener) {
		this.linstener = linstener;
		mContext = context;
	}

	@Override
	protected MessageStatus doInBackground(String... params) {
		MessageStatus message = new MessageStatus();
		// Without network no connection is opened and the text comes from getError flag 0; the
		// server-side failures below use flag 1.
		if (!KF5Application.getInstance().isNetworkUable()) {
			message.setErrorStatus(1);
			message.setMessage(NetCloud.INSTANCE.getError(0, mContext));
		} else {
			try {
				URL url = new URL(params[0]);
				HttpURLConnection urlConnection = (HttpURLConnection) url
						.openConnection();
				// Only status 200 is decoded; any other code is reported as a server failure.
				if (urlConnection.getResponseCode() == 200) {
					InputStream inputStream = urlConnection
							.getInputStream();
					Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
					// decodeStream returns null when the bytes do not form a decodable image.
					if (bitmap == null) {
						message.setErrorStatus(1);
						message.setMessage(NetCloud.INSTANCE.getError(1, mContext));
					} else {
						message.setErrorStatus(0);
						// Scale the expression image up to 8/5 of its size
						bitmap = FileUtiles.createBitmapBySize(bitmap,
								(bitmap.getWidth()*8)/5, (bitmap.getHeight()*8)/5);
						message.setBitmap(bitmap);
					}
				} else {
					message.setErrorStatus(1);
					message.setMessage(NetCloud.INSTANCE.getError(1, mContext));
				}
			} catch (MalformedURLException e) {
				// On a bad URL or an I/O error only the stack trace is printed, so the returned
				// message carries neither a status nor a text set here.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return message;
	}

	@Override
	protected void onPostExecute(MessageStatus result) {
		super.onPostExecute(result);
		if (linstener != null && result!=null) {
			linstener.onLoadData(result);
		}
	}
}
