/*
 * Wraps a list of SimpleApk entries in one public field.
 */
package cn.com.obvotor.gamestore.api.type;

import cn.com.obvotor.gamestore.api.type.common.BaseType;

import java.util.List;

public class GamesFilter extends BaseType {
	public List<SimpleApk> packages;
}
