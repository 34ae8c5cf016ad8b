/*
 * Token reply whose fields map snake_case keys. As a Raw subclass, JsonConverter parses it
 * directly instead of through the meta/data envelope.
 */
package cn.com.obvotor.gamestore.api.types;

import com.google.gson.annotations.SerializedName;

public class AccessToken extends Raw{
	@SerializedName("access_token") public String accessToken;
	@SerializedName("refresh_token") public String refreshToken;
	@SerializedName("is_new") public int isNew;
	@SerializedName("app_id") public String appId;
	@SerializedName("expires_in") public long expiresIn;
	@SerializedName("token_type") public String tokenType;
}
