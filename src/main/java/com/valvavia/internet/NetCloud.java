/*
 * Starts network requests from an enum singleton. Each send method creates a new task bound to the
 * caller's Context and listener, then executes it with the URL and any request body or file name.
 * getError turns a numeric failure flag into a localized message from string resources.
 */
package com.valvavia.internet;

import android.content.Context;
import android.content.res.Resources;

import com.valvavia.api.OnLoadDataListener;
import com.valvavia.utils.ResourceIDFinder;

public enum NetCloud {
	INSTANCE;
	public void sendGetRequest(Context context, String url,
			OnLoadDataListener linstener) {
		DataGetAsyncTask httpRequest = new DataGetAsyncTask(context, linstener);
		httpRequest.execute(url);
	}

	public void sendGetBitmapRequest(Context context, String url,
			OnLoadDataListener linstener) {
		BitmapAsyncTask httpRequest = new BitmapAsyncTask(context, linstener);
		// Only URLs with the literal prefix "http:" execute the task; an "https:" URL leaves the
		// task unexecuted without notice, and a null URL throws NullPointerException.
		if (url.startsWith("http:"))
			httpRequest.execute(url);
	}

	public void sendGetExpressionRequest(Context context, String url,
			OnLoadDataListener linstener) {
		DownExpressionAsyncTask httpRequest = new DownExpressionAsyncTask(
				context, linstener);
		if (url.startsWith("http:"))
			httpRequest.execute(url);
	}

	public void sendGetFileRequest(Context context, String url, String fileName,
			OnLoadDataListener linstener) {
		FileAsyncTask httpRequest = new FileAsyncTask(context, linstener);
		// The looser "http" prefix here lets both http: and https: URLs through.
		if (url.startsWith("http"))
			httpRequest.execute(url, fileName);
	}

	public void sendPostRequest(Context context, String url, String request,
			OnLoadDataListener linstener) {
		DataPostAsyncTask httpRequest = new DataPostAsyncTask(context, linstener);
		httpRequest.execute(url, request);
	}

	public void sendMarkPostRequest(Context context, String url, String request,
			OnLoadDataListener linstener) {
		MarkDataPostAsyncTask httpRequest = new MarkDataPostAsyncTask(context, linstener);
		httpRequest.execute(url, request);
	}

	public void sendPutRequest(Context context, String url, String request,
			OnLoadDataListener linstener) {
		DataPutAsyncTask httpRequest = new DataPutAsyncTask(context, linstener);
		httpRequest.execute(url, request);
	}

	public String getError(int flag, Context context) {
		Resources resources = context.getResources();
		// Flag 0 maps to the "net_enable" string and 1 to "server_unsul"; any other flag returns
		// null, so callers must check before display.
		if (flag == 0) {
			return resources.getString(ResourceIDFinder
					.getResStringID("net_enable"));
		} else if (flag == 1) {
			return resources.getString(ResourceIDFinder
					.getResStringID("server_unsul"));
		}
		return null;
	}
}
