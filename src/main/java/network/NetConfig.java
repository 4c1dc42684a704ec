package network;

import android.content.Context;

/**
 * The one network setting: when baseUrl is set, every request goes to it, keeping the path and
 * query of the URL written in the code (so http://api.example/autocue/addWords becomes
 * baseUrl + /autocue/addWords).
 */
public class NetConfig {
    public static volatile String baseUrl;
    public static boolean debug;
    public static int timeoutSeconds = 30;

    public static void initHttp(Context context, boolean isDebug, int timeout) {
        debug = isDebug;
        timeoutSeconds = timeout;
    }

    public static String map(String url) {
        String base = baseUrl;
        if (base == null || url == null || url.startsWith(base)) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        return base + (path < 0 ? "" : url.substring(path));
    }
}
