/*
 * Editable profile fields, nickname and avatar source, serialized under nick_name and avatar_src.
 * The avatar source can be set but has no getter.
 */
package cn.com.obvotor.gamestore.api.type;

import cn.com.obvotor.gamestore.api.type.common.BaseType;

import com.google.gson.annotations.SerializedName;

public class UserExtra extends BaseType {
    @SerializedName("nick_name")
    private String nickName;

    @SerializedName("avatar_src")
    private String avatarSrc;

    public String getNickName() {
        return nickName;
    }

    public void setAvatarSrc(String src) {
        avatarSrc = src;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

}
