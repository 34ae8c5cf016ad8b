package com.valvavia.model;

/** The end user as the helpdesk knows it, with the token of its session. */
public class User {

	private String id;
	private String email;
	private String name;
	private String status;
	private String photo;
	private String jwtToken;
	private boolean isJWTOverdue;

	public void setId(String id) {
		this.id = id;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getJwtToken() {
		return jwtToken;
	}

	public void setJwtToken(String jwtToken) {
		this.jwtToken = jwtToken;
	}

	public void setIsJWTOverdue(boolean isJWTOverdue) {
		this.isJWTOverdue = isJWTOverdue;
	}
}
