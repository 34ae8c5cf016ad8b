/*
 * Carries package names only, without versions, as input for building recommendations.
 */
package cn.com.obvotor.gamestore.api.types.params;

import java.util.List;

/**
 * 生成推荐列表接口的参数
 */
public class GamesRecommend {

    public List<String> packages;

}
