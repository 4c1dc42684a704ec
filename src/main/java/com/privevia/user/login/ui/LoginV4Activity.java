/*
 * Hosts a two-tab screen for phone-and-password sign-in and for account registration. onCreate
 * binds the views, routes their clicks to onClick and prefills the sign-in fields from saved
 * preferences. onClick dispatches by view id: tab buttons restyle themselves and call switchTab,
 * sign-in validates and calls UserApi.login, and registration validates, asks for confirmation,
 * then hands off to register(), which encrypts every request parameter before posting. The static
 * backCallback and policy URLs are shared by all instances, and backCallback is reset to null in
 * onDestroy.
 */
package com.privevia.user.login.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.privevia.assemble.base.H5WebviewActivity;
import com.brilavio.autocue.R;

import api.UserApi;
import app.http.ErrorCallbackAdapter;
import net.SignInSuccessHandler;

import util.ClickThrottle;
import common.AppUtils;

import crypto.EncryptUtils;

import http.HttpRequest;

import dialog.AlertDialogBuilder;

import util.StatusBarUtil;
import util.AppInfoUtils;
import utils.DeviceInfoUtils;
import util.PrefsHelper;
import util.ToastUtil;

import widget.LoadingDialog;

public class LoginV4Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Never assigned here except to null in onDestroy; onBackPressed calls it only when it is
     * non-null.
     */
    public static BackPressCallback backCallback;
    /**
     * Read only when the agreement or policy link is tapped, so it needs to hold a value by then.
     */
    public static String userAgreementUrl;
    public static String privacyPolicyUrl;

    /**
     * Self-reference used as the Context for dialogs, intents and web pages; it is assigned in
     * onCreate, so onClick and the helpers depend on onCreate having run.
     */
    public LoginV4Activity activity;
    public LoadingDialog loadingDialog;
    public Button loginTabButton;
    public Button registerTabButton;
    public View passwordLayout;
    public View registerLayout;
    /**
     * Shared by both tabs: sign-in and registration each stop and open the consent dialog while it
     * is unchecked.
     */
    public CheckBox agreeCheckBox;

    public EditText phoneEdit;
    public EditText passwordEdit;

    public EditText registerPhoneEdit;
    public EditText registerPasswordEdit;
    public EditText birthdayEdit;
    @Override
    public void onClick(View v) {
        // The chosen tab gets the filled drawable and white text, and the other tab gets the
        // outlined drawable and black text. switchTab(1) or switchTab(2) then swaps the visible
        // form.
        if (v.getId() == R.id.btn_label_login) { //切换登陆
            loginTabButton.setBackgroundResource(R.drawable.login_v3_bg_button_blue_left_corner);
            loginTabButton.setTextColor(Color.parseColor("#FFFFFF"));
            registerTabButton.setBackgroundResource(R.drawable.login_v3_bg_button_blue_right_corner_line);
            registerTabButton.setTextColor(Color.parseColor("#000000"));
            switchTab(1);
        } else if (v.getId() == R.id.btn_label_register) {  //切换注册
            loginTabButton.setBackgroundResource(R.drawable.login_v3_bg_button_blue_left_corner_line);
            loginTabButton.setTextColor(Color.parseColor("#000000"));
            registerTabButton.setBackgroundResource(R.drawable.login_v3_bg_button_blue_right_corner);
            registerTabButton.setTextColor(Color.parseColor("#FFFFFF"));
            switchTab(2);
        } else if (v.getId() == R.id.tv_forget_password) {
            activity.startActivity(new Intent(activity, ResetLoginPasswordStep1Activity.class));
        } else if (v.getId() == R.id.btn_login_password) {  //手机+密码登录
            // A tap that ClickThrottle reports as fast is rejected before any field is read.
            if (ClickThrottle.isFastClick()) {
                ToastUtil.show("不允许快速点击");
                return;
            }

            String phone = phoneEdit.getText().toString();
            String password = passwordEdit.getText().toString();
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
                ToastUtil.show("手机号或者密码不得为空！");
                return;
            }
            // Consent is checked after the empty-field test, so the dialog only appears for
            // filled-in input. Agreeing there ticks the box but does not resume sign-in; the user
            // must tap again.
            if (!agreeCheckBox.isChecked()) {
                showPrivacyDialog();
                return;
            }

            // The loading dialog is shown before the request, and LoginCallback receives this
            // activity together with the phone and password that were sent.
            loadingDialog.show();
            new UserApi().login(phone, password, new LoginCallback(this, phone, password));
        } else if (v.getId() == R.id.btn_register) {
            String phone = registerPhoneEdit.getText().toString();
            String password = registerPasswordEdit.getText().toString();
            String birthday = birthdayEdit.getText().toString();
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password) || TextUtils.isEmpty(birthday)) {
                ToastUtil.show("手机号、密码、生日不得为空！");
                return;
            }

            // For example, "abc12" (5 characters) is rejected while "abc123" passes. The birthday
            // must be exactly 8 characters, such as "19900101"; only its length is checked, not
            // its digits or date.
            if (password.length() < 6) {
                ToastUtil.show("密码长度不得小于6位");
                return;
            }

            if (birthday.length() != 8) {
                ToastUtil.show("生日长度必须是8位");
                return;
            }

            if (!agreeCheckBox.isChecked()) {
                showPrivacyDialog();
                return;
            }

            // Only the positive button goes on to register(), which reads the fields again rather
            // than using these locals.
            AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
            dialog.title = "注册账号提醒";
            dialog.message = "请确认您的注册信息\n"
                    + "手机是：" + phone + "\n"
                    + "密码是：" + password + "\n"
                    + "生日是：" + birthday + "\n"
                    + "\n"
                    + "如手机号码不正确会导致后期登录不上软件，由此造成的账号数据丢失将自行负责(建议截屏保存一下)，请确认注册信息！";
            dialog.positiveText = "确认注册";
            dialog.positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    register();
                }
            };
            dialog.negativeText = "我再看看";
            dialog.negativeListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
            dialog.show();

        } else if (v.getId() == R.id.tv_user_agreement) {
            H5WebviewActivity.start(activity, userAgreementUrl);
        } else if (v.getId() == R.id.tv_private_policy) {
            H5WebviewActivity.start(activity, privacyPolicyUrl);
        } else if (v.getId() == R.id.iv_back) {
            // The back arrow shares onBackPressed, so backCallback fires for it as well as for the
            // hardware key.
            onBackPressed();
        }
    }

    /**
     * flag 1 shows the sign-in form and flag 2 the registration form; any other value changes no
     * view. The sign-in phone is carried over only when it has exactly 11 characters, otherwise
     * the registration phone is used. For example, a 7-character sign-in phone makes tab 2 keep
     * its own value, and tab 1 receives the registration phone.
     */
    public void switchTab(int flag) {
        String phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            phone = registerPhoneEdit.getText().toString();
        }
        if (flag == 2) {    //切换注册
            registerLayout.setVisibility(View.VISIBLE);
            passwordLayout.setVisibility(View.GONE);
            registerPhoneEdit.setText(phone);
        } else if (flag == 1) {
            registerLayout.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.VISIBLE);
            phoneEdit.setText(phone);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_v4);
        StatusBarUtil.setup(this);

        activity = this;

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_user_agreement).setOnClickListener(this);
        findViewById(R.id.tv_private_policy).setOnClickListener(this);
        agreeCheckBox = findViewById(R.id.checkbox_agree);

        loadingDialog = new LoadingDialog(activity);

        loginTabButton = findViewById(R.id.btn_label_login);
        loginTabButton.setOnClickListener(this);
        registerTabButton = findViewById(R.id.btn_label_register);
        registerTabButton.setOnClickListener(this);
        passwordLayout = findViewById(R.id.ll_login_password);
        registerLayout = findViewById(R.id.ll_register);

        /**
         * -----------手机号密码登录页面逻辑-------------
         */
        findViewById(R.id.btn_login_password).setOnClickListener(this);
        phoneEdit = findViewById(R.id.et_password_phone);
        // The phone and password come from the "sp_name_user_login_info" preferences, and each
        // defaults to an empty string when it is absent.
        String phone = PrefsHelper.getString("sp_name_user_login_info", "login_phone", "");
        phoneEdit.setText(phone);
        passwordEdit = findViewById(R.id.et_password);
        String password = PrefsHelper.getString("sp_name_user_login_info", "login_password", "");
        passwordEdit.setText(password);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);

        /**
         * -------注册页面逻辑--------
         */
        registerPhoneEdit = findViewById(R.id.et_register_phone);
        registerPasswordEdit = findViewById(R.id.et_register_password);
        birthdayEdit = findViewById(R.id.et_register_birthday);
        findViewById(R.id.btn_register).setOnClickListener(this);
    }

    /**
     * 返回键回调通知
     * 当点击物理返回键时将会回调通知
     */
    @Override
    public void onBackPressed() {
        // The default handling runs first, and the callback is notified afterwards.
        super.onBackPressed();
        if (backCallback != null) {
            backCallback.onUserPressBack();
        }
    }

    /**
     * 返回键回调通知接口
     * 供使用者处理物理关闭按钮时的逻辑
     */
    public interface BackPressCallback {
        void onUserPressBack();
    }

    public void showPrivacyDialog() {
        final AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
        dialog.title = "温馨提示";
        dialog.message = "是否同意隐私政策和用户协议?";
        dialog.positiveText = "同意";
        dialog.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                agreeCheckBox.setChecked(true);
            }
        };
        dialog.negativeText = "不同意";
        dialog.negativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Because the field is static, clearing it here means a later instance starts with no
        // callback until one is set again.
        backCallback = null;
    }

    /**
     * 注册：各字段加密后连同设备信息一起提交
     */
    public void register() {
        // register() runs from the confirmation dialog, so the throttle is checked again here,
        // separately from the sign-in path.
        if (ClickThrottle.isFastClick()) {
            ToastUtil.show("不允许快速点击");
            return;
        }

        final String phone = registerPhoneEdit.getText().toString();
        final String password = registerPasswordEdit.getText().toString();
        final String birthday = birthdayEdit.getText().toString();
        // Only the phone and password are checked here; the birthday's presence and length were
        // validated in onClick before the dialog opened.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            ToastUtil.show("手机号、密码、生日不得为空！");
            return;
        }

        loadingDialog.show();
        UserApi userApi = new UserApi();
        RegisterCallback callback = new RegisterCallback(activity);
        // The device info, package name, app name and channel come from the application context.
        // Each value, like the user's fields, is passed through EncryptUtils.encrypt and added as
        // a matching *_encrypt parameter.
        String deviceInfo = DeviceInfoUtils.getDeviceInfo(AppUtils.appContext);
        AppUtils.log("deviceInfo:" + deviceInfo);
        String phoneEncrypt = EncryptUtils.encrypt(phone);
        String passwordEncrypt = EncryptUtils.encrypt(password);
        String appPackageEncrypt = EncryptUtils.encrypt(AppInfoUtils.getPackageName(AppUtils.appContext));
        String birthdayEncrypt = EncryptUtils.encrypt(birthday);
        String appNameEncrypt = EncryptUtils.encrypt(AppInfoUtils.getAppName(AppUtils.appContext));
        String channelEncrypt = EncryptUtils.encrypt(AppInfoUtils.getChannel(AppUtils.appContext));
        String deviceInfoEncrypt = EncryptUtils.encrypt(deviceInfo);
        HttpRequest request = HttpRequest.create("https://service.example/user/registerV4NoSmsCodeV2");
        request.addParam("phone_encrypt", phoneEncrypt);
        request.addParam("password_encrypt", passwordEncrypt);
        request.addParam("app_package_encrypt", appPackageEncrypt);
        request.addParam("birthday_encrypt", birthdayEncrypt);
        request.addParam("app_name_encrypt", appNameEncrypt);
        request.addParam("channel_encrypt", channelEncrypt);
        request.addParam("device_info_encrypt", deviceInfoEncrypt);
        // build() is called after every addParam and before the request is sent. Success goes to
        // SignInSuccessHandler, and errors are routed through ErrorCallbackAdapter wrapping
        // RegisterCallback.
        request.build();
        userApi.request(request, new SignInSuccessHandler(userApi), new ErrorCallbackAdapter(userApi, callback));
    }
}
