/*
 * Downloads a URL on a background thread and streams its body into a file under
 * GlobalVariable.SAVE, then reports the outcome to a listener on the UI thread. params[0] is the
 * URL and params[1] the file name; the returned MessageStatus gets errorStatus 0 once the copy
 * finishes, and 1 when offline, on a non-200 code or on an I/O failure.
 */
package com.valvavia.internet;

import android.content.Context;
import android.os.AsyncTask;

import com.valvavia.api.OnLoadDataListener;
import com.valvavia.app.KF5Application;
import com.valvavia.model.GlobalVariable;
import com.valvavia.model.MessageStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileAsyncTask extends AsyncTask<String, Integer, MessageStatus> {

	private OnLoadDataListener linstener;
	private Context mContext;

	public FileAsyncTask(Context context, OnLoadDataListener linstener) {
		this.linstener = linstener;
		mContext = context;
	}

	@Override
	protected MessageStatus doInBackground(String... params) {
		MessageStatus message = new MessageStatus();
		if (!KF5Application.getInstance().isNetworkUable()) {
			message.setErrorStatus(1);
			message.setMessage(NetCloud.INSTANCE.getError(0, mContext));
		} else {
			try {
				URL url = new URL(params[0]);
				HttpURLConnection urlConnection = (HttpURLConnection) url
						.openConnection();
				if (urlConnection.getResponseCode() == 200) {
					InputStream inputStream = urlConnection
							.getInputStream();
					// The name is joined to SAVE by plain string concatenation, with no separator
					// added.
					File file = new File(GlobalVariable.SAVE + params[1]);
					// Missing parent directories are created first; an existing file is truncated
					// and overwritten by the FileOutputStream.
					if (!file.exists()) {
						file.getParentFile().mkdirs();
						file.createNewFile();
					}
					FileOutputStream fos = new FileOutputStream(file);
					byte[] buf = new byte[1024];
					int len = 0;
					// Copies up to 1024 bytes at a time until read returns -1 at end of stream;
					// each write uses len, so a short final chunk is not padded.
					while ((len = inputStream.read(buf)) != -1) {
						fos.write(buf, 0, len);
					}
					fos.flush();
					fos.close();
					message.setErrorStatus(0);
				} else {
					message.setErrorStatus(1);
					message.setMessage(NetCloud.INSTANCE.getError(1, mContext));
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				// An I/O failure sets errorStatus 1 but no message text, while a malformed URL
				// sets neither.
				e.printStackTrace();
				message.setErrorStatus(1);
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
