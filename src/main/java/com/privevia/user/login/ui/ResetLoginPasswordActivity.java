/*
 * Shows a single password-reset form with phone, birthday and new-password fields. The back arrow
 * is handled by BackClickListener, and the reset button by ResetPasswordConfirmListener; both are
 * given this activity. The fields are public and assigned in onCreate.
 */
package com.privevia.user.login.ui;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.brilavio.autocue.R;

import util.StatusBarUtil;

import handler.BackClickListener;
import listener.ResetPasswordConfirmListener;

public class ResetLoginPasswordActivity extends AppCompatActivity {

    public EditText phoneEdit;
    public EditText birthdayEdit;
    public EditText newPasswordEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password_login);
        StatusBarUtil.setup(this);

        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
        phoneEdit = findViewById(R.id.et_phone);
        birthdayEdit = findViewById(R.id.et_birthday);
        newPasswordEdit = findViewById(R.id.et_new_password);
        findViewById(R.id.btn_reset).setOnClickListener(new ResetPasswordConfirmListener(this));
    }
}
