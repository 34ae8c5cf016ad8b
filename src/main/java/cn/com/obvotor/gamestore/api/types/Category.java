/*
 * Category model read by Gson; coverUrl maps the key cover_url.
 */
package cn.com.obvotor.gamestore.api.types;

import com.google.gson.annotations.SerializedName;

public class Category {
	public long id;
	public int total;
	public String name;
	@SerializedName("cover_url") public String coverUrl;
}
