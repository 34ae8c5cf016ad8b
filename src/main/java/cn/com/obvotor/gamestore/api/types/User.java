/*
 * User profile read by Gson.
 */
package cn.com.obvotor.gamestore.api.types;

import com.google.gson.annotations.SerializedName;

public class User {
    public String id;
    public String email;
    public String mobile;
    @SerializedName("mobile_zone") public String mobileZone;
    @SerializedName("avatar_url")public String avatar;
    @SerializedName("ctime") public String createTime;
    @SerializedName("nick_name") public String nickName;
    
    /**
     * Returns the text after the last slash of avatar, so a/b/c.png gives c.png. With no slash,
     * lastIndexOf is -1 and the whole string comes back.
     */
    public String getSrc(){
    	if (avatar == null) return null;
    	return avatar.substring(avatar.lastIndexOf("/") + 1, avatar.length());
    }
}
