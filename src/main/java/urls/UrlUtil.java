package urls;

import network.NetConfig;

/**
 * Turns a URL as written in the code into the one requested (see NetConfig.baseUrl).
 */
public class UrlUtil {

    public static String format(String url) {
        return NetConfig.map(url);
    }
}
