/*
 * Acts as both handlers for one payment request. parse binds the body to ApiResult<WXPaymentInfo>,
 * and onResult runs on the main thread and hands the result to PayRequester.pass.
 */
package network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.user.payment.WXPaymentInfo;

/** Reads the answer of fetchWXPaymentInfo (the WeChat pay request's fields) and passes it on. */
public class WxPaymentRequestCallback implements HttpRequester.ResponseParser, HttpRequester.ResultHandler {
    public final PayRequester requester;
    public final PayRequester.Callback callback;

    public WxPaymentRequestCallback(PayRequester requester, PayRequester.Callback callback) {
        this.requester = requester;
        this.callback = callback;
    }

    @Override
    public ApiResult<?> parse(String body) {
        return JSON.parseObject(body, new TypeReference<ApiResult<WXPaymentInfo>>() {
        });
    }

    @Override
    public void onResult(ApiResult<?> result) {
        // On success the callback gets the parsed WXPaymentInfo object. Otherwise it gets only the
        // message, and the code is dropped.
        PayRequester.pass(result, callback);
    }
}
