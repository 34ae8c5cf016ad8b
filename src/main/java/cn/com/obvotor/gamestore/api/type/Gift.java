/*
 * Describes one gift parsed from JSON, with its counts, flags and owning games. Every game helper
 * goes through getGame, which uses only the first entry of games and gives null when the array is
 * null or empty.
 */
package cn.com.obvotor.gamestore.api.type;

import android.text.TextUtils;

import cn.com.obvotor.gamestore.api.type.common.BaseType;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Gift extends BaseType implements Serializable {
	public long id;
	public String name;
	public String content;
	@SerializedName("validity_period")
	public String validityPeriod;
	@SerializedName("total_num")
	public int totalNum;
	@SerializedName("left_num")
	public int leftNum;
	public int status;
	public int effective;
	/** 礼包所属的游戏，取第一个 */
	@SerializedName("game")
	public Game[] games;
	/** 是否使用gcode */
	@SerializedName("use_gcode")
	public int useGcode;

	public Game getGame() {
		Game game = null;
		if (games != null && games.length > 0) {
			game = games[0];
		}
		return game;
	}

	public String getGameIconUrl() {
		String url = null;
		if (getGame() != null) {
			url = getGame().getIconUrl();
		}
		return url;
	}

	public String getGameName() {
		String name = null;
		if (getGame() != null) {
			name = getGame().getName();
		}
		return name;
	}

	/**
	 * Prefixes the game name when there is one: game "Game A" and gift "Pack" give "Game A:Pack".
	 * With no game, or an empty game name, it returns the gift name alone.
	 */
	public String getGiftName() {
		String str = null;
		Game game = getGame();
		if ((game != null) && (!TextUtils.isEmpty(game.getName()))) {
			str = game.getName() + ":" + this.name;
			return str;
		}
		str = this.name;
		return str;
	}

	public boolean isEffective() {
		return effective == 1;
	}

	public boolean isUseGcode() {
		return useGcode == 1;
	}
}
