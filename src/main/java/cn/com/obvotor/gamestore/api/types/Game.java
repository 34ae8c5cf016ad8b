/*
 * Game list item adding image links, package and resource download URLs with MD5 and length, and
 * counters to GameBase. Most fields map snake_case keys; lastStartTime is a boxed Long, so it
 * stays null when absent.
 */
package cn.com.obvotor.gamestore.api.types;

import com.google.gson.annotations.SerializedName;

public class Game  extends GameBase{
	@SerializedName("cover_url") public String coverUrl;
	@SerializedName("icon_url") public String iconUrl;
	@SerializedName("package_url") public String packageUrl;
	@SerializedName("package_md5") public String packageMd5;
	@SerializedName("package_resource_url") public String packageResUrl;
	@SerializedName("package_resource_md5") public String packageResourceMd5;
	@SerializedName("package_length") public int length;
	@SerializedName("package_resource_length") public int resLength;
    public int downloads;
    public Long lastStartTime;
    public String intro;
    public long ctime;
}
