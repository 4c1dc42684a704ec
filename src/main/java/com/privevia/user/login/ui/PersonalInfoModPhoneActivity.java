/*
 * Binds or changes the user's phone number using an SMS code. SmsCodeClickListener sends the code
 * and starts the 60-second countdown, which locks the send button until it ends.
 * PhoneSubmitClickListener submits the new number. Both listeners get this activity, so the input
 * and button fields must be assigned before they are built.
 */
package com.privevia.user.login.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.privevia.assemble.base.BaseActivity;
import com.privevia.user.api.domain.UserDO;
import com.brilavio.autocue.R;

import app.user.UserStore;
import handler.BackClickListener;
import handler.PhoneSubmitClickListener;
import util.StatusBarUtil;
import util.ToastUtil;

// 修改用户手机号
// Modify the user's mobile phone number
public class PersonalInfoModPhoneActivity extends BaseActivity {
    public EditText phoneInput;
    public EditText smsCodeInput;
    public TextView smsButton;
    /**
     * Created in onCreate but only started by SmsCodeClickListener after a code has been sent
     * successfully.
     */
    public SmsCountDownTimer timer;
    public UserDO user;

    // 生命周期
    // Life cycle
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info_mod_phone);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this, true);
        user = UserStore.getUser();
        if (user == null) {
            finish();
            ToastUtil.show("请先登录");
            return;
        }
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(
            new BackClickListener(this));
        phoneInput = (EditText) findViewById(R.id.et_phone);
        phoneInput.setText(user.getPhone());
        smsCodeInput = (EditText) findViewById(R.id.et_sms_code);
        smsButton = (TextView) findViewById(R.id.tv_sms_code);
        // 60000 ms in total with 1000 ms ticks gives roughly sixty countdown updates.
        timer = new SmsCountDownTimer(60000, 1000);
        // Reads phoneInput, smsButton and smsCodeInput from this activity when it is built, so all
        // three must be assigned before this line.
        smsButton.setOnClickListener(new SmsCodeClickListener(this, timer));
        // 提交调用接口
        // submit call interface
        findViewById(R.id.btn_mod).setOnClickListener(new PhoneSubmitClickListener(this));
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // The countdown holds this screen, so it stops with it (none runs when onCreate left early).
        if (timer != null) {
            timer.cancel();
        }
    }

    // 获取验证码按钮计时器
    // Get the CAPTCHA button timer
    public class SmsCountDownTimer extends CountDownTimer {
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * The label shows whole seconds left using integer division, so 59400 ms shows 59; the
         * button is kept unclickable on every tick.
         */
        @Override public void onTick(long millisUntilFinished) {
            smsButton.setClickable(false);
            smsButton.setTextColor(getResources().getColor(R.color.login_v2_sms_code_pressed));
            smsButton.setText(
                String.format("重新获取(%s)", millisUntilFinished / 1000));
        }

        /**
         * Makes the button clickable again and restores its colour and label, which ends the lock
         * that SmsCodeClickListener started.
         */
        @Override public void onFinish() {
            smsButton.setClickable(true);
            smsButton.setTextColor(getResources().getColor(R.color.login_v2_sms_code));
            smsButton.setText("获取验证码");
        }
    }
}
