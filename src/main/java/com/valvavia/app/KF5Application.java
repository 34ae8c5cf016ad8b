package com.valvavia.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valvavia.model.User;
import com.valvavia.model.UserInfo;
import com.valvavia.utils.ResourceIDFinder;

/**
 * Application base of the helpdesk SDK: holds the session of the help desk (its address, the end user,
 * the Basic token of the user and the company name). The address and the end user come from the
 * manifest's meta-data kf5_help_address, kf5_app_id, kf5_email and kf5_password.
 */
public class KF5Application extends Application {

	private static KF5Application instance;

	private ConnectivityManager connectivityManager;

	private String helpAddress;

	private UserInfo person;

	private String baseString;

	private String cookieStore;

	private String title;

	/** The logged-in user (not named user: ContextWrapper has getUser()). */
	private User kf5User;

	public static KF5Application getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		ResourceIDFinder.init(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		try {
			Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			if (metaData != null) {
				helpAddress = metaData.getString("kf5_help_address");
				if (metaData.getString("kf5_app_id") != null) {
					person = new UserInfo();
					person.setApp_id(metaData.getString("kf5_app_id"));
					person.setEmail(metaData.getString("kf5_email"));
					person.setPassword(metaData.getString("kf5_password"));
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public boolean isNetworkUable() {
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		return info != null && info.isAvailable();
	}

	public String getHelpAddress() {
		return helpAddress;
	}

	public void setHelpAddress(String helpAddress) {
		this.helpAddress = helpAddress;
	}

	public UserInfo getPerson() {
		return person;
	}

	public String getBaseString() {
		return baseString;
	}

	public void setBaseString(String baseString) {
		this.baseString = baseString;
	}

	public String getCookieStore() {
		return cookieStore;
	}

	public void setCookieStore(String cookieStore) {
		this.cookieStore = cookieStore;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUser(User user) {
		this.kf5User = user;
	}
}
