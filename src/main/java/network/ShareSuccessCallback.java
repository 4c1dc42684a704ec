/*
 * Binds a body to ApiResult<UserShareDO> so that fastjson builds typed data. With no handler of
 * its own, the caller of HttpRequester.request supplies the ResultHandler that receives the
 * result.
 */
package network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.user.api.domain.UserShareDO;

/** Reads the answer of fetchUserShare: data is the user's share account. */
public class ShareSuccessCallback implements HttpRequester.ResponseParser {
    public final HttpRequester requester;

    public ShareSuccessCallback(HttpRequester requester) {
        this.requester = requester;
    }

    @Override
    public ApiResult<?> parse(String body) {
        return JSON.parseObject(body, new TypeReference<ApiResult<UserShareDO>>() {
        });
    }
}
