package cn.com.obvotor.gamestore.api.biz;

/**
 * The old stack's names for the constants of {@link cn.com.obvotor.gamestore.api.constants}.
 */
public class Constants {

    public interface AppConstants extends cn.com.obvotor.gamestore.api.constants.AppConstants {
    }

    public static class RequestUrl extends cn.com.obvotor.gamestore.api.constants.RequestUrl {
        /** The help (FAQ) page, on the store host in use when it is first read. */
        public static final String GET_FAQ = getInstance().getApiUrl() + "/faq";
    }
}
