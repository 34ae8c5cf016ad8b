/*
 * Carries a game's average star score and its current version name from JSON.
 */
package cn.com.obvotor.gamestore.api.type;

import cn.com.obvotor.gamestore.api.type.common.BaseType;

import com.google.gson.annotations.SerializedName;

public class GameStars extends BaseType {
	/** 平均分数 */
	public float star;
	/** 现在的版本名 */
	@SerializedName("version_name")
	public String versionName;
}
