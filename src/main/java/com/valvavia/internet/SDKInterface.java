package com.valvavia.internet;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.valvavia.app.KF5Application;

public class SDKInterface {

	private static final String SERVER = "http://%1$s";
	private static final String USER = SERVER + "/api/mobileSdk/user";
	// User info
	private static final String USER_SETTING =  SERVER + "/api/mobileSdk/setting";
	private static final String SAVETOKEN = SERVER + "/SaveToken";
	private static final String USER_WITHOUT_PASSWORD = SERVER
			+ "/api/mobileSdk/UserWithoutPassword";
	private static final String UPLOAD_FILE = SERVER
			+ "/apiv2/attachments.json?";
	// Posts
	private static final String FORUMS_LIST = SERVER + "/apiv2/forums.json";
	private static final String POSTS_LIST = SERVER + "/apiv2/posts.json";
	/**
	 * %2$s is the id, so getDocumentList("7") ends in /apiv2/forums/7/posts.json.
	 */
	private static final String DOCUMENT_LIST = SERVER
			+ "/apiv2/forums/%2$s/posts.json";
	private static final String DOCUMENT_DETAIL = SERVER
			+ "/apiv2/posts/%2$s.json";
	private static final String SEARCH_POSTS = SERVER
			+ "/apiv2/posts/search.json?";
	// Order
	private static final String ORDER_LIST = SERVER + "/apiv2/requests.json";
	/**
	 * Same path as ORDER_LIST; the two differ only in which method returns them.
	 */
	private static final String ORDER_REQUEST = SERVER + "/apiv2/requests.json";
	private static final String ORDER_REPLY_LIST = SERVER
			+ "/apiv2/requests/%2$s/comments.json";
	private static final String ORDER_REPLY = SERVER
			+ "/apiv2/requests/%2$s.json";
	private static final String SEARCH_ORDER = SERVER
			+ "/apiv2/requests/search.json?";
	private static final String JWT_TOKEN = SERVER + "/api/mobileSdk/Getjwt";
	private static final String POST_JWT = SERVER
			+ "/api/mobileSdk/EndUserSaveToken";
	private static final String DELETE_JWT = SERVER
			+ "/api/mobileSdk/EndUserDelToken";
	private static final String CATEGORIES = SERVER + "/apiv2/categories.json";
	private static final String CATEGORIES_TYPE = SERVER
			+ "/apiv2/categories/%2$s/forums.json";

	/**
	 * Fills both placeholders in order: the help address, then the given id.
	 */
	public static final String getCategoriesType(String id){
        return String.format(CATEGORIES_TYPE, KF5Application.getInstance().getHelpAddress(), id);
    }
	
	public static final String deleteJWTToken(){
        return String.format(DELETE_JWT, KF5Application.getInstance().getHelpAddress());
    }
	public static final String postJWTToken(){
        return String.format(POST_JWT, KF5Application.getInstance().getHelpAddress());
    }
	public static final String getJWTToken(){
        return String.format(JWT_TOKEN, KF5Application.getInstance().getHelpAddress());
    }
	public static final String getCateGories(){
        return String.format(CATEGORIES, KF5Application.getInstance().getHelpAddress());
    }
	/**
	 * Returned with its trailing "?" and no parameters, so the caller must append the query
	 * string.
	 */
	public static final String getSearchOrderList(){
        return String.format(SEARCH_ORDER, KF5Application.getInstance().getHelpAddress());
    }
	/**
	 * parms is appended exactly as given, without any encoding.
	 */
	public static final String getSearchPostsList(String parms){
        return String.format(SEARCH_POSTS, KF5Application.getInstance().getHelpAddress()) + parms;
    }
	public static final String getOrderReplyList(String id){
        return String.format(ORDER_REPLY_LIST, KF5Application.getInstance().getHelpAddress(), id);
    }
	public static final String getOrderList(){
        return String.format(ORDER_LIST, KF5Application.getInstance().getHelpAddress());
    }
    public static final String getPostsList(){
        return String.format(POSTS_LIST, KF5Application.getInstance().getHelpAddress());
    }
    public static final String getDocumentList(String id){
        return String.format(DOCUMENT_LIST, KF5Application.getInstance().getHelpAddress(), id);
    }
    public static final String getDocumentDetail(String id){
        return String.format(DOCUMENT_DETAIL, KF5Application.getInstance().getHelpAddress(),id);
    }
    public static final String getFourmsList(){
        return String.format(FORUMS_LIST, KF5Application.getInstance().getHelpAddress());
    }
    public static final String getUserWithOutPW(){
        return String.format(USER_WITHOUT_PASSWORD, KF5Application.getInstance().getHelpAddress());
    }
    public static final String saveToken(){
        return String.format(SAVETOKEN, KF5Application.getInstance().getHelpAddress());
    }
    public static final String getUserSetting(){
        return String.format(USER_SETTING, KF5Application.getInstance().getHelpAddress());
    }
    public static final String uploadFile(String name){
        try {
            // The name is URL-encoded as UTF-8, so "a b.png" becomes "filename=a+b.png".
            return String.format(UPLOAD_FILE, KF5Application.getInstance().getHelpAddress()) + "filename=" + URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is supported on every Java platform, so this wrap into an unchecked exception
            // is not expected to run.
            throw new RuntimeException(e);
        }
    }
    public static final String getUser(){
        return String.format(USER, KF5Application.getInstance().getHelpAddress());
    }
    public static final String createOrderRequest(){
        return String.format(ORDER_REQUEST, KF5Application.getInstance().getHelpAddress());
    }
    public static final String sendOrderReplyInfo(String id){
        return String.format(ORDER_REPLY, KF5Application.getInstance().getHelpAddress(), id);
    }
}
