// Stand-in for the number-auth SDK (com.mobile.auth.gatewayauth), which is not served: binds the
// views of a custom auth-page layout.
package com.mobile.auth.gatewayauth;

import android.view.View;

public abstract class AbstractPnsViewDelegate {
    public abstract void onViewCreated(View view);
}
