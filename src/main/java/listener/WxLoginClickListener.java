/*
 * Hands the click to the page's loginWithWechat, so all of that sign-in runs in the page and this
 * listener keeps no state.
 */
package listener;

import android.view.View;

import com.privevia.user.login.ui.LoginWXActivity;

/** 微信登录 on LoginWXActivity. */
public class WxLoginClickListener implements View.OnClickListener {
    public final LoginWXActivity activity;

    public WxLoginClickListener(LoginWXActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loginWithWechat();
    }
}
