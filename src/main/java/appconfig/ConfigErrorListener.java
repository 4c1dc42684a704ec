/*
 * Handles the app config result. A failure is only logged. A success stores the data's "kefu"
 * string under the "sp_app_config" prefs, and KefuClickListener reads it back with "" as its
 * default.
 */
package appconfig;

import com.alibaba.fastjson.JSONObject;
import com.privevia.network.api.smart.ApiResult;

import common.AppUtils;
import network.HttpRequester;
import util.PrefsHelper;

/** Keeps the support contact of the app config where Setup and My read it. */
public class ConfigErrorListener implements HttpRequester.ResultHandler {
    public final HttpRequester requester;

    public ConfigErrorListener(HttpRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onResult(ApiResult<?> result) {
        if (!result.isSuccess()) {
            AppUtils.log("loadAppConfig error:" + result.msg);
            return;
        }
        // data must be a JSONObject at this point; any other type fails the cast with
        // ClassCastException.
        PrefsHelper.putString("sp_app_config", "kefu", ((JSONObject) result.data).getString("kefu"));
    }
}
