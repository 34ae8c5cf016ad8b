/*
 * Extends a gift with a description, usage notes, per-user times and a validity window.
 */
package cn.com.obvotor.gamestore.api.type;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftDetail extends Gift implements Serializable {
	/** 礼包描述 */
	public String description;
	/** 使用方法 */
	public String server;
	/** 每个用户可使用的礼包次数 */
	public int times;
	/** 礼包有效期开始时间 */
	@SerializedName("begin_time")
	public long beginTime;
	/** 礼包有效期结束时间 */
	@SerializedName("end_time")
	public long endTime;

	/**
	 * Copies only id, name, counts, effective, games and useGcode. Content, validityPeriod and
	 * status stay unset, and the games array is shared with the source gift.
	 */
	public GiftDetail(Gift g) {
		id = g.id;

		name = g.name;

		totalNum = g.totalNum;

		leftNum = g.leftNum;

		effective = g.effective;

		games = g.games;

		useGcode = g.useGcode;
	}

}
