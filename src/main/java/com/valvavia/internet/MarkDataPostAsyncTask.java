/*
 * Sends a POST request on a background thread, parses the JSON reply into a MessageStatus, and
 * keeps the server's session cookie in the application object. doInBackground takes the URL in
 * params[0] and the body in params[1], sends it as UTF-8 with any stored cookie, and turns offline
 * state, non-200 codes, I/O errors and JSON errors into a MessageStatus with errorStatus 1 and a
 * getError text. onPostExecute delivers a non-null result to the listener on the UI thread.
 */
package com.valvavia.internet;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.valvavia.api.OnLoadDataListener;
import com.valvavia.app.KF5Application;
import com.valvavia.model.ItemType;
import com.valvavia.model.MessageStatus;
import com.valvavia.model.service.ParseCloud;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MarkDataPostAsyncTask extends
		AsyncTask<String, Integer, MessageStatus> {

	private OnLoadDataListener linstener;
	private Context mContext;

	public MarkDataPostAsyncTask(Context context,
			OnLoadDataListener linstener) {
		this.linstener = linstener;
		mContext = context;
	}

	@Override
	protected MessageStatus doInBackground(String... params) {
		MessageStatus message = null;
		if (!KF5Application.getInstance().isNetworkUable()) {
			message = new MessageStatus();
			message.setErrorStatus(1);
			message.setMessage(NetCloud.INSTANCE.getError(0, mContext));
		} else {

			HttpURLConnection connection = null;
			try {
				URL url = new URL(params[0]);
				connection = (HttpURLConnection) url.openConnection();

				connection.setDoOutput(true);
				connection.setDoInput(true);
				connection.setRequestMethod("POST");
				connection.setUseCaches(false);
				// The stored cookie is sent only when it is non-null and non-empty, so a request
				// made before any cookie is stored goes without one.
				if((KF5Application.getInstance().getCookieStore() != null)
						&& KF5Application.getInstance().getCookieStore().length() > 0)
					connection.setRequestProperty("Cookie", KF5Application.getInstance().getCookieStore());
				
				// Request options and headers must be set before connect; after it the body is
				// written and the stream closed before the response code is read.
				connection.connect();
				DataOutputStream os = new DataOutputStream(
						connection.getOutputStream());
				os.write(params[1].getBytes("utf-8"));
				os.flush();
				os.close();

				int resultCode = connection.getResponseCode();
				// HttpURLConnection.getInputStream throws IOException for 4xx and 5xx statuses, so
				// those responses end in the IOException branch rather than the else below.
				InputStream inputStream = connection.getInputStream();
				if (resultCode == 200) {
					String input = com.valvavia.utils.Utils.getInputStream(inputStream);
                    Log.i("Dream", input);
					// ParseCloud builds the MessageStatus from the body; a malformed body surfaces
					// as fastjson's JSONException, handled below.
					message = (MessageStatus) ParseCloud.INSTANCE.getJsonObject(
							ItemType.MESSAGESTATUS, input);
					// Keep the session cookie from the first successful response
					if((message.getErrorStatus() == 0) 
							&& KF5Application.getInstance().getCookieStore() == null) {
						// Only the part before the first ';' is kept, so a header "PHPSESSID=abc;
						// path=/" stores "PHPSESSID=abc"; later successful replies do not replace
						// it because the cookie is then already set.
						String Cookie = connection.getHeaderField("Set-Cookie");
						if (Cookie != null) {
							String str_set[] = Cookie.split(";");
							KF5Application.getInstance().setCookieStore(str_set[0]);
						}
					}

				} else {
					message = new MessageStatus();
					message.setErrorStatus(1);
					message.setMessage(NetCloud.INSTANCE.getError(1, mContext));
				}
			} catch (IOException e) {
				e.printStackTrace();
				message = new MessageStatus();
				message.setErrorStatus(1);
				message.setMessage(NetCloud.INSTANCE.getError(1, mContext));
			} catch (JSONException e) {
				e.printStackTrace();
				message = new MessageStatus();
				message.setErrorStatus(1);
				message.setMessage(NetCloud.INSTANCE.getError(1, mContext));
			} finally {
				// Runs on every path, including after a caught exception, so the connection is
				// released each time.
				if (connection != null)
					connection.disconnect();
			}

		}
		return message;
	}

	@Override
	protected void onPostExecute(MessageStatus result) {
		super.onPostExecute(result);
		if (result != null) {
			if (linstener != null) {
				linstener.onLoadData(result);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
