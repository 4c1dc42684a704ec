package onekey;

import android.content.Context;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.privevia.user.login.ui.LoginBaseActivity;

/** What one tap on 一键登录 hands to the number-auth service and its listeners. */
public class OneKeyLoginParams {
    /** The service's key for this app. */
    public static String authSdkInfo;

    public Context context;
    public LoginBaseActivity.LoginCallback callback;
    public OneKeyAuthListener authListener;
    public PhoneNumberAuthHelper authHelper;
}
