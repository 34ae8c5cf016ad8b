package com.valvavia.internet;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.valvavia.api.OnLoadDataListener;
import com.valvavia.app.KF5Application;
import com.valvavia.model.MessageStatus;
import com.valvavia.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A request to the help desk: params[0] the URL, params[1] the body if any. Sends the user's Basic
 * token once there is one. The answer's JSON object is success unless it holds "error", whose
 * "message" is then the error's; another HTTP status, or no answer, is the server's error.
 */
public class DataGetAsyncTask extends AsyncTask<String, Integer, MessageStatus> {

	private OnLoadDataListener linstener;
	protected Context mContext;

	public DataGetAsyncTask(Context context, OnLoadDataListener linstener) {
		this.linstener = linstener;
		mContext = context;
	}

	protected String getMethod() {
		return "GET";
	}

	@Override
	protected MessageStatus doInBackground(String... params) {
		MessageStatus message = new MessageStatus();
		message.setErrorStatus(1);
		if (!KF5Application.getInstance().isNetworkUable()) {
			message.setMessage(NetCloud.INSTANCE.getError(0, mContext));
			return message;
		}
		message.setMessage(NetCloud.INSTANCE.getError(1, mContext));
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(params[0]).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			connection.setRequestMethod(getMethod());
			String base = KF5Application.getInstance().getBaseString();
			if (!TextUtils.isEmpty(base)) {
				connection.setRequestProperty("Authorization", "Basic " + base);
			}
			if (params.length > 1) {
				connection.setDoOutput(true);
				OutputStream out = connection.getOutputStream();
				out.write(params[1].getBytes("UTF-8"));
				out.close();
			}
			int code = connection.getResponseCode();
			if (code == 200 || code == 201) {
				readAnswer(connection.getInputStream(), message);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			if (connection != null)
				connection.disconnect();
		}
		return message;
	}

	protected void readAnswer(InputStream inputStream, MessageStatus message) throws IOException {
		JSONObject json = JSONObject.parseObject(Utils.getInputStream(inputStream));
		message.setJsonObject(json);
		if (json != null && json.containsKey("error")) {
			message.setMessage(json.getString("message"));
		} else {
			message.setErrorStatus(0);
			message.setMessage(null);
		}
	}

	@Override
	protected void onPostExecute(MessageStatus result) {
		super.onPostExecute(result);
		if (linstener != null && result != null) {
			linstener.onLoadData(result);
		}
	}
}
