package com.valvavia.utils;

import com.valvavia.app.KF5Application;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUpload {

	/** Posts the file's bytes to url with the user's Basic token; the answer's body, or "" when refused. */
	public static String post(String url, File file) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/binary");
			connection.setRequestProperty("Authorization", "Basic " + KF5Application.getInstance().getBaseString());
			OutputStream out = connection.getOutputStream();
			InputStream in = new FileInputStream(file);
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			in.close();
			out.close();
			int code = connection.getResponseCode();
			if (code == 200 || code == 201) {
				return Utils.getInputStream(connection.getInputStream());
			}
			return "";
		} finally {
			connection.disconnect();
		}
	}
}
