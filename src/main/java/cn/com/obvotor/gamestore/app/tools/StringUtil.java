package cn.com.obvotor.gamestore.app.tools;

import android.content.Context;

import cn.com.obvotor.gamestore.api.tools.TimeUtil;

/**
 * The older screens' string helpers: api.tools.StringUtil's, under the names they call.
 */
public class StringUtil extends cn.com.obvotor.gamestore.api.tools.StringUtil {

    public static String toThumbImageUrl240(String url) {
        return withWidth240(url);
    }

    public static String toThumbImageUrl480(String url) {
        return url + "@w480";
    }

    /** How long ago, for a time in seconds. */
    public static String since(long ctime, Context context) {
        return TimeUtil.formatRelativeTime(context, ctime * 1000);
    }
}
