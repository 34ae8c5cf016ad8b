package com.valvavia.model;

/** The end user of the helpdesk: the app id of the help desk and the user's e-mail and password. */
public class UserInfo {

	private String email;
	private String password;
	private String app_id;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getApp_id() {
		return app_id;
	}

	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}
}
