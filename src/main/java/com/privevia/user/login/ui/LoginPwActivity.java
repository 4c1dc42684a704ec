/*
 * Password login page: it builds its layout, wires the back button, the login button, a text
 * watcher and the password-visibility checkbox, then runs the shared initViews. It hides its own
 * switch button, and it hides the whole other-login section when no alternative remains visible.
 */
package com.privevia.user.login.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brilavio.autocue.R;

import listener.PasswordTextWatcher;
import handler.BackClickListener;
import listener.PwLoginClickListener;
import listener.PwVisibleCheckListener;

public class LoginPwActivity extends LoginBaseActivity {

	public EditText passwordEdit;
	public EditText phoneEdit;
	public CheckBox pwVisibleCheckBox;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity_pw);
		View backView = findViewById(R.id.iv_back);
		backView.setOnClickListener(new BackClickListener(this));

		phoneEdit = findViewById(R.id.et_phone);
		passwordEdit = findViewById(R.id.et_password);
		View loginPwButton = findViewById(R.id.btn_login);
		loginPwButton.setOnClickListener(new PwLoginClickListener(this));

		pwVisibleCheckBox = findViewById(R.id.cb_visiable);
		passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));

		pwVisibleCheckBox = findViewById(R.id.cb_visiable);
		// The visibility checkbox starts hidden; only its listener is attached here.
		pwVisibleCheckBox.setVisibility(View.GONE);
		pwVisibleCheckBox.setOnCheckedChangeListener(new PwVisibleCheckListener(this));

		// initViews must follow setContentView, because it looks up the shared views in this
		// layout.
		initViews();

		// The page never offers a switch to itself. If all four entries are GONE, the section
		// wrapping them is hidden too.
		pwLoginView.setVisibility(View.GONE);
		if (pwLoginView.getVisibility() == View.GONE &&
				wxLoginView.getVisibility() == View.GONE &&
				smsLoginView.getVisibility() == View.GONE &&
				quickLoginView.getVisibility() == View.GONE){
			otherLoginLayout.setVisibility(View.GONE);
		}
	}

}
