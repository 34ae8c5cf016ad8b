package cn.com.obvotor.gamestore.api.type;

import cn.com.obvotor.gamestore.api.type.common.BaseType;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The session's OAuth token; the same JSON as the old stack's types.AccessToken.
 */
public class AccessToken extends BaseType implements Serializable {
    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("refresh_token")
    private String refreshToken;

    @SerializedName("token_type")
    private String tokenType;

    @SerializedName("expires_in")
    private long expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }
}
