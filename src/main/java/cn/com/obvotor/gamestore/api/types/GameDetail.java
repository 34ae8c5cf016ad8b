/*
 * Full game record extending GameBase with category, screenshots, developer, package and resource
 * downloads, adaptation info, a key map and videos.
 */
package cn.com.obvotor.gamestore.api.types;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GameDetail extends GameBase {
	
	public class Keymap{
		public ArrayList<KeyState> keys = new ArrayList<KeyState>();
		public String map;
	}
	
	public class Video{
		@SerializedName("src_url") public String srcUrl;
		/**
		 * The key is spelled screnshot_url and must stay so to match the JSON.
		 */
		@SerializedName("screnshot_url") public String screenShotUrl;
	}
	
    @SerializedName("category_name") public String categoryName;
    public ArrayList<String> screenshots;
    public int downloads;
    public String intro;
    public long ctime;	
	public String developer;
	@SerializedName("icon_url") public String iconUrl;
	public String language;
	@SerializedName("package_url") public String packageUrl;
	@SerializedName("package_md5") public String packageMd5;
	@SerializedName("package_resource_url") public String packageResUrl;
	@SerializedName("package_resource_md5") public String packageResourceMd5;
	@SerializedName("package_length") public int length;
	@SerializedName("package_resource_length") public int resLength;
	@SerializedName("adapt_pad_sys") public String adaptPadSys;
	public int adaptation;
	/**
	 * Starts as a non-null Keymap with an empty key list before any JSON is read.
	 */
	public Keymap keymap = new Keymap();
	public ArrayList<Video> videos;
}
