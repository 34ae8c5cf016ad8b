/*
 * Performs a blocking HTTP POST that carries a Basic Authorization header built from
 * KF5Application.getBaseString and returns the response body as text. Failures are printed to
 * standard error and yield an empty string, so a caller cannot tell an error from an empty reply.
 */
package com.valvavia.internet;

import Decoder.BASE64Encoder;

import com.valvavia.app.KF5Application;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class Utils {

	public static String post(String url, String data) {
		try {
			URL urlPost = new URL(url);
			URLConnection urlConnection = urlPost.openConnection();
			urlConnection.setDoOutput(true);
			String user = "USERNAME:PASSWORD";

			BASE64Encoder encoder = new BASE64Encoder();
			String encodedUserPwd = encoder.encode(user.getBytes());

			// The stored base string is placed after "Basic " as it is.
			String bStringEncoding = KF5Application.getInstance().getBaseString();
			urlConnection.setRequestProperty("Authorization", "Basic "
					+ bStringEncoding);
			PrintWriter writer = new PrintWriter(urlConnection.getOutputStream());
			writer.write(data);
			writer.close();

			BufferedReader rd = null;
			try {
				// HttpURLConnection throws FileNotFoundException from getInputStream for statuses
				// such as 404, so the error body is read instead; when there is none the exception
				// is rethrown and then caught as an IOException below.
				rd = new BufferedReader(new InputStreamReader(
						urlConnection.getInputStream()));
			} catch (FileNotFoundException e) {
				// Fall back to the error body for HTTP error responses
				InputStream err = ((HttpURLConnection) urlConnection)
						.getErrorStream();
				if (err == null) {
					throw e;
				} else {
					rd = new BufferedReader(new InputStreamReader(err));
				}
			}

			StringBuffer result = new StringBuffer();
			String line;
			while ((line = rd.readLine()) != null) {
				// Every line, the last included, gets a trailing "\n", so a one-line reply "ok"
				// returns "ok\n".
				result.append(line + "\n");
			}
			rd.close();

			return result.toString();
		} catch (MalformedURLException e) {
			System.err.println(e.toString());
			return "";
		} catch (IOException e) {
			System.err.println(e.toString());
			return "";
		}
	}

}
