/*
 * Shows the third password-reset step, which requires non-empty "phone" and "birthday" intent
 * extras and collects a new password. When either extra is missing or empty the activity finishes.
 * The reset button is handled by ResetStep3ConfirmListener, which is built with this activity and
 * its public phone, birthday and newPasswordEdit.
 */
package com.privevia.user.login.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.brilavio.autocue.R;

import util.StatusBarUtil;

import handler.BackClickListener;
import listener.ResetStep3ConfirmListener;

public class ResetLoginPasswordStep3Activity extends AppCompatActivity {

    public ResetLoginPasswordStep3Activity activity;
    public static final int DEFAULT_FLAG = 0;

    public String phone;
    public String birthday;
    public EditText newPasswordEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_login_password_step3);
        StatusBarUtil.setup(this);

        activity = this;

        phone = getIntent().getStringExtra("phone");
        birthday = getIntent().getStringExtra("birthday");
        // The check fails if either extra is empty. finish() does not stop the rest of onCreate,
        // so the layout is still bound afterwards.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(birthday)) {
            finish();
        }

        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
        newPasswordEdit = findViewById(R.id.et_new_password);
        findViewById(R.id.btn_reset).setOnClickListener(new ResetStep3ConfirmListener(this));
    }
}
