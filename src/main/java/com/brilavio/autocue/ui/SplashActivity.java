/*
 * Startup screen whose onCreate does four things in order. It sends an app-config request, reports
 * a track event, and uploads a crash report if one was saved earlier. It then either waits for
 * stored privacy consent to move on after a delay, or shows a consent dialog that cannot be
 * cancelled. The network calls return through the listener objects passed to request, so onCreate
 * does not wait for them.
 */
package com.brilavio.autocue.ui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import appconfig.ConfigErrorListener;
import appconfig.ConfigSuccessListener;
import network.HttpRequester;

import com.brilavio.autocue.R;

import common.AppUtils;

import crash.CrashReportCallback;
import crash.CrashHandler;
import crash.CrashUploader;

import app.http.ErrorCallbackAdapter;
import app.http.SuccessCallbackAdapter;
import http.HttpRequest;

import links.PrivacyLinks;

import app.listeners.SplashRunnable;

import privacy.PrivacyPolicyDialog;

import urls.UrlUtil;

import app.user.TrackReporter;

import util.AppInfoUtils;
import utils.DeviceInfoUtils;
import util.MainHandler;
import util.PrefsHelper;
import util.StatusBarUtil;

public class SplashActivity extends AppCompatActivity {

	public SplashActivity activity;
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After super.onBackPressed finishes the activity, System.exit ends the whole process.
		System.exit(0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		StatusBarUtil.setTransparent(SplashActivity.this);
		activity = this;
		HttpRequester requestManager = new HttpRequester();
		// The endpoint goes through UrlUtil.format before the request is built.
		HttpRequest appConfigReq = new HttpRequest(UrlUtil.format("http://cms.example/api/appConfig"), HttpRequest.GET);
		// Sends the app's package name and the fixed key "appConfig"; the built request is logged
		// before it is sent.
		String packageName = AppInfoUtils.getPackageName(AppUtils.appContext);
		appConfigReq.addParam("package", packageName);
		appConfigReq.addParam("key",  "appConfig");
		AppUtils.log("package: "+packageName);
		AppUtils.log("key: appConfig");
		AppUtils.log("loadAppConfig : " + appConfigReq.build().toString());
		// requestManager is passed to both listeners so they can use it when the response arrives.
		requestManager.request(appConfigReq, new ConfigSuccessListener(requestManager), new ConfigErrorListener(requestManager));

		TrackReporter.reportTrack("开屏页");

		//反馈异常
		if (CrashHandler.instance == null) {
			// Creates the shared CrashHandler only if none exists; its context, userId and phone
			// feed the upload below.
			CrashHandler.instance = new CrashHandler();
		}
		CrashHandler crashReporter = CrashHandler.instance;
		// The default empty string means no crash was saved, so the upload block is skipped.
		String crashInfo = PrefsHelper.getString("sp_name_crash_info", "sp_key_crash_info", "");
		if (!TextUtils.isEmpty(crashInfo)) {
			String deviceInfo = DeviceInfoUtils.getDeviceInfo(crashReporter.context);
			CrashUploader crashUploader = new CrashUploader();
			String userId = crashReporter.userId;
			String userPhone = crashReporter.phone;
			CrashReportCallback callback = new CrashReportCallback(crashReporter);
			HttpRequest crashReq = HttpRequest.forUrl(crashUploader.url);
			String appPackage = AppInfoUtils.getPackageName(AppUtils.appContext);
			String appName = AppInfoUtils.getAppName(AppUtils.appContext);
			String versionCode = String.valueOf(AppInfoUtils.getVersionCode(AppUtils.appContext));
			String versionName = AppInfoUtils.getVersionName(AppUtils.appContext);
			crashReq.addParam("user_id", userId);
			crashReq.addParam("user_phone", userPhone);
			crashReq.addParam("app_package", appPackage);
			crashReq.addParam("app_name", appName);
			crashReq.addParam("version_code", versionCode);
			crashReq.addParam("version_name", versionName);
			crashReq.addParam("device_info", deviceInfo);
			crashReq.addParam("crash_info", crashInfo);
			// Sends eight parameters; the error adapter also gets a CrashReportCallback built on
			// the same CrashHandler.
			crashUploader.request(crashReq, new SuccessCallbackAdapter(crashUploader), new ErrorCallbackAdapter(crashUploader, callback));
		}

		// "is_agree" in "privacy_policy" defaults to false, so a first launch always shows the
		// consent dialog.
		if (AppUtils.appContext.getSharedPreferences("privacy_policy", MODE_PRIVATE).getBoolean("is_agree", false)) {
			// With consent stored, SplashRunnable runs on the main handler after 1500 ms.
			MainHandler.getHandler().postDelayed(new SplashRunnable(this), 1500);
		} else {
			if (agreementDialog == null) {
				synchronized (SplashActivity.class) {
					if (agreementDialog == null) {
						agreementDialog = new PrivacyPolicyDialog(SplashActivity.this, "不同意", "http://cms.example/content/page?id=226", PrivacyLinks.privacyUrl, new PrivacyAgreeListener(this));
					}
				}
			}
			// Not cancelable, so back presses and outside taps cannot dismiss it; the user has to
			// pick an option in the dialog.
			agreementDialog.setCancelable(false);
			agreementDialog.show();
		}
	}

	public PrivacyPolicyDialog agreementDialog;

	/** Tells the consent dialog which splash it serves. */
	public static class PrivacyAgreeListener implements PrivacyPolicyDialog.PrivacyPolicyListener {
		public final SplashActivity activity;

		public PrivacyAgreeListener(SplashActivity activity) {
			this.activity = activity;
		}
	}
}
