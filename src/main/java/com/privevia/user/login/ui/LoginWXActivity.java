/*
 * WeChat login page: it wires a login button and a back button, then runs the shared initViews and
 * hides its own switch button. Starting WeChat login requires the agreement checkbox to be ticked.
 * If it is not, a dialog asks for consent, and agreeing only ticks the box, so the user has to tap
 * login again. Once consent is given, the WeChat processor registers the app and sends an OAuth
 * request.
 */
package com.privevia.user.login.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.privevia.wechatlib.wxlogin.WxLoginListener;
import com.privevia.wechatlib.wxlogin.WxLoginProcessor;
import com.brilavio.autocue.R;

import dialog.AlertDialogBuilder;
import handler.BackClickListener;
import listener.WxLoginClickListener;

public class LoginWXActivity extends LoginBaseActivity {
    public static final int DEFAULT_FLAG = 0;

    /**
     * agreeCheckBox is set by initViews, so this method only works after onCreate has run.
     */
    public final void loginWithWechat() {
        if (!agreeCheckBox.isChecked()) {
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
            alertDialogBuilder.title = "温馨提示";
            alertDialogBuilder.message = "是否同意隐私政策和用户协议";
            alertDialogBuilder.positiveText = "同意";
            alertDialogBuilder.positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Accepting ticks the checkbox but does not start the login.
                    agreeCheckBox.setChecked(true);
                }
            };
            alertDialogBuilder.negativeText = "不同意";
            alertDialogBuilder.negativeListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Declining only closes the dialog and leaves the box unticked.
                    dialog.dismiss();
                }
            };
            alertDialogBuilder.show();
        } else {
            // Registration, the OAuth request and setting the listener happen in this chained
            // order on the shared processor instance.
            WxLoginProcessor.getInst().regToWx().sendOauthRequest().setListener(new WxLoginListener() {
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login_activity_w_x);

        View loginButton = findViewById(R.id.btn_login_wechat);
        // The login button hands this activity to WxLoginClickListener.
        loginButton.setOnClickListener(new WxLoginClickListener(this));
        View backView = findViewById(R.id.iv_back);
        backView.setOnClickListener(new BackClickListener(this));

        initViews();

        // The WeChat entry is hidden on its own page, and the other-login section collapses if no
        // entries remain.
        wxLoginView.setVisibility(View.GONE);
        /*若关闭所有登录方式，则隐藏其它登录方式布局*/
        if (pwLoginView.getVisibility() == View.GONE &&
                wxLoginView.getVisibility() == View.GONE &&
                smsLoginView.getVisibility() == View.GONE &&
                quickLoginView.getVisibility() == View.GONE){
            otherLoginLayout.setVisibility(View.GONE);
        }
    }
}
