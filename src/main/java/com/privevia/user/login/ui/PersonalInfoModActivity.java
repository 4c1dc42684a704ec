/*
 * Edits one text field of the user, or the sex field, on a single screen. The caller picks the
 * field with the type key that launch() packs into the intent extras. onCreate either shows the
 * radio group, for sex, or shows the text input with a hint chosen by type. Saving is left to
 * ModSubmitClickListener and SexCheckedChangeListener, which receive this activity and can read
 * its public fields.
 */
package com.privevia.user.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.privevia.assemble.base.BaseActivity;
import com.privevia.user.api.domain.UserDO;
import com.brilavio.autocue.R;

import app.user.UserStore;
import handler.BackClickListener;
import handler.ModSubmitClickListener;
import handler.SexCheckedChangeListener;
import util.StatusBarUtil;
import util.ToastUtil;

/** 个人信息修改 */
/** Personal Info Modify */
public class PersonalInfoModActivity extends BaseActivity {
    public EditText valueInput;

    public String type;
    public String title;
    public String value;
    public View valueContainer;
    public UserDO user;

    // 性别 sex
    // Gender
    public RadioButton maleButton;
    public RadioButton femaleButton;
    /**
     * Seeded from the user only when type is "sex"; the checked-change listener receives this
     * activity and can update it.
     */
    public int selectedSex;
    public RadioGroup sexGroup;

    // 模块对外启动参数
    // External startup parameters of the module
    private static final String EXTRA_MODTITLE = "extra_modtitle";
    private static final String EXTRA_MODTYPE = "extra_modtype";
    private static final String EXTRA_MODVALUE = "extra_modvalue";

    /**
     * The recognised type keys are "address", "wechat", "email", "nickname" and "sex"; any other
     * key still shows the text input, but with no hint.
     */
    public static void launch(Context context, String title, String type, String value) {
        Intent intent = new Intent(context, PersonalInfoModActivity.class);
        intent.putExtra(EXTRA_MODTITLE, title);
        intent.putExtra(EXTRA_MODTYPE, type);
        intent.putExtra(EXTRA_MODVALUE, value);
        context.startActivity(intent);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info_mod);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this, true);

        title = getIntent().getStringExtra(EXTRA_MODTITLE);
        type = getIntent().getStringExtra(EXTRA_MODTYPE);
        value = getIntent().getStringExtra(EXTRA_MODVALUE);
        user = UserStore.getUser();
        // Without a signed-in user the screen closes before any view is wired.
        if (user == null) {
            finish();
            ToastUtil.show("请先登录");
            return;
        }

        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(title);
        maleButton = (RadioButton) findViewById(R.id.radiobutton_nan);
        femaleButton = (RadioButton) findViewById(R.id.radiobutton_nv);
        // 设置按钮 check 监听
        // Set button check listener
        sexGroup = (RadioGroup) findViewById(R.id.radiogroup_sex);
        // The listener is registered before the initial setChecked call below, so it already fires
        // for the preselected button.
        sexGroup.setOnCheckedChangeListener(new SexCheckedChangeListener(this));
        valueContainer = findViewById(R.id.ll_modvalue);
        valueInput = (EditText) findViewById(R.id.et_modvalue);
        valueInput.setText(value);
        // 提交调用接口
        // submit call interface
        findViewById(R.id.btn_mod).setOnClickListener(new ModSubmitClickListener(this));
        if ("address".equals(type)) {
            valueInput.setHint("地址");
        } else if ("wechat".equals(type)) {
            valueInput.setHint("微信号");
        } else if ("email".equals(type)) {
            valueInput.setHint("修改邮箱");
        } else if ("nickname".equals(type)) {
            valueInput.setHint("昵称");
        }
        if ("sex".equals(type)) {
            // 性别
            // gender
            sexGroup.setVisibility(View.VISIBLE);
            selectedSex = user.getSex();
            // Every code other than 1, including 0 and 2, preselects female.
            if (selectedSex == 1) {// Male
                maleButton.setChecked(true);
            } else {// Female
                femaleButton.setChecked(true);
            }
        } else {
            valueContainer.setVisibility(View.VISIBLE);
            valueInput.setVisibility(View.VISIBLE);
        }
    }
}
