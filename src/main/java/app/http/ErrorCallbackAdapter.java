/*
 * Passes each request result, success or failure, to HttpRequester.deliver with the caller's
 * RequestCallback. UserApi builds one of these for every request it sends.
 */
package app.http;

import com.privevia.network.api.smart.ApiResult;

import network.HttpRequester;

public class ErrorCallbackAdapter implements HttpRequester.ResultHandler {
    public final HttpRequester requester;
    public final HttpRequester.RequestCallback callback;

    public ErrorCallbackAdapter(HttpRequester requester, HttpRequester.RequestCallback callback) {
        this.requester = requester;
        this.callback = callback;
    }

    @Override
    public void onResult(ApiResult<?> result) {
        HttpRequester.deliver(result, callback);
    }
}
