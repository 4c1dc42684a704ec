/*
 * Turns a response body into an ApiResult through HttpRequester.parseObject. UserApi pairs it with
 * ErrorCallbackAdapter for the birthday check and the password reset.
 */
package app.http;

import com.privevia.network.api.smart.ApiResult;

import network.HttpRequester;

public class SuccessCallbackAdapter implements HttpRequester.ResponseParser {
    public final HttpRequester requester;

    public SuccessCallbackAdapter(HttpRequester requester) {
        this.requester = requester;
    }

    @Override
    public ApiResult<?> parse(String body) {
        return HttpRequester.parseObject(body);
    }
}
