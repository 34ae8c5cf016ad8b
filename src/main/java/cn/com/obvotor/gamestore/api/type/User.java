/*
 * Forum user as Gson maps it, exposing avatar URL, email, id and nickname read-only. It is
 * Serializable so it can travel inside serialized topics and posts.
 */
package cn.com.obvotor.gamestore.api.type;

import cn.com.obvotor.gamestore.api.type.common.BaseType;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User extends BaseType implements Serializable {
    @SerializedName("avatar_url")
    private String avatar;

    private String email;

    private String id;

    @SerializedName("nick_name")
    private String nickName;

    public String getAvatar() {
        return avatar;
    }

    /**
     * Returns the avatar's last path segment, e.g. .../img/42.png gives 42.png; with no slash,
     * lastIndexOf yields -1, so the whole string comes back.
     */
    public String getAvatarSrc() {
        return avatar.substring(avatar.lastIndexOf("/") + 1, avatar.length());
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

}
