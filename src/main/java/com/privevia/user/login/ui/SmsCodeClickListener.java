/*
 * Sends an SMS verification code for the phone number typed in. It rejects fast repeat taps and
 * any input that is not exactly 11 characters long. It disables the send button before the request
 * goes out. If the send fails, the button is enabled again; if it succeeds, the supplied countdown
 * starts and focus moves to the code input.
 */
package com.privevia.user.login.ui;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import util.ClickThrottle;
import network.HttpRequester;
import util.ToastUtil;

// 发送验证码按钮点击监听
// Click listener of the send-verification-code button
public class SmsCodeClickListener implements View.OnClickListener {
    public final CountDownTimer smsTimer;
    public final TextView phoneInput;
    public final View smsButton;
    public final View smsCodeInput;

    public SmsCodeClickListener(PersonalInfoModPhoneActivity phoneActivity, CountDownTimer timer) {
        this(phoneActivity.phoneInput, phoneActivity.smsButton, phoneActivity.smsCodeInput, timer);
    }

    /**
     * Takes its views from LoginSmsActivity's fields, which must already be assigned.
     */
    public SmsCodeClickListener(LoginSmsActivity smsActivity, CountDownTimer timer) {
        this(smsActivity.phoneEdit, smsActivity.smsCodeButton, smsActivity.smsCodeEdit, timer);
    }

    public SmsCodeClickListener(TextView phoneInput, View smsButton, View smsCodeInput, CountDownTimer timer) {
        this.phoneInput = phoneInput;
        this.smsButton = smsButton;
        this.smsCodeInput = smsCodeInput;
        this.smsTimer = timer;
    }

    @Override public void onClick(View v) {
        if (ClickThrottle.isFastClick()) {
            ToastUtil.show("不允许快速点击");
            return;
        }
        String phone = phoneInput.getText().toString();
        // Checks only the length: "1380013800" (10 characters) is rejected, while any 11
        // characters pass, digits or not.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtil.show("请填写手机号");
            return;
        }
        // Disabled before the request so a second send cannot start; on success it stays disabled
        // until the countdown's onFinish enables it again.
        smsButton.setClickable(false);
        final HttpRequester requester = new HttpRequester();
        requester.requestSmsCode(phone, new HttpRequester.RequestCallback() {
            @Override public void onFailure(int code, String message) {
                ToastUtil.show("验证码发送失败");
                smsButton.setClickable(true);
            }

            @Override public void onSuccess(Object data) {
                ToastUtil.show("验证码发送成功");
                smsTimer.start();
                smsCodeInput.requestFocus();
            }
        });
    }
}
