/*
 * Fields shared by message types, with pkg read from the JSON key package.
 */
package cn.com.obvotor.gamestore.api.types;

import com.google.gson.annotations.SerializedName;

public class MessageBase {
	public long id;
	public long ctime;
	public String title;
	@SerializedName("detail_url") public String detailUrl;
	@SerializedName("package") public String pkg;
}
