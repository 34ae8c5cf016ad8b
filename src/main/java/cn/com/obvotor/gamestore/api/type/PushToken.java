package cn.com.obvotor.gamestore.api.type;

import cn.com.obvotor.gamestore.api.type.common.BaseType;

import com.google.gson.annotations.SerializedName;

/**
 * The push SDK's token of this device, registered for the signed-in user.
 */
public class PushToken extends BaseType {
    private String token;

    @SerializedName("user_id")
    private String userId;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
