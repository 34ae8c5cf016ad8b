package cn.com.obvotor.gamestore.app.tools;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the parameters of a URL's query.
 */
public class RequestUtil {

    /** The query's parameters ("a=1&b=2" after the '?'), by name; empty when there is no query. */
    public static Map<String, String> URLRequest(String url) {
        Map<String, String> parameters = new HashMap<String, String>();
        int start = url == null ? -1 : url.indexOf('?');
        if (start < 0) {
            return parameters;
        }
        for (String pair : url.substring(start + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                parameters.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return parameters;
    }
}
