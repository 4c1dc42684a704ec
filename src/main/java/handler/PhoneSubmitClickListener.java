/*
 * Binds a new phone to the user. The number and the SMS code are read from the page, and the
 * number's length is checked. Both go encrypted in one request. The local user changes only after
 * the server accepts; it is then saved and the page closes.
 */
package handler;

import android.text.TextUtils;
import android.view.View;

import com.privevia.user.login.ui.PersonalInfoModPhoneActivity;

import app.http.ErrorCallbackAdapter;
import app.http.SuccessCallbackAdapter;
import app.user.UserStore;
import crypto.EncryptUtils;
import http.HttpRequest;
import network.HttpRequester;
import util.ToastUtil;

/** 保存 on the phone page: the server checks the SMS code and binds the phone, then the stored user gets it. */
public class PhoneSubmitClickListener implements View.OnClickListener {
    public final PersonalInfoModPhoneActivity activity;

    public PhoneSubmitClickListener(PersonalInfoModPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Final so the success callback writes this exact number into the user, even if the field
        // is edited while the request runs.
        final String phone = activity.phoneInput.getText().toString();
        String smsCode = activity.smsCodeInput.getText().toString();
        // Only the length is checked, so exactly 11 chars passes and "1380000000" (10) is refused.
        // The SMS code is not checked here, and an empty one is still sent.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtil.show("请填写手机号");
            return;
        }
        HttpRequester requester = new HttpRequester();
        HttpRequest request = HttpRequest.create("http://api.example/user/modUserPhone");
        request.addParam("user_id", String.valueOf(activity.user.getId()));
        request.addParam("phone_encrypt", EncryptUtils.encrypt(phone));
        request.addParam("sms_code_encrypt", EncryptUtils.encrypt(smsCode));
        request.build();
        requester.request(request, new SuccessCallbackAdapter(requester), new ErrorCallbackAdapter(requester, new HttpRequester.RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                // The success data is not read: the number kept is the one typed, and the rest of
                // the user object stays as it was.
                activity.user.phone = phone;
                UserStore.saveUser(activity.user);
                ToastUtil.show("手机号绑定成功");
                activity.finish();
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.show(message);
            }
        }));
    }
}
