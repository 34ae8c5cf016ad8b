/*
 * Counts views and clicks for one ad id; the constructor sets all three, replacing the zero
 * initializers.
 */
package cn.com.obvotor.gamestore.api.type;

import cn.com.obvotor.gamestore.api.type.common.BaseType;

public class LogLoadingAd extends BaseType {

	/**
	 * 点击
	 */
	public int click = 0;

	/**
	 * 广告Id
	 */
	public long id;
	
	/**
	 * 曝光
	 */
	public int view = 0;
	

	public LogLoadingAd(long id, int view, int click) {
		this.view = view;
		this.click = click;
		this.id = id;
	}

}
