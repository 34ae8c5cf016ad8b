package cn.com.obvotor.gamestore.app.tools;

/**
 * The older screens' time helpers: api.tools.TimeUtil's, under the names they call.
 */
public class TimeUtil extends cn.com.obvotor.gamestore.api.tools.TimeUtil {

    /** The day of a time in seconds. */
    public static String getStrTime(long ctime) {
        return formatDate(ctime);
    }

    /** A count of seconds as hh:mm:ss. */
    public static String showTimeCount(long seconds) {
        return formatDuration(seconds);
    }
}
