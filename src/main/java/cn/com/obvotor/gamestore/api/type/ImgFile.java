/*
 * Carries one image URL in a single public field.
 */
package cn.com.obvotor.gamestore.api.type;

import cn.com.obvotor.gamestore.api.type.common.BaseType;

public class ImgFile extends BaseType {

	/** 图片地址 */
	public String url;
}
