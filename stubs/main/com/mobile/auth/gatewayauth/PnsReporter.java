// Stand-in for the number-auth SDK (com.mobile.auth.gatewayauth), which is not served: its logger
// switch.
package com.mobile.auth.gatewayauth;

public class PnsReporter {
    public boolean loggerEnabled;

    public void setLoggerEnable(boolean enabled) {
        loggerEnabled = enabled;
    }
}
