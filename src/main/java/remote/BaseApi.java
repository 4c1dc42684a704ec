/*
 * Wraps request() so callers supply a fastjson TypeReference and an ApiCallback instead of a
 * parser and handler pair. The parser binds the body to that type on the pool thread. The handler
 * then runs on the main thread, passes the whole result to onResult, and splits it into onSuccess
 * or onFail.
 */
package remote;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;

import http.HttpRequest;
import network.HttpRequester;

/**
 * Requests whose answer is parsed with the TypeReference the caller passes.
 */
public class BaseApi extends HttpRequester {

    @SuppressWarnings("unchecked")
    public <T> void request(HttpRequest request, final TypeReference<ApiResult<T>> typeReference, final ApiCallback<T> callback) {
        request(request, new ResponseParser() {
            @Override
            public ApiResult<?> parse(String body) {
                return JSON.parseObject(body, typeReference);
            }
        }, new ResultHandler() {
            @Override
            public void onResult(ApiResult<?> result) {
                // Unchecked cast. A local failure built by request() is an ApiResult<Object> with
                // no data, and only its code and msg are read below.
                ApiResult<T> apiResult = (ApiResult<T>) result;
                callback.onResult(apiResult);
                if (apiResult.isSuccess()) {
                    callback.onSuccess(apiResult.data);
                } else {
                    callback.onFail(apiResult.code, apiResult.msg);
                }
            }
        });
    }
}
