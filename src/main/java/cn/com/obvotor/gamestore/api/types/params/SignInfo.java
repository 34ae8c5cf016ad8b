/*
 * Registration payload sent as JSON. clientId, clientSecret and nickName go out under snake_case
 * keys, while email and password keep their field names.
 */
package cn.com.obvotor.gamestore.api.types.params;

import com.google.gson.annotations.SerializedName;

/**
 * 用于本地注册功能时的信息
 */
public class SignInfo {

    /**
     * 采用本地注册功能时，
     * clientId 本地分配的客户端身份标志
     */
    @SerializedName("client_id")
    public String clientId;

    /**
     * 采用本地注册功能时，
     * clientSecret 本地分配的客户端身份标志
     */
    @SerializedName("client_secret")
    public String clientSecret;

    public String email;

    @SerializedName("nick_name")
    public String nickName;

    public String password;

}
