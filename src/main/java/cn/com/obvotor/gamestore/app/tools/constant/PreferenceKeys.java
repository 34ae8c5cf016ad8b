/*
 * String keys for stored values such as the login user, auth data, last update time and account
 * list.
 */
package cn.com.obvotor.gamestore.app.tools.constant;

public interface PreferenceKeys {
    String LOGIN_USER = "login.user";
    String AUTH = "auth";
    String MESSAGE_SINCE = "message.since";
    String LAST_UPDATE_TIME = "last_update_time";
    String VERIFY_PHONE_NUMBER = "verify.phone.number";
    String ACCOUNT_LIST = "account.list";
}
