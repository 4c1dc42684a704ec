// Stand-in for the number-auth SDK (com.mobile.auth.gatewayauth), which is not served: the
// answer of a token request.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
