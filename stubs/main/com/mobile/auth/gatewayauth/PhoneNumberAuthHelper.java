// Stand-in for the number-auth SDK (com.mobile.auth.gatewayauth), which is not served. The real
// service reads the phone number from the carrier; this device has none to give, so every token
// request is answered through the listener's onTokenFailed and no auth page is shown.
package com.mobile.auth.gatewayauth;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper instance;

    public final PnsReporter reporter = new PnsReporter();
    public final List<AuthRegisterXmlConfig> xmlConfigs = new ArrayList<>();
    public TokenResultListener listener;
    public String sdkInfo;
    public AuthUIConfig uiConfig;

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
        sdkInfo = info;
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfigs.clear();
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfigs.add(config);
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }

    public void expandAuthPageCheckedScope(boolean expand) {
    }

    public void getLoginToken(Context context, int timeoutMillis) {
        listener.onTokenFailed("{\"code\":\"-1\",\"msg\":\"本机号码不可用\"}");
    }

    public void quitLoginPage() {
    }
}
