/*
 * Drives a phone-based sign-in screen with three panels (SMS-code login, password login and
 * registration), of which showLoginPage keeps one visible and carries a typed phone number across
 * them. Taps on the registered views all route through onClick, which checks the inputs and the
 * agreement checkbox, then builds an HttpRequest whose phone, secret and app and device values
 * each pass through EncryptUtils.encrypt. The request goes to a new HttpRequester with a
 * SignInSuccessHandler and an ErrorCallbackAdapter wrapping a callback specific to that panel.
 * Code sending goes through sendSmsCode, which starts a SmsCountdownTimer only after the server
 * accepts the request.
 */
package com.privevia.user.login.ui;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.LoginSuccessListener;

import common.AppUtils;
import util.ClickThrottle;

import com.privevia.assemble.base.H5WebviewActivity;
import com.brilavio.autocue.R;

import crypto.EncryptUtils;

import util.AppInfoUtils;
import utils.DeviceInfoUtils;
import util.StatusBarUtil;
import util.ToastUtil;

import dialog.AlertDialogBuilder;

import widget.LoadingDialog;

import http.HttpRequest;

import urls.UrlUtil;

import network.HttpRequester;
import app.http.ErrorCallbackAdapter;
import net.SignInSuccessHandler;

/**
 * onCreate registers this activity as the click listener for every tappable view, so all tap
 * handling lives in onClick and is told apart only by view id.
 */
public class LoginV3Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so other code can set it before launching this screen; this class only reads it in
     * onBackPressed and clears it in onDestroy.
     */
    public static LoginSuccessListener loginSuccessListener;
    /**
     * Static addresses opened by the policy and agreement links; neither URL field is assigned
     * anywhere in this class.
     */
    public static String privacyPolicyUrl;
    public static String userAgreementUrl;
    /**
     * Same object as this, assigned in onCreate; used as the context for the loading dialog, the
     * alert dialogs and the web pages.
     */
    public LoginV3Activity activity;
    public CheckBox agreeCheckBox;
    public EditText smsCodeInput;
    public EditText smsPhoneInput;
    public Button loginTabButton;
    public Button registerTabButton;
    public View passwordLoginLayout;
    public View smsLoginLayout;
    public View registerLayout;
    public EditText registerPhoneInput;
    public EditText registerPasswordInput;
    public TextView sendSmsCodeButton;
    public TextView registerSendSmsButton;
    public EditText passwordPhoneInput;
    public EditText passwordInput;
    public LoadingDialog loadingDialog;
    /**
     * Only the most recently created countdown is kept; sendSmsCode replaces it each time a tap
     * gets past the click throttle, before the server replies.
     */
    public SmsCountdownTimer smsTimer;

    /**
     * Countdown bound to one send-code label: while it runs the label is unclickable and shows the
     * seconds left, and onFinish restores the idle color, text and clickability.
     */
    public class SmsCountdownTimer extends CountDownTimer {
        public TextView button;

        public SmsCountdownTimer(long millisInFuture, long countDownInterval, TextView button) {
            super(millisInFuture, countDownInterval);
            this.button = button;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            this.button.setClickable(false);
            this.button.setTextColor(LoginV3Activity.this.getResources().getColor(R.color.login_v3_sms_code_pressed));
            // Integer division truncates, so 59,800 ms left shows as 59 and anything under 1,000
            // ms shows as 0 until onFinish replaces the text.
            this.button.setText(String.format("重新获取(%s)", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Re-enabling here is what lets the user request another code once the countdown ends
            // after a successful send.
            this.button.setClickable(true);
            this.button.setTextColor(LoginV3Activity.this.getResources().getColor(R.color.login_v3_sms_code));
            this.button.setText("获取验证码");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_v3);
        StatusBarUtil.setTransparent(this);
        this.activity = this;
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_change_sms_login).setOnClickListener(this);
        findViewById(R.id.tv_change_password_login).setOnClickListener(this);
        findViewById(R.id.tv_user_agreement).setOnClickListener(this);
        findViewById(R.id.tv_private_policy).setOnClickListener(this);
        this.agreeCheckBox = (CheckBox) findViewById(R.id.checkbox_agree);
        this.loginTabButton = (Button) findViewById(R.id.btn_label_login);
        this.loginTabButton.setOnClickListener(this);
        this.registerTabButton = (Button) findViewById(R.id.btn_label_register);
        this.registerTabButton.setOnClickListener(this);
        this.passwordLoginLayout = findViewById(R.id.ll_login_password);
        this.smsLoginLayout = findViewById(R.id.ll_login_sms);
        this.registerLayout = findViewById(R.id.ll_register);
        findViewById(R.id.btn_login_sms).setOnClickListener(this);
        this.sendSmsCodeButton = (TextView) findViewById(R.id.tv_send_sms_code);
        this.sendSmsCodeButton.setOnClickListener(this);
        this.smsPhoneInput = (EditText) findViewById(R.id.et_sms_phone);
        this.smsCodeInput = (EditText) findViewById(R.id.et_sms_code);
        findViewById(R.id.btn_login_password).setOnClickListener(this);
        this.passwordPhoneInput = (EditText) findViewById(R.id.et_password_phone);
        this.passwordInput = (EditText) findViewById(R.id.et_password);
        this.registerPhoneInput = (EditText) findViewById(R.id.et_register_phone);
        this.registerPasswordInput = (EditText) findViewById(R.id.et_register_password);
        this.registerSendSmsButton = (TextView) findViewById(R.id.tv_register_send_sms_code);
        this.registerSendSmsButton.setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
        // Created once and shared by all three submit paths; each shows it just before its
        // request, and nothing in this class dismisses it.
        this.loadingDialog = new LoadingDialog(this.activity);
        // The stored login_page value picks the starting panel; with nothing stored the default 1
        // falls into the SMS-login branch. This class only reads this preference and never writes
        // it.
        showLoginPage(AppUtils.appContext.getSharedPreferences("sp_name_user_login_info", MODE_PRIVATE).getInt("login_page", 1));
    }

    // page: 3 = register, 2 = password login, anything else = SMS login
    public void showLoginPage(int page) {
        // The SMS field wins if it holds exactly 11 characters, else the password field, else the
        // register field's text is taken as is. Example: SMS field "138" and password field
        // "13800000000" yield the password field's number; if no field has 11 characters, even an
        // empty register field is copied and overwrites the target panel's field.
        String phone = this.smsPhoneInput.getText().toString();
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            phone = this.passwordPhoneInput.getText().toString();
        }
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            phone = this.registerPhoneInput.getText().toString();
        }
        if (page == 3) {
            this.registerLayout.setVisibility(View.VISIBLE);
            this.passwordLoginLayout.setVisibility(View.GONE);
            this.smsLoginLayout.setVisibility(View.GONE);
            this.registerPhoneInput.setText(phone);
        } else if (page == 2) {
            this.registerLayout.setVisibility(View.GONE);
            this.passwordLoginLayout.setVisibility(View.VISIBLE);
            this.smsLoginLayout.setVisibility(View.GONE);
            this.passwordPhoneInput.setText(phone);
        } else {
            this.registerLayout.setVisibility(View.GONE);
            this.passwordLoginLayout.setVisibility(View.GONE);
            this.smsLoginLayout.setVisibility(View.VISIBLE);
            this.smsPhoneInput.setText(phone);
        }
    }

    /**
     * Asks the server to text a code to phone and locks btn until the outcome is known; both
     * callers check that phone has exactly 11 characters first.
     */
    public void sendSmsCode(String phone, final TextView btn) {
        // A throttled tap returns before any state changes, so smsTimer and the label stay as they
        // were.
        if (ClickThrottle.isFastClick()) {
            ToastUtil.show("不允许快速点击");
            return;
        }
        // 60,000 ms in 1,000 ms steps; created here but started only in onSuccess, so a failed
        // request leaves no countdown running.
        final SmsCountdownTimer timer = new SmsCountdownTimer(60000L, 1000L, btn);
        smsTimer = timer;
        // Disabled at once so the label cannot fire a second request while this one is in flight;
        // onFailure re-enables it, and after a success the timer's onFinish does.
        btn.setClickable(false);
        new HttpRequester().requestSmsCode(phone, new HttpRequester.RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                ToastUtil.show("验证码发送成功");
                timer.start();
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.show(message);
                btn.setClickable(true);
            }
        });
    }

    @Override
    public void onClick(final View v) {
        // The chain is nested: every id other than the password-login button falls into the branch
        // at the != test further down, and only that button reaches the two final branches.
        if (v.getId() == R.id.btn_label_login) {
            this.loginTabButton.setBackgroundResource(R.drawable.login_v3_bg_button_blue_left_corner);
            this.loginTabButton.setTextColor(Color.parseColor("#FFFFFF"));
            this.registerTabButton.setBackgroundResource(R.drawable.login_v3_bg_button_blue_right_corner_line);
            this.registerTabButton.setTextColor(Color.parseColor("#000000"));
            // Returning to the login tab reopens the stored panel, not the login panel last shown
            // before switching to register.
            showLoginPage(AppUtils.appContext.getSharedPreferences("sp_name_user_login_info", MODE_PRIVATE).getInt("login_page", 1));
        } else if (v.getId() == R.id.btn_label_register) {
            this.loginTabButton.setBackgroundResource(R.drawable.login_v3_bg_button_blue_left_corner_line);
            this.loginTabButton.setTextColor(Color.parseColor("#000000"));
            this.registerTabButton.setBackgroundResource(R.drawable.login_v3_bg_button_blue_right_corner);
            this.registerTabButton.setTextColor(Color.parseColor("#FFFFFF"));
            showLoginPage(3);
        } else if (v.getId() == R.id.tv_change_sms_login) {
            showLoginPage(1);
        } else if (v.getId() == R.id.tv_change_password_login) {
            showLoginPage(2);
        } else if (v.getId() == R.id.tv_send_sms_code) {
            String phone = this.smsPhoneInput.getText().toString();
            // Sending a code needs exactly 11 characters; the characters themselves are not
            // checked to be digits.
            if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                ToastUtil.show("请填写手机号");
            } else {
                sendSmsCode(phone, this.sendSmsCodeButton);
            }
        } else if (v.getId() == R.id.btn_login_sms) {
            // A throttled tap stops here before any field is read.
            if (ClickThrottle.isFastClick()) {
                ToastUtil.show("不允许快速点击");
                return;
            }
            String phone = this.smsPhoneInput.getText().toString();
            String smsCode = this.smsCodeInput.getText().toString();
            // Unlike sending a code, SMS login only checks that both fields are non-empty, not the
            // phone length.
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(smsCode)) {
                ToastUtil.show("手机号或者验证码不得为空！");
            } else if (!this.agreeCheckBox.isChecked()) {
                // The dialog can only tick the checkbox; the user must tap login again for the
                // request to be sent.
                showAgreementDialog();
            } else {
                this.loadingDialog.show();
                HttpRequester requester = new HttpRequester();
                LoginV3SmsLoginCallback callback = new LoginV3SmsLoginCallback(this);
                // The address goes through UrlUtil.format and the request is a POST; the six
                // parameters below are each encrypted on their own before being added.
                HttpRequest request = new HttpRequest(UrlUtil.format("http://api.userhub.example/user/loginBySmsV4"), HttpRequest.POST);
                String deviceInfo = DeviceInfoUtils.getDeviceInfo(AppUtils.appContext);
                AppUtils.log("deviceInfo:" + deviceInfo);
                String phoneEncrypt = EncryptUtils.encrypt(phone);
                String codeEncrypt = EncryptUtils.encrypt(smsCode);
                String packageEncrypt = EncryptUtils.encrypt(AppInfoUtils.getPackageName(AppUtils.appContext));
                String appNameEncrypt = EncryptUtils.encrypt(AppInfoUtils.getAppName(AppUtils.appContext));
                String channelEncrypt = EncryptUtils.encrypt(AppInfoUtils.getChannel(AppUtils.appContext));
                String deviceInfoEncrypt = EncryptUtils.encrypt(deviceInfo);
                request.addParam("phone_encrypt", phoneEncrypt);
                request.addParam("sms_code_encrypt", codeEncrypt);
                request.addParam("app_package_encrypt", packageEncrypt);
                request.addParam("app_name_encrypt", appNameEncrypt);
                request.addParam("channel_encrypt", channelEncrypt);
                request.addParam("device_info_encrypt", deviceInfoEncrypt);
                // All parameters are added before build, the same order the register and password
                // paths keep.
                request.build();
                // Success goes to a SignInSuccessHandler and errors to an ErrorCallbackAdapter
                // wrapping the SMS-login callback, which holds this activity; both share one
                // requester.
                requester.request(request, new SignInSuccessHandler(requester), new ErrorCallbackAdapter(requester, callback));
            }
        } else if (v.getId() != R.id.btn_login_password) {
            if (v.getId() == R.id.tv_register_send_sms_code) {
                String phone = this.registerPhoneInput.getText().toString();
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    ToastUtil.show("请填写手机号");
                } else {
                    // The register panel has its own label, so its countdown runs separately from
                    // the SMS-login one.
                    sendSmsCode(phone, this.registerSendSmsButton);
                }
            } else if (v.getId() == R.id.btn_register) {
                final String phone = this.registerPhoneInput.getText().toString();
                final String password = this.registerPasswordInput.getText().toString();
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
                    ToastUtil.show("手机号、密码不得为空！");
                } else if (password.length() < 6) {
                    ToastUtil.show("密码长度不得小于6位");
                } else if (!this.agreeCheckBox.isChecked()) {
                    showAgreementDialog();
                } else {
                    AlertDialogBuilder builder = new AlertDialogBuilder(this.activity);
                    builder.title = "注册账号提醒";
                    // The message shows the values captured when this dialog was built.
                    builder.message = "请确认您注册的手机号码是：" + phone + " ，密码是：" + password + "\n\n如手机号码不正确会导致后期登录不上软件，由此造成的账号、会员等数据丢失将自行负责，是否确认注册？";
                    DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Dismissal comes first, so a throttled tap still closes the dialog
                            // without registering.
                            if (ClickThrottle.isFastClick()) {
                                ToastUtil.show("不允许快速点击");
                                return;
                            }
                            // Re-read from the inputs at confirm time rather than reusing phone
                            // and password captured above, so these are the values sent.
                            String registerPhone = LoginV3Activity.this.registerPhoneInput.getText().toString();
                            String registerPassword = LoginV3Activity.this.registerPasswordInput.getText().toString();
                            if (TextUtils.isEmpty(registerPhone) || TextUtils.isEmpty(registerPassword)) {
                                ToastUtil.show("手机号、密码、验证码不得为空！");
                                return;
                            }
                            LoginV3Activity.this.loadingDialog.show();
                            HttpRequester requester = new HttpRequester();
                            LoginV3RegisterCallback callback = new LoginV3RegisterCallback(LoginV3Activity.this);
                            String deviceInfo = DeviceInfoUtils.getDeviceInfo(AppUtils.appContext);
                            AppUtils.log("deviceInfo:" + deviceInfo);
                            String phoneEncrypt = EncryptUtils.encrypt(registerPhone);
                            String passwordEncrypt = EncryptUtils.encrypt(registerPassword);
                            String packageEncrypt = EncryptUtils.encrypt(AppInfoUtils.getPackageName(AppUtils.appContext));
                            String appNameEncrypt = EncryptUtils.encrypt(AppInfoUtils.getAppName(AppUtils.appContext));
                            String channelEncrypt = EncryptUtils.encrypt(AppInfoUtils.getChannel(AppUtils.appContext));
                            String deviceInfoEncrypt = EncryptUtils.encrypt(deviceInfo);
                            // Built with HttpRequest.create instead of the constructor used by the
                            // login paths; the request carries a password but no SMS code.
                            HttpRequest request = HttpRequest.create("http://api.userhub.example/user/registerV4NoSmsCode");
                            request.addParam("phone_encrypt", phoneEncrypt);
                            request.addParam("password_encrypt", passwordEncrypt);
                            request.addParam("app_package_encrypt", packageEncrypt);
                            request.addParam("app_name_encrypt", appNameEncrypt);
                            request.addParam("channel_encrypt", channelEncrypt);
                            request.addParam("device_info_encrypt", deviceInfoEncrypt);
                            request.build();
                            // Same handler pairing as the login paths, with the register callback
                            // inside the error adapter.
                            requester.request(request, new SignInSuccessHandler(requester), new ErrorCallbackAdapter(requester, callback));
                        }
                    };
                    builder.positiveText = "确认注册";
                    builder.positiveListener = confirmListener;
                    builder.negativeText = "我再看看";
                    builder.negativeListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    };
                    builder.show();
                }
            } else if (v.getId() == R.id.tv_user_agreement) {
                H5WebviewActivity.start(this.activity, userAgreementUrl);
            } else if (v.getId() == R.id.tv_private_policy) {
                H5WebviewActivity.start(this.activity, privacyPolicyUrl);
            } else if (v.getId() == R.id.iv_back) {
                // Goes through onBackPressed so the listener's activity is finished as well.
                onBackPressed();
            }
        } else if (ClickThrottle.isFastClick()) {
            ToastUtil.show("不允许快速点击");
        } else {
            String phone = this.passwordPhoneInput.getText().toString();
            String password = this.passwordInput.getText().toString();
            // Like SMS login, only emptiness is checked here; the 6-character minimum applies to
            // registration alone.
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
                ToastUtil.show("手机号或者密码不得为空！");
            } else if (!this.agreeCheckBox.isChecked()) {
                showAgreementDialog();
            } else {
                this.loadingDialog.show();
                HttpRequester requester = new HttpRequester();
                LoginV3PasswordLoginCallback callback = new LoginV3PasswordLoginCallback(this);
                String deviceInfo = DeviceInfoUtils.getDeviceInfo(AppUtils.appContext);
                AppUtils.log("deviceInfo:" + deviceInfo);
                String phoneEncrypt = EncryptUtils.encrypt(phone);
                String passwordEncrypt = EncryptUtils.encrypt(password);
                String packageEncrypt = EncryptUtils.encrypt(AppInfoUtils.getPackageName(AppUtils.appContext));
                String appNameEncrypt = EncryptUtils.encrypt(AppInfoUtils.getAppName(AppUtils.appContext));
                String channelEncrypt = EncryptUtils.encrypt(AppInfoUtils.getChannel(AppUtils.appContext));
                String deviceInfoEncrypt = EncryptUtils.encrypt(deviceInfo);
                HttpRequest request = new HttpRequest(UrlUtil.format("http://api.userhub.example/user/loginByPhonePassV4"), HttpRequest.POST);
                request.addParam("phone_encrypt", phoneEncrypt);
                request.addParam("password_encrypt", passwordEncrypt);
                request.addParam("app_package_encrypt", packageEncrypt);
                request.addParam("app_name_encrypt", appNameEncrypt);
                request.addParam("channel_encrypt", channelEncrypt);
                request.addParam("device_info_encrypt", deviceInfoEncrypt);
                request.build();
                // Same handler pairing, with the password-login callback inside the error adapter.
                requester.request(request, new SignInSuccessHandler(requester), new ErrorCallbackAdapter(requester, callback));
            }
        }
    }

    /**
     * Agreeing only ticks the checkbox and declining leaves it unticked; neither choice resumes
     * the login or registration that opened the dialog.
     */
    public void showAgreementDialog() {
        final AlertDialogBuilder builder = new AlertDialogBuilder(this.activity);
        builder.title = "温馨提示";
        builder.message = "是否同意隐私政策和用户协议?";
        builder.positiveText = "同意";
        builder.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                LoginV3Activity.this.agreeCheckBox.setChecked(true);
            }
        };
        builder.negativeText = "不同意";
        builder.negativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // super runs first, then, when a listener is set, the activity reached through its outer
        // field is finished too.
        super.onBackPressed();
        if (loginSuccessListener != null) {
            loginSuccessListener.outer.activity.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static reference means a later LoginV3Activity sees no listener unless one
        // is set again before it opens.
        loginSuccessListener = null;
        // The latest countdown holds this page, so it stops with it.
        if (smsTimer != null) {
            smsTimer.cancel();
        }
    }
}
