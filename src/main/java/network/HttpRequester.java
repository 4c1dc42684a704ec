/*
 * Runs HTTP requests with HttpURLConnection on a MainHandler pool thread and posts the outcome to
 * the main thread. request() takes a ResponseParser, which turns the body into an ApiResult, and a
 * ResultHandler, which receives that result. execute() builds the URL through NetConfig.map,
 * writes a form or multipart body for non-GET requests, and returns the UTF-8 body of a 200
 * answer. An exception while sending or parsing, and a null parse, both become a CODE_NETWORK
 * failure, so the handler still gets a result when the request fails. deliver() adapts a result to
 * a RequestCallback.
 */
package network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.http.ErrorCallbackAdapter;
import app.http.SuccessCallbackAdapter;
import common.AppUtils;
import crypto.EncryptUtils;
import http.HttpRequest;
import http.RequestParams;
import util.AppInfoUtils;
import util.MainHandler;

/**
 * Sends a request off the main thread and hands the outcome back on it. A request has two
 * handlers: the first reads the body into the result its caller expects, the second gets that
 * result (a network failure comes as code -1).
 */
public class HttpRequester {
    /**
     * Marks failures made on the device, from an exception while sending or parsing or from a null
     * parse, as opposed to a code read from the server's answer.
     */
    public static final int CODE_NETWORK = -1;

    /**
     * Filled by deliver(): onSuccess gets the result's data, and onFailure gets its code and
     * message.
     */
    public interface RequestCallback<T> {
        void onSuccess(T data);

        void onFailure(int code, String message);
    }

    /** The first handler: reads a response body. */
    public interface ResponseParser {
        /**
         * Runs on the pool thread and may throw. A throw or a null return becomes a CODE_NETWORK
         * failure in request().
         */
        ApiResult<?> parse(String body);
    }

    /** The second handler: receives the outcome on the main thread. */
    public interface ResultHandler {
        /**
         * Runs on the main thread and is never given null, because request() replaces a null parse
         * with a failure.
         */
        void onResult(ApiResult<?> result);
    }

    /** A first handler for callers that only need success or the server's message. */
    public static ApiResult<?> parseObject(String body) {
        // Types data as Object, so no domain class is bound to it.
        return JSON.parseObject(body, new TypeReference<ApiResult<Object>>() {
        });
    }

    /** Passes a result on: its data on success, otherwise its code and message. */
    @SuppressWarnings("unchecked")
    public static void deliver(ApiResult<?> result, RequestCallback callback) {
        // With a null callback the caller has asked for no outcome, and the result is dropped.
        if (callback == null) {
            return;
        }
        if (result.isSuccess()) {
            callback.onSuccess(result.data);
        } else {
            callback.onFailure(result.code, result.msg);
        }
    }

    /** Asks the server to send a sign-in code to the phone by SMS. */
    public void requestSmsCode(String phone, RequestCallback callback) {
        HttpRequest request = HttpRequest.create("http://api.userhub.example/user/sendSmsCode");
        request.addParam("phone_encrypt", EncryptUtils.encrypt(phone));
        request.addParam("app_package_encrypt", EncryptUtils.encrypt(AppInfoUtils.getPackageName(AppUtils.appContext)));
        // Only the error adapter is given the caller's callback. The success adapter gets just
        // this requester.
        request(request.build(), new SuccessCallbackAdapter(this), new ErrorCallbackAdapter(this, callback));
    }

    public void request(final HttpRequest request, final ResponseParser parser, final ResultHandler handler) {
        MainHandler.executor.execute(new Runnable() {
            @Override
            public void run() {
                ApiResult<?> parsed;
                try {
                    // execute throws on an I/O error or a non-200 status. Both land in the catch
                    // below, the same way a parse error does.
                    parsed = parser.parse(execute(request));
                } catch (Exception e) {
                    AppUtils.log("request failed: " + request.url + " " + e);
                    parsed = failure(CODE_NETWORK, "网络异常，请稍后重试");
                }
                // Keeps handlers from ever seeing null: a parser that returns null is reported as
                // a failure.
                final ApiResult<?> result = parsed == null ? failure(CODE_NETWORK, "系统异常") : parsed;
                // Only the delivery is posted to the main thread, so handlers may touch views.
                // Network work and parsing stay on the pool thread.
                MainHandler.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onResult(result);
                    }
                });
            }
        });
    }

    /**
     * Sets only code and message, and leaves data at its default.
     */
    public static ApiResult<Object> failure(int code, String msg) {
        ApiResult<Object> result = new ApiResult<>();
        result.code = code;
        result.msg = msg;
        return result;
    }

    /** Sends the request on the calling thread and returns the body. */
    public String execute(HttpRequest request) throws IOException {
        // With NetConfig.baseUrl set, the scheme and host are replaced by baseUrl, and the path
        // and query written in the code are kept.
        String url = NetConfig.map(request.url);
        String encodedParams = request.encodedParams();
        boolean get = request.method == HttpRequest.GET;
        // Only GET puts params in the URL. An existing '?' means '&' is used, so path?a=1 plus b=2
        // gives path?a=1&b=2.
        if (get && !encodedParams.isEmpty()) {
            url += (url.contains("?") ? "&" : "?") + encodedParams;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // timeoutSeconds counts seconds. With NetConfig's default of 30, both timeouts are 30000
        // ms.
        connection.setConnectTimeout(NetConfig.timeoutSeconds * 1000);
        connection.setReadTimeout(NetConfig.timeoutSeconds * 1000);
        try {
            if (!get) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                // Multipart sets its own Content-Type with the boundary and sends params.fields
                // and params.files. encodedParams is not written in that case.
                if (request.params.bodyType == RequestParams.BODY_MULTIPART) {
                    writeMultipart(connection, request.params);
                } else {
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(encodedParams.getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
            // getResponseCode() completes the exchange. Any status other than 200, including other
            // 2xx codes, throws and so becomes a CODE_NETWORK failure in request().
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status);
            }
            // The whole body is buffered and decoded as UTF-8, whatever charset the server
            // declares.
            try (InputStream in = connection.getInputStream()) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs on success and on every exception, so each call releases its connection.
            connection.disconnect();
        }
    }

    /**
     * Writes every field part, then every file part, each opened by --boundary, and ends the body
     * with --boundary--.
     */
    private static void writeMultipart(HttpURLConnection connection, RequestParams params) throws IOException {
        // nanoTime makes the boundary differ from call to call. It only has to be absent from the
        // parts' contents.
        String boundary = "----autocue" + System.nanoTime();
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // Closing this stream ends the request body before execute() calls getResponseCode().
        try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
            for (Map.Entry<String, String> field : params.fields.entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
                        + "\"\r\n\r\n" + field.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
            }
            for (RequestParams.FileParam file : params.files.values()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.name
                        + "\"; filename=\"" + file.filename + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                        .getBytes(StandardCharsets.UTF_8));
                try (FileInputStream in = new FileInputStream(file.file)) {
                    // Each file is read fully into memory before it is written.
                    out.write(readAll(in));
                }
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Copies in 8192-byte chunks until read returns -1, so an empty stream gives an empty array.
     * The stream is left open, and callers close it with try-with-resources.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
}
