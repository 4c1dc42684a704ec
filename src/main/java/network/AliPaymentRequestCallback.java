/*
 * Acts as both handlers for one payment request. parse binds the body to an ApiResult whose data
 * is a String, and onResult, which HttpRequester runs on the main thread, hands that result to
 * PayRequester.pass, which calls callback.onSuccess with the string or onFail with the server's
 * message.
 */
package network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;

/** Reads the answer of fetchAliPaymentInfo (the signed Alipay order string) and passes it on. */
public class AliPaymentRequestCallback implements HttpRequester.ResponseParser, HttpRequester.ResultHandler {
    public final PayRequester requester;
    public final PayRequester.Callback callback;

    public AliPaymentRequestCallback(PayRequester requester, PayRequester.Callback callback) {
        this.requester = requester;
        this.callback = callback;
    }

    @Override
    public ApiResult<?> parse(String body) {
        return JSON.parseObject(body, new TypeReference<ApiResult<String>>() {
        });
    }

    @Override
    public void onResult(ApiResult<?> result) {
        PayRequester.pass(result, callback);
    }
}
