package com.privevia.user.login.ui;

import android.text.TextUtils;
import android.view.View;

import util.ClickThrottle;
import network.HttpRequester;
import util.ToastUtil;

// 发送验证码按钮点击监听
// Click listener of the send-verification-code button
public class SmsCodeClickListener implements View.OnClickListener {
    public final PersonalInfoModPhoneActivity.SmsCountDownTimer smsTimer;
    public final PersonalInfoModPhoneActivity phoneActivity;

    public SmsCodeClickListener(PersonalInfoModPhoneActivity phoneActivity,
            PersonalInfoModPhoneActivity.SmsCountDownTimer timer) {
        this.phoneActivity = phoneActivity;
        this.smsTimer = timer;
    }

    @Override public void onClick(View v) {
        if (ClickThrottle.isFastClick()) {
            ToastUtil.show("不允许快速点击");
            return;
        }
        String phone = phoneActivity.phoneInput.getText().toString();
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtil.show("请填写手机号");
            return;
        }
        phoneActivity.smsButton.setClickable(false);
        final HttpRequester requester = new HttpRequester();
        requester.requestSmsCode(phone, new HttpRequester.RequestCallback() {
            @Override public void onFailure(int code, String message) {
                ToastUtil.show("验证码发送失败");
                phoneActivity.smsButton.setClickable(true);
            }

            @Override public void onSuccess(Object data) {
                ToastUtil.show("验证码发送成功");
                smsTimer.start();
                phoneActivity.smsCodeInput.requestFocus();
            }
        });
    }
}
