/*
 * Builds the query or form body strings for the app's HTTP requests. Each public builder fills a
 * TreeMap with fixed key names from the constants at the end and hands it to one of three private
 * encoders. sign joins the entries as key=value pairs. signForm first adds an Sdk.md5Signature
 * entry under "sign". signNone joins a map the caller supplies. Because TreeMap sorts its keys,
 * pairs come out in alphabetical key order whatever the insertion order. The encoders expect a
 * non-empty map with non-null values.
 */
package com.valvavia.internet;

import com.valvavia.utils.Sdk;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class HttpParamsUtils {
	// 返回session参数列表
	public static String getSessionParms() {
		String key;
		TreeMap<String, String> map = new TreeMap<String, String>();
		// The map is never filled here, so the ternary takes the empty branch; calling sign on an
		// empty map would throw.
		key = map.isEmpty() ? "" : sign(map);
		return key;
	}

	// 生成登陆时所需参数
	public static String getLoginParms(String username, String password) {
		String key;
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put(USERNAME, username);
		map.put(PASSWORD, password);
		key = sign(map);
		return key;
	}

	// 返回一个参数序列，参数是group_id
	public static String getGroupIdParms(String groupId) {
		String key;
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put(GROUP_ID, groupId);
		key = sign(map);
		return key;
	}

	// 返回一个参数序列，用于获取用户列表
	public static String getUserListParams(String num, String page) {
		String key;
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put(PAGE, page);
		key = sign(map);
		return key;
	}

	// 关联邮件
	public static String getMatchEmailParms(String key_from_sdk) {
		String key;
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put(KEY, key_from_sdk);
		// signForm adds a "sign" entry, so the result reads key=<encoded value>&sign=<signature>.
		key = signForm(map);
		return key;
	}

	// 关联邮件抄送
	public static String getMatchEmailCCParms(String key_from_sdk) {
		String key;
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put(KEY, key_from_sdk);
		// Sorted output puts this pair first: is_cc=true&key=...&sign=....
		map.put(IS_CC, String.valueOf(true));
		key = signForm(map);
		return key;
	}

	// 反馈意见
	public static String getFeedBackParams(String content) {
		String key;
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put(CONTENT, content);
		key = sign(map);
		return key;
	}

	public static String getViewTicketsParms(String viewId, String page) {
		String key;
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put(VIEW_ID, viewId);
		map.put(PAGE, page);
		key = sign(map);
		return key;
	}

	public static String getTicketsViewParms(String ticket_id, String viewId,
			String num, String page) {
		String key;
		TreeMap<String, String> map = new TreeMap<String, String>();
		// TreeMap order, not put order, decides the output: with all four keys the string is
		// num=..&page=..&ticket_id=..&view_id=.. in that order.
		map.put(TICKET_ID, ticket_id);
		map.put(VIEW_ID, viewId);
		map.put(NUM, num);
		map.put(PAGE, page);
		key = sign(map);
		return key;
	}

	// 获取客户事件详情及回复
	public static String getTicketEventsParms(String ticket_id) {
		String key;
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put(TICKET_ID, ticket_id);
		key = sign(map);
		return key;
	}

	// 获取客户事件详情及回复
	public static String getTicketEventsParms(String ticket_id,
			String timeStamp, String page, String num) {
		String key;
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put(TICKET_ID, ticket_id);
		map.put(NUM, num);
		map.put(PAGE, page);
		key = sign(map);
		return key;
	}

	// 获取用户信息
	public static String getUserInfoParms(String id) {
		String key;
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put(VIEW_ID, id);
		key = sign(map);
		return key;
	}

	// 获取宏
	public static String getMacroParms(String id) {
		String key;
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put(MACRO_ID, id);
		key = sign(map);
		return key;
	}

	public static String getMapParms(TreeMap<String, String> map) {
		String key;
		// signForm puts the "sign" entry into the caller's own map, so the map passed in still
		// holds it after this returns; passing the same map twice signs a map that already
		// contains "sign".
		key = signForm(map);
		return key;
	}

	public static String getParams(TreeMap<String, String> map) {
		String key;
		// Joins the caller's entries as they are, with no signature added.
		key = signNone(map);
		return key;
	}

	public static String getMarOrderParms(String ticket_id, String user_id) {
		String key;
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put(TICKET_ID, ticket_id);
		map.put(USER_ID, user_id);
		key = sign(map);
		return key;
	}

	// 搜索工单
	public static String getSearchTicketsParms(String kw) {
		String key;
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put(KEYWORD, kw);
		key = signForm(map);
		return key;
	}

	// 分页搜索工单
	public static String getSearchTicketsParms(String kw, String page) {
		String key;
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put(KEYWORD, kw);
		map.put(PAGE, page);
		// For kw "a b" and page "2" the result starts keyword=a+b&page=2 and ends with &sign=....
		key = signForm(map);
		return key;
	}

	public static String getViewTicketsMarksParms(String ids) {
		String key;
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put(TICKET_IDS, ids);
		key = sign(map);
		return key;
	}

	public static String getTicketMarkParms(String ids) {
		String key;
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put(USER_ID, ids);
		key = sign(map);
		return key;
	}

	/*
	 * 通过构造map生成请求参数
	 */
	private static String sign(TreeMap<String, String> map) {
		// Each pair is prefixed with "&" and the leading one is cut off by substring(1); an empty
		// map leaves the builder empty and substring(1) then throws
		// StringIndexOutOfBoundsException.
		StringBuilder sb = new StringBuilder();
		Iterator<Map.Entry<String, String>> iterator = map.entrySet()
				.iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, String> entry = iterator.next();
			String k = entry.getKey();
			String v = entry.getValue();
			sb.append("&");
			sb.append(k);
			sb.append("=");
			// Only values are URL-encoded, using the platform default charset of the one-argument
			// URLEncoder.encode; keys are written raw, and a null value throws
			// NullPointerException.
			sb.append(URLEncoder.encode(v));
		}
		return sb.toString().substring(1);
	}

	/*
	 * 通过构造map进行签名并生成表单
	 */
	private static String signForm(TreeMap<String, String> map) {
		// The signature is computed before "sign" is inserted, so it covers only the request's own
		// entries; the new entry is then sorted in among them by key.
		String sign = Sdk.md5Signature(map);
		map.put("sign", sign);
		StringBuilder sb = new StringBuilder();
		Iterator<Map.Entry<String, String>> iterator = map.entrySet()
				.iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, String> entry = iterator.next();
			String k = entry.getKey();
			String v = entry.getValue();
			sb.append("&");
			sb.append(k);
			sb.append("=");
			sb.append(URLEncoder.encode(v));
		}
		return sb.toString().substring(1);
	}

	/*
	 * 通过构造map进行请求生成
	 */
	private static String signNone(TreeMap<String, String> map) {
		// Same join as sign, used for maps supplied through getParams.
		StringBuilder sb = new StringBuilder();
		Iterator<Map.Entry<String, String>> iterator = map.entrySet()
				.iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, String> entry = iterator.next();
			String k = entry.getKey();
			String v = entry.getValue();
			sb.append("&");
			sb.append(k);
			sb.append("=");
			sb.append(URLEncoder.encode(v));
		}
		return sb.toString().substring(1);
	}

	/**
	 * Key names for the encoded pairs; the public ones can also be used by other classes to fill
	 * maps for getMapParms or getParams.
	 */
	public static final String TICKET_ID = "ticket_id";
	private static final String TICKET_IDS = "ticket_ids";
	private static final String VIEW_ID = "view_id";
	private static final String MACRO_ID = "macro_id";
	private static final String NUM = "num";
	private static final String PAGE = "page";
	private static final String KEYWORD = "keyword";
	private static final String USERNAME = "username";
	private static final String PASSWORD = "password";
	private static final String GROUP_ID = "group_id";
	private static final String KEY = "key";
	public static final String CONTENT = "content";
	private static final String IS_CC = "is_cc";
	private static final String USER_ID = "user_id";
	public static final String PHPSESSID = "PHPSESSID";
	public static final String ID = "id";

}
