/*
 * Base screen for the login pages, which keeps the login choices in static fields so that each
 * page can read the state left by the page that opened it. startSmsLogin and the switch-button
 * handlers write the callback and enabled flags before starting another login activity. initViews
 * then uses those flags to show or hide the switch buttons. A subclass must call onCreate, then
 * setContentView, then initViews, because initViews looks up views by id in the subclass layout.
 * Quick login checks for a network, then sets up PhoneNumberAuthHelper with a custom page and asks
 * for a token; with no network it falls back to the SMS page.
 */
package com.privevia.user.login.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.Nullable;

import com.privevia.assemble.base.BaseActivity;
import com.privevia.assemble.base.H5WebviewActivity;
import com.privevia.user.api.domain.UserDO;
import com.brilavio.autocue.R;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import common.AppUtils;
import util.StatusBarUtil;
import util.ToastUtil;
import widget.LoadingDialog;
import onekey.OneKeyAuthListener;
import onekey.OneKeyLayoutListener;
import onekey.OneKeyLoginParams;

public class LoginBaseActivity extends BaseActivity {
	/**
	 * These static flags outlive any single activity, so a page shows whatever the previous page
	 * or startSmsLogin wrote, not values of its own.
	 */
	public static boolean quickLoginEnabled;
	public static boolean wxLoginEnabled;
	public static boolean smsLoginEnabled;//短信登录
	public static boolean pwLoginEnabled;//密码登录
	/**
	 * Both URLs are read when a policy link is tapped, not when initViews runs, so a value set
	 * later still takes effect.
	 */
	public static String userAgreementUrl;
	public static String privacyPolicyUrl;

	public CheckBox agreeCheckBox;
	public LoadingDialog loadingDialog;

	/**
	 * The callback is passed along from page to page as a static value and stays referenced until
	 * it is overwritten.
	 */
	public static LoginCallback loginCallback;

	//微信登录
	public View wxLoginView;
	// 密码登录
	public View pwLoginView;
	// 验证码登录
	public View smsLoginView;
	// 其它登录方式
	public View otherLoginLayout;
	// 快速登录
	public View quickLoginView;

	/**
	 * smsLoginEnabled is forced to true and the other three flags are overwritten, so the SMS page
	 * shows the options passed in here. The caller is not finished, so each caller calls finish
	 * itself.
	 */
	public static void startSmsLogin(Context context, LoginCallback callback, boolean wxLoginEnabled, boolean pwLoginEnabled, boolean quickLoginEnabled) {
		loginCallback = callback;
		smsLoginEnabled = true;
		LoginBaseActivity.wxLoginEnabled = wxLoginEnabled;
		LoginBaseActivity.pwLoginEnabled = pwLoginEnabled;
		LoginBaseActivity.quickLoginEnabled = quickLoginEnabled;
		Intent intent = new Intent(context, LoginSmsActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Every lookup here expects these ids in the layout already set by the subclass. If an id is
	 * missing, findViewById returns null and the following setOnClickListener throws.
	 */
	public void initViews() {
		agreeCheckBox = findViewById(R.id.checkbox_agree);
		findViewById(R.id.tv_private_policy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				H5WebviewActivity.start(activity, privacyPolicyUrl);
			}
		});
		findViewById(R.id.tv_user_agreement).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				H5WebviewActivity.start(activity, userAgreementUrl);
			}
		});
		otherLoginLayout = findViewById(R.id.ll_login_other);
		quickLoginView = findViewById(R.id.tv_quick_login);
		quickLoginView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The shared static state is copied into locals before any new activity starts.
				Context context = LoginBaseActivity.this.activity;
				LoginCallback allCallback = loginCallback;
				boolean allWxLoginEnabled = wxLoginEnabled;
				boolean allPwLoginEnabled = pwLoginEnabled;
				boolean allSmsLoginEnabled = smsLoginEnabled;
				String authSdkInfo = OneKeyLoginParams.authSdkInfo;

				// The same values are written back, and quickLoginEnabled is set to true so that
				// the SMS fallback page still offers quick login.
				loginCallback = allCallback;
				smsLoginEnabled = allSmsLoginEnabled;
				wxLoginEnabled = allWxLoginEnabled;
				pwLoginEnabled = allPwLoginEnabled;
				quickLoginEnabled = true;

				OneKeyLoginParams oneKeyLogin = new OneKeyLoginParams();
				OneKeyLoginParams.authSdkInfo = authSdkInfo;
				oneKeyLogin.context = context;
				oneKeyLogin.callback = allCallback;

				// 一键登录需要可用的网络连接
				boolean networkAvailable = false;
				// Any network type that is available and connected or connecting counts. A null
				// array or null entries leave networkAvailable false.
				NetworkInfo[] allNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
						.getAllNetworkInfo();
				if (allNetworkInfo != null) {
					for (NetworkInfo info : allNetworkInfo) {
						if (info != null && info.isAvailable() && info.isConnectedOrConnecting()) {
							networkAvailable = true;
							break;
						}
					}
				}

				if (networkAvailable) {
					OneKeyAuthListener authListener = new OneKeyAuthListener(oneKeyLogin);
					oneKeyLogin.authListener = authListener;
					// The helper is built on the application context, and the token result is
					// delivered to authListener, which holds oneKeyLogin.
					oneKeyLogin.authHelper = PhoneNumberAuthHelper.getInstance(AppUtils.appContext, authListener);
					oneKeyLogin.authHelper.getReporter().setLoggerEnable(true);
					oneKeyLogin.authHelper.setAuthSDKInfo(authSdkInfo);
					// Configs from an earlier attempt are cleared first, so that a repeated tap
					// only adds the custom layout once.
					oneKeyLogin.authHelper.removeAuthRegisterXmlConfig();
					oneKeyLogin.authHelper.removeAuthRegisterViewConfig();
					// On API 26 only, the auth page follows the orientation of the activity behind
					// it instead of locking to sensor portrait.
					int screenOrientation = Build.VERSION.SDK_INT == Build.VERSION_CODES.O
							? ActivityInfo.SCREEN_ORIENTATION_BEHIND
							: ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
					oneKeyLogin.authHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
							.setLayout(R.layout.layout_one_key_login_auth_page, new OneKeyLayoutListener(oneKeyLogin)).build());
					oneKeyLogin.authHelper.setAuthUIConfig(new AuthUIConfig.Builder().setNavHidden(true).setLogoHidden(true)
							.setSloganHidden(true).setSwitchAccHidden(true).setPrivacyState(false)
							.setCheckboxHidden(false).setLightColor(true).setStatusBarColor(Color.TRANSPARENT).setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
							.setWebNavTextSize(20).setNumberSize(20).setNumberColor(Color.BLACK)
							.setVendorPrivacyPrefix("《").setVendorPrivacySuffix("》")
							.setPageBackgroundPath("page_background_color").setLogoImgPath("mytel_app_launcher")
							.setLogBtnBackgroundPath("login_v2_button").setLogBtnHeight(45).setScreenOrientation(screenOrientation)
							.create());
					oneKeyLogin.authHelper.expandAuthPageCheckedScope(true);
					// The token request has a 5000 ms timeout, and its outcome goes to
					// authListener rather than to this method.
					oneKeyLogin.authHelper.getLoginToken(oneKeyLogin.context, 5000);
				} else {
					// quickLoginEnabled is already true at this point, so the SMS page shows the
					// quick-login button again.
					ToastUtil.show("没有打开移动网络，无法使用一键登录，自动帮您切换到了其他登录方式");
					LoginBaseActivity.startSmsLogin(oneKeyLogin.context, oneKeyLogin.callback, wxLoginEnabled, pwLoginEnabled, quickLoginEnabled);
				}
				// finish runs on both branches, so this page closes whether the auth page or the
				// SMS page opens.
				finish();
			}
		});
		wxLoginView = findViewById(R.id.tv_wx_login);
		wxLoginView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// This follows the same snapshot-and-restore pattern as quick login, but it marks
				// WeChat login as enabled before opening the WeChat page.
				Context context = LoginBaseActivity.this.activity;
				LoginCallback callback = loginCallback;
				boolean pwLoginEnabled = LoginBaseActivity.pwLoginEnabled;
				boolean smsLoginEnabled = LoginBaseActivity.smsLoginEnabled;
				boolean quickLoginEnabled = LoginBaseActivity.quickLoginEnabled;

				loginCallback = callback;
				LoginBaseActivity.wxLoginEnabled = true;
				LoginBaseActivity.pwLoginEnabled = pwLoginEnabled;
				LoginBaseActivity.smsLoginEnabled = smsLoginEnabled;
				LoginBaseActivity.quickLoginEnabled = quickLoginEnabled;

				Intent intent = new Intent(context, LoginWXActivity.class);
				context.startActivity(intent);
				finish();
			}
		});
		pwLoginView = findViewById(R.id.tv_pw_login);
		pwLoginView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Password login is marked as enabled, and the other flags keep their values
				// before the password page opens.
				Context context = LoginBaseActivity.this.activity;
				LoginCallback callback = loginCallback;
				boolean smsLoginEnabled = LoginBaseActivity.smsLoginEnabled;
				boolean wxLoginEnabled = LoginBaseActivity.wxLoginEnabled;
				boolean quickLoginEnabled = LoginBaseActivity.quickLoginEnabled;

				loginCallback = callback;
				LoginBaseActivity.pwLoginEnabled = true;
				LoginBaseActivity.wxLoginEnabled = wxLoginEnabled;
				LoginBaseActivity.smsLoginEnabled = smsLoginEnabled;
				LoginBaseActivity.quickLoginEnabled = quickLoginEnabled;

				Intent intent = new Intent(context, LoginPwActivity.class);
				context.startActivity(intent);
				finish();
			}
		});

		smsLoginView = findViewById(R.id.tv_sms_login);
		smsLoginView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// startSmsLogin forces smsLoginEnabled to true, and finish closes this page
				// afterwards.
				LoginBaseActivity.startSmsLogin(activity, loginCallback, wxLoginEnabled, pwLoginEnabled, quickLoginEnabled);
				finish();
			}
		});

		// Visibility reflects the flags at this moment; each subclass then hides its own entry.
		quickLoginView.setVisibility(quickLoginEnabled ? View.VISIBLE : View.GONE);
		wxLoginView.setVisibility(wxLoginEnabled ? View.VISIBLE : View.GONE);
		smsLoginView.setVisibility(smsLoginEnabled ? View.VISIBLE : View.GONE);
		pwLoginView.setVisibility(pwLoginEnabled ? View.VISIBLE : View.GONE);

	}

	/**
	 * super.onCreate comes first in subclasses, so loadingDialog exists before their own setup
	 * runs.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setLightMode(this, true);

		loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessage("登录中");
	}

	/**
	 * The callback receives the logged-in UserDO. It is the only link back to whoever started the
	 * login flow.
	 */
	public interface LoginCallback {
		void onLogin(UserDO userDO);
	}

}
