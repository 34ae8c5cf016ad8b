/*
 * Fields shared by Game and GameDetail, with packageName read from the JSON key package.
 */
package cn.com.obvotor.gamestore.api.types;

import com.google.gson.annotations.SerializedName;

public class GameBase {
	public long id;
    public String name;
    public float stars;
    @SerializedName("package") public String packageName;
	@SerializedName("version_name") public String versionName;
	@SerializedName("version_num") public int versionNumber;
}
