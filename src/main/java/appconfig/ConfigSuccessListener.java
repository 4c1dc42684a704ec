package appconfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.privevia.network.api.smart.ApiResult;

import network.HttpRequester;

/** Reads the app config answer: data is an object holding the config's values. */
public class ConfigSuccessListener implements HttpRequester.ResponseParser {
    public final HttpRequester requester;

    public ConfigSuccessListener(HttpRequester requester) {
        this.requester = requester;
    }

    @Override
    public ApiResult<?> parse(String body) {
        return JSON.parseObject(body, new TypeReference<ApiResult<JSONObject>>() {
        });
    }
}
