package net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;
import com.privevia.user.api.domain.UserDO;

import network.HttpRequester;

/** Reads the answer of the sign-in requests (SMS, password, register): data is the signed-in user. */
public class SignInSuccessHandler implements HttpRequester.ResponseParser {
    public final HttpRequester requester;

    public SignInSuccessHandler(HttpRequester requester) {
        this.requester = requester;
    }

    @Override
    public ApiResult<?> parse(String body) {
        return JSON.parseObject(body, new TypeReference<ApiResult<UserDO>>() {
        });
    }
}
