/*
 * Groups one game with the gifts offered for it; the gift list starts empty rather than null.
 */
package cn.com.obvotor.gamestore.api.type;

import cn.com.obvotor.gamestore.api.type.common.BaseType;

import java.util.ArrayList;
import java.util.List;

public class GameGifts extends BaseType {
	private Game game;
	private List<Gift> gifts = new ArrayList<Gift>();

	public Game getGame() {
		return game;
	}

	/**
	 * 游戏的礼包信息，一个游戏有多个礼包
	 */
	public List<Gift> getGifts() {
		return gifts;
	}
}
