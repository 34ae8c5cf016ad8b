package com.valvavia.utils;

import android.content.Context;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utils {

	/** Reads the whole stream as UTF-8 text. */
	public static String getInputStream(InputStream inputStream) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int len;
		while ((len = inputStream.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
		inputStream.close();
		return out.toString("UTF-8");
	}

	/** Tells the developer that a layout of the SDK lacks a view. */
	public static void showIDToast(Context context, String layout, String id, String widget) {
		Toast.makeText(context, "名为：" + layout + "的布局文件中不存在id为" + id + "的" + widget + "!", Toast.LENGTH_SHORT).show();
	}

	public static int getDisplayWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
