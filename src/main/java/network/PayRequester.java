package network;

import com.privevia.network.api.smart.ApiResult;

import http.HttpRequest;

/**
 * Fetches payment infos: one handler reads the answer and passes it on to a Callback.
 */
public class PayRequester extends HttpRequester {

    public interface Callback<T> {
        void onFail(String msg);

        void onSuccess(T data);
    }

    public <H extends ResponseParser & ResultHandler> void requestString(HttpRequest request, H handler) {
        request(request, handler, handler);
    }

    /** Passes a result on: its data on success, otherwise the server's message. */
    @SuppressWarnings("unchecked")
    public static void pass(ApiResult<?> result, Callback callback) {
        if (result.isSuccess()) {
            callback.onSuccess(result.data);
        } else {
            callback.onFail(result.msg);
        }
    }
}
