/*
 * Changes the signed-in user's password. The text is checked locally, then sent encrypted by
 * EncryptUtils together with the user id. Success shows a message and closes the page. Failure
 * shows the server's message and keeps the page open for another try.
 */
package handler;

import android.text.TextUtils;
import android.view.View;

import com.privevia.user.login.ui.PersonalInfoModPassActivity;

import app.http.ErrorCallbackAdapter;
import app.http.SuccessCallbackAdapter;
import crypto.EncryptUtils;
import http.HttpRequest;
import network.HttpRequester;
import util.ToastUtil;

/** 保存 on the password page: checks the new password, changes it on the server; the device keeps no password. */
public class PassSubmitClickListener implements View.OnClickListener {
    public final PersonalInfoModPassActivity activity;

    public PassSubmitClickListener(PersonalInfoModPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final String password = activity.passwordInput.getText().toString();
        // Checked before the length so an empty field gets its own message; both checks return
        // before any request is built.
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show("密码不得为空！");
            return;
        }
        // Length counts chars, so "12345" (5) is refused and "123456" (6) passes; there is no
        // upper limit and no character rule.
        if (password.length() < 6) {
            ToastUtil.show("密码长度不得小于6位");
            return;
        }
        HttpRequester requester = new HttpRequester();
        HttpRequest request = HttpRequest.create("http://api.example/user/modUserPassword");
        request.addParam("user_id", String.valueOf(activity.user.getId()));
        // Only the encrypted form goes into the request; the plain text is kept in the local
        // variable alone.
        request.addParam("password_encrypt", EncryptUtils.encrypt(password));
        request.build();
        requester.request(request, new SuccessCallbackAdapter(requester), new ErrorCallbackAdapter(requester, new HttpRequester.RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                ToastUtil.show("密码修改成功");
                activity.finish();
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.show(message);
            }
        }));
    }
}
