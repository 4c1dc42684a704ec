/*
 * SMS login page: after the shared setup it inflates its layout, wires the back and login buttons,
 * and attaches a 60-second countdown to the get-code button. The page then runs initViews, hides
 * its own switch button, and collapses the other-login section if nothing else is visible. The
 * countdown disables the code button while running and restores it when time runs out.
 */
package com.privevia.user.login.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brilavio.autocue.R;

import handler.BackClickListener;
import listener.SmsLoginClickListener;

public class LoginSmsActivity extends LoginBaseActivity {
    public static final int DEFAULT_FLAG = 0;
    public EditText phoneEdit;
    public EditText smsCodeEdit;
    public TextView smsCodeButton;
    public SmsCodeTimer timer;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setContentView(R.layout.login_activity_sms);

        View backView = findViewById(R.id.iv_back);
        backView.setOnClickListener(new BackClickListener(this));
        phoneEdit = findViewById(R.id.et_phone);
        smsCodeEdit = findViewById(R.id.et_sms_code);
        View loginSmsButton = findViewById(R.id.btn_login);
        loginSmsButton.setOnClickListener(new SmsLoginClickListener(this));
        
        //获取验证码
        smsCodeButton = findViewById(R.id.tv_sms_code);
        // The timer runs for 60000 ms with 1000 ms ticks. The click listener gets this single
        // instance, so the same countdown is reused on every request.
        timer = new SmsCodeTimer(60000, 1000);
        smsCodeButton.setOnClickListener(new SmsCodeClickListener(this, timer));

        initViews();

        smsLoginView.setVisibility(View.GONE);

        /*若关闭所有登录方式，则隐藏其它登录方式布局*/
        if (pwLoginView.getVisibility() == View.GONE &&
                wxLoginView.getVisibility() == View.GONE &&
                smsLoginView.getVisibility() == View.GONE &&
                quickLoginView.getVisibility() == View.GONE){
            // Unlike the other pages, this one checks otherLoginLayout for null before hiding it.
            if (otherLoginLayout != null){
                otherLoginLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown holds this page, so it stops with it.
        timer.cancel();
    }

    /**
     * The timer is an inner class, so it can reach smsCodeButton and getResources of the enclosing
     * page.
     */
    public class SmsCodeTimer extends CountDownTimer {

        public SmsCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        
        @Override
        public void onFinish() {
            // At the end, the button becomes clickable again with its normal colour and label.
            smsCodeButton.setClickable(true);
            smsCodeButton.setTextColor(getResources().getColor(R.color.login_v2_sms_code));
            smsCodeButton.setText("获取验证码");
        }
        
        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick keeps the button unclickable and shows the remaining whole seconds. For
            // example, 59400 ms left gives 59400 / 1000 = 59, so the label reads "重新获取(59)".
            smsCodeButton.setClickable(false);
            smsCodeButton.setTextColor(getResources().getColor(R.color.login_v2_sms_code_pressed));
            smsCodeButton.setText(String.format("重新获取(%s)", millisUntilFinished / 1000));
        }
    }
}
