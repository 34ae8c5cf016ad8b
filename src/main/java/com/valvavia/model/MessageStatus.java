package com.valvavia.model;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONObject;

/** The outcome of a request: errorStatus 0 is success, else message says what went wrong. */
public class MessageStatus {

	private int errorStatus;
	private String message;
	private JSONObject jsonObject;
	private Bitmap bitmap;

	public int getErrorStatus() {
		return errorStatus;
	}

	public void setErrorStatus(int errorStatus) {
		this.errorStatus = errorStatus;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public JSONObject getJsonObject() {
		return jsonObject;
	}

	public void setJsonObject(JSONObject jsonObject) {
		this.jsonObject = jsonObject;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
