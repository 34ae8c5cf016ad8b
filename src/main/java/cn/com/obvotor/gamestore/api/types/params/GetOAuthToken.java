/*
 * Builds the form body for an SMS-code token request. The constructor fixes grant_type to
 * sms_code. toRequestBody then joins the inherited client_id, client_secret and grant_type with
 * mobile and sms_code as key=value pairs separated by &.
 */
package cn.com.obvotor.gamestore.api.types.params;

import android.net.Uri;

/**
 * 短信方式登录时用于获取 OAuth token
 */
public class GetOAuthToken extends PostOAuthToken {

    public String mobile;

    public String sms_code;

    public GetOAuthToken() {
        grant_type = "sms_code";
    }

    /**
     * Of all the values, only mobile passes through Uri.encode. A null field is written as the
     * text null, because that is how StringBuilder.append writes null.
     */
    public String toRequestBody() {
        StringBuilder builder = new StringBuilder();
        String connectSymbol = "&";
        builder.append("client_id=")
                .append(client_id)
                .append(connectSymbol)
                .append("client_secret=")
                .append(client_secret)
                .append(connectSymbol)
                .append("grant_type=")
                .append(grant_type)
                .append(connectSymbol)
                .append("mobile=")
                .append(Uri.encode(mobile))
                .append(connectSymbol)
                .append("sms_code=")
                .append(sms_code);
        return builder.toString();
    }

}
