/*
 * Wraps a single image source string, readable only through getSrc.
 */
package cn.com.obvotor.gamestore.api.type;

import cn.com.obvotor.gamestore.api.type.common.BaseType;

public class Img extends BaseType {

	private String src;

	public String getSrc() {
		return src;
	}

}
