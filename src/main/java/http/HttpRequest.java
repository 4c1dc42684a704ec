package http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * One request: the URL as written in the code, the method (GET = 1, POST = 2) and its params.
 * HttpRequester sends it, with the text params encoded by encodedParams().
 */
public class HttpRequest {
    public static final int GET = 1;
    public static final int POST = 2;

    public String url;
    public int method;
    public RequestParams params = new RequestParams();

    public HttpRequest(String url, int method) {
        this.url = url;
        this.method = method;
    }

    public static HttpRequest create(String url) {
        return new HttpRequest(url, POST);
    }

    public static HttpRequest forUrl(String url) {
        return create(url);
    }

    public HttpRequest addParam(String key, String value) {
        params.fields.put(key, value == null ? "" : value);
        return this;
    }

    /** Nothing left to prepare: the params are encoded when the request is sent. */
    public HttpRequest build() {
        return this;
    }

    /** The text params, form-encoded. */
    public String encodedParams() {
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.fields.entrySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }

    /** A POST whose params go as they are set (a multipart body when files were added). */
    public HttpRequest post() {
        method = POST;
        return build();
    }

    @Override
    public String toString() {
        return (method == GET ? "GET " : "POST ") + url + " " + encodedParams();
    }
}
