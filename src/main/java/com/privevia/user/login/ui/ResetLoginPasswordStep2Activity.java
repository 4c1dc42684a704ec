/*
 * Shows the second password-reset step, which requires a non-empty "phone" intent extra and
 * collects a birthday. When the extra is missing or empty the activity finishes. The reset button
 * is handled by ResetStep2ConfirmListener, which is given this activity and its public phone and
 * birthdayEdit.
 */
package com.privevia.user.login.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.brilavio.autocue.R;

import util.StatusBarUtil;

import handler.BackClickListener;
import listener.ResetStep2ConfirmListener;

public class ResetLoginPasswordStep2Activity extends AppCompatActivity {

    public ResetLoginPasswordStep2Activity activity;

    public static final int DEFAULT_FLAG = 0;

    public String phone;

    public EditText birthdayEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_login_password_step2);
        StatusBarUtil.setup(this);

        activity = this;

        phone = getIntent().getStringExtra("phone");
        // finish() does not return from onCreate, so the views and listeners below are still set
        // up even when the phone is missing.
        if (TextUtils.isEmpty(phone)) {
            finish();
        }

        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
        birthdayEdit = findViewById(R.id.et_birthday);
        findViewById(R.id.btn_reset).setOnClickListener(new ResetStep2ConfirmListener(this));
    }
}
