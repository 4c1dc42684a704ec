/*
 * Shows the first step of the password reset, which collects only a phone number. The back arrow
 * and the reset button each get a listener built with this activity, and the public phoneEdit is
 * left for the button's listener to read.
 */
package com.privevia.user.login.ui;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.brilavio.autocue.R;

import util.StatusBarUtil;

import handler.BackClickListener;
import listener.ResetStep1ConfirmListener;

public class ResetLoginPasswordStep1Activity extends AppCompatActivity {

    /**
     * Self-reference assigned in onCreate, so it is null before then.
     */
    public ResetLoginPasswordStep1Activity activity;
    public EditText phoneEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_login_password_step1);
        StatusBarUtil.setup(this);

        activity = this;
        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
        phoneEdit = findViewById(R.id.et_phone);
        findViewById(R.id.btn_reset).setOnClickListener(new ResetStep1ConfirmListener(this));
    }
}
