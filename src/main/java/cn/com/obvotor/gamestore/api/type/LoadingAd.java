/*
 * Describes an ad parsed from JSON: images with widths, daily display count, display time, a
 * linked game id and a date range.
 */
package cn.com.obvotor.gamestore.api.type;

import cn.com.obvotor.gamestore.api.type.common.BaseType;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The start and end dates are boxed Long, so a missing key leaves them null rather than 0, unlike
 * the primitive fields.
 */
public class LoadingAd extends BaseType {

	/**
	 * 开始时间
	 */
	@SerializedName("begin_date")
	public Long beginDate;

	public long id;

	/**
	 * 图片路径组
	 */
	public List<AdImg> images;

	/**
	 * 一天显示次数
	 */
	@SerializedName("display_frequency")
	public int displayFrequency;

	@SerializedName("game_id")
	public long gameId;

	/**
	 * 显示时间
	 */
	@SerializedName("display_time")
	public int displayTime;

	/**
	 * 结束时间
	 */
	@SerializedName("end_date")
	public Long endDate;

	/**
	 * 广告类型
	 */
	public int type;

	public static class AdImg extends BaseType {
		/**
		 * 图片路径
		 */
		public String url;

		/**
		 * 宽
		 */
		public int width;
	}

}
