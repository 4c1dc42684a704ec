/*
 * Gets BaseApi results: first onResult with the whole result, then onSuccess or onFail.
 */
package remote;

import com.privevia.network.api.smart.ApiResult;

public interface ApiCallback<T> {
    void onFail(int code, String msg);

    void onSuccess(T data);

    void onResult(ApiResult<T> apiResult);
}
