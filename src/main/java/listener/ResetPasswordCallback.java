package listener;

import android.app.Activity;

import network.HttpRequester;
import util.ToastUtil;

/** The answer of a password reset: done closes the page, a refusal shows the server's message. */
public class ResetPasswordCallback implements HttpRequester.RequestCallback {
    public final Activity activity;

    public ResetPasswordCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, String message) {
        ToastUtil.show(message);
    }

    @Override
    public void onSuccess(Object data) {
        ToastUtil.show("密码重置成功，请使用新密码登录");
        activity.finish();
    }
}
