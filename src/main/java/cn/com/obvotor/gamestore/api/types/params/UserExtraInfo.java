/*
 * Profile update carrying avatar content and a nickname under the keys avatar_src and nick_name.
 */
package cn.com.obvotor.gamestore.api.types.params;

import com.google.gson.annotations.SerializedName;

public class UserExtraInfo {

    @SerializedName("avatar_src")
    public String avatarContent;

    @SerializedName("nick_name")
    public String nickName;

}
