/*
 * Holds an image ad link and a video ad that reuses GameDetail.Video.
 */
package cn.com.obvotor.gamestore.api.type;

import cn.com.obvotor.gamestore.api.type.common.BaseType;

public class Media extends BaseType {

	/**
	 * 图片广告链接
	 */
	public String image;

	/**
	 * 视频广告
	 */
	public GameDetail.Video video;
}
