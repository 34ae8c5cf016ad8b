/*
 * Special list item: id, item count, name, desc and cover_url image.
 */
package cn.com.obvotor.gamestore.api.types;

import com.google.gson.annotations.SerializedName;

public class Special {
	public long id;
	public int total;
	public String name;
	public String desc;
	@SerializedName("cover_url") public String coverUrl;
}
