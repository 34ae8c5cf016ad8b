/*
 * Singleton entry point that parses JSON text or objects and hands each object to
 * EntityBuilder.buildEntityByType, casting the result to whatever type the caller expects. List
 * builders map array elements in order. The datas helpers and getToken read the payload nested
 * under the datas key. The getJsonList and getJsonObject overloads return null for null or empty
 * input.
 */
package com.valvavia.model.service;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valvavia.model.ItemType;

import java.util.ArrayList;
import java.util.List;

public enum ParseCloud {
	INSTANCE;

	private <T> List<T> buildEntityList(final ItemType itemType, final JSONArray array) {
		final List<T> list = new ArrayList<T>();
		for (int i = 0; i < array.size(); ++i) {
			final JSONObject jsonObject = array.getJSONObject(i);
			// The cast is unchecked here, so a wrong T surfaces as ClassCastException where the
			// caller uses an element; for types that build nothing the list holds one null per
			// array element.
			@SuppressWarnings("unchecked")
			final T object = (T) EntityBuilder.buildEntityByType(itemType, jsonObject);
			list.add(object);
		}
		return list;
	}

	private <T> T buildEntityListWithObjectId(final ItemType itemType, final JSONObject json) {
		@SuppressWarnings("unchecked")
		final T object = (T) EntityBuilder.buildEntityByType(itemType, json);
		return object;
	}

	public JSONArray getDataArray(final JSONObject json) {
		return EntityBuilder.safeArray(json, "datas");
	}

	public JSONObject getDataObject(final JSONObject json) {
		return EntityBuilder.safeObject(json, "datas");
	}

	public <T> List<T> getJsonList(final ItemType itemType, final JSONArray array) {
		final List<T> result = array == null ? null : buildEntityList(itemType, array);
		return result;
	}

	public <T> List<T> getJsonList(final ItemType itemType, final String jsonString) {
		return (TextUtils.isEmpty(jsonString)) ? null : buildEntityList(itemType, JSONArray.parseArray(jsonString));
	}

	public <T> T getJsonObject(final ItemType itemType, final JSONObject json) {
		final T result = (json == null) ? null : buildEntityListWithObjectId(itemType, json);
		return result;
	}

	public <T> T getJsonObject(final ItemType itemType, final String jsonString) {
		// The new JSONObject only marks non-empty input and is always replaced by the parsed
		// result on the next step.
		Object result = TextUtils.isEmpty(jsonString) ? null : new JSONObject();
		if (result != null) {
			result = buildEntityListWithObjectId(itemType, JSONObject.parseObject(jsonString));
		}
		return (T) result;
	}

	/**
	 * Returns null when datas is absent or unreadable; otherwise the token text under datas, or
	 * null if that key is missing.
	 */
	public String getToken(final JSONObject json) {
		JSONObject result = getDataObject(json);
		return result == null ? null : EntityBuilder.safeGet(result, "token");
	}
}
