package crash;

import common.AppUtils;
import network.HttpRequester;
import util.PrefsHelper;

/** Once the server has the crash report, the stored one is cleared. */
public class CrashReportCallback implements HttpRequester.RequestCallback {
    public final CrashHandler crashHandler;

    public CrashReportCallback(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    @Override
    public void onSuccess(Object data) {
        PrefsHelper.remove("sp_name_crash_info", "sp_key_crash_info");
    }

    @Override
    public void onFailure(int code, String message) {
        AppUtils.log("addCrashInfo error:" + message);
    }
}
