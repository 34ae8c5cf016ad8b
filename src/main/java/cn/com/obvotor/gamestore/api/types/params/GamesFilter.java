/*
 * Wraps a list of SimpleApk entries, each a package with its version, for the filter request.
 */
package cn.com.obvotor.gamestore.api.types.params;

import java.util.List;

/**
 * 在安装列表中过滤不可显示的列表
 */
public class GamesFilter {

    public List<SimpleApk> packages;

}
