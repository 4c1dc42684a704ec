package onekey;

import com.mobile.auth.gatewayauth.TokenResultListener;
import com.privevia.user.login.ui.LoginBaseActivity;

import common.AppUtils;
import util.ToastUtil;

/**
 * The number-auth service's answer. The app has no request that trades a token for a user, so any
 * answer closes the auth page and falls back to the SMS page with the same callback and options.
 */
public class OneKeyAuthListener implements TokenResultListener {
    public final OneKeyLoginParams params;

    public OneKeyAuthListener(OneKeyLoginParams params) {
        this.params = params;
    }

    @Override
    public void onTokenSuccess(String result) {
        onTokenFailed(result);
    }

    @Override
    public void onTokenFailed(String result) {
        AppUtils.log("one-key login: " + result);
        params.authHelper.quitLoginPage();
        ToastUtil.show("一键登录不可用，自动帮您切换到了其他登录方式");
        LoginBaseActivity.startSmsLogin(params.context, params.callback, LoginBaseActivity.wxLoginEnabled,
                LoginBaseActivity.pwLoginEnabled, LoginBaseActivity.quickLoginEnabled);
    }
}
