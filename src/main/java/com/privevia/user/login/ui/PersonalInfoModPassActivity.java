/*
 * Changes the password of a signed-in user who already has a phone number bound. It fills in the
 * phone and password fields from the stored user, and the submit button hands the activity to
 * PassSubmitClickListener.
 */
package com.privevia.user.login.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.privevia.assemble.base.BaseActivity;
import com.privevia.user.api.domain.UserDO;
import com.brilavio.autocue.R;

import app.user.UserStore;
import handler.BackClickListener;
import handler.PassSubmitClickListener;
import util.StatusBarUtil;
import util.ToastUtil;

// 修改用户密码
// Modify user password
public class PersonalInfoModPassActivity extends BaseActivity {
    public EditText phoneInput;
    public EditText passwordInput;
    public UserDO user;

    // 生命周期
    // Life cycle
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info_mod_pass);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this, true);

        user = UserStore.getUser();
        if (user == null) {
            finish();
            ToastUtil.show("请先登录");
            return;
        }
        // An empty phone closes this screen with a prompt to set a phone number first; the profile
        // screen opens the phone editor only in that same empty-phone case.
        if (TextUtils.isEmpty(user.getPhone())) {
            finish();
            ToastUtil.show("请先修改手机号再修改密码！");
            return;
        }
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(
            new BackClickListener(this));
        phoneInput = (EditText) findViewById(R.id.et_phone);
        phoneInput.setText(user.getPhone());
        passwordInput = (EditText) findViewById(R.id.et_password);
        // Prefills the input with the password exactly as the stored UserDO holds it.
        passwordInput.setText(user.getPassword());
        // 提交调用接口
        // submit call interface
        findViewById(R.id.btn_mod).setOnClickListener(new PassSubmitClickListener(this));
    }
}
