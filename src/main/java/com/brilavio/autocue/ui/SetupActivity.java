/*
 * Settings screen whose rows are all handled by one onClick that branches on the view id. It opens
 * personal info (login first if needed), two web pages, or a contact dialog built from a stored
 * config value. It also shows the version name, and shows the logout button only to a logged-in
 * user.
 */
package com.brilavio.autocue.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.privevia.assemble.base.H5WebviewActivity;
import com.privevia.user.login.ui.PersonalInfoActivity;
import com.brilavio.autocue.R;

import dialog.AlertDialogBuilder;

import links.PrivacyLinks;

import app.listeners.LogoutClickListener;

import login.LoginLauncher;

import app.user.UserStore;

import util.AppInfoUtils;
import util.ClipboardUtil;
import util.PrefsHelper;
import util.ToastUtil;

public class SetupActivity extends AppCompatActivity implements View.OnClickListener {

	public static final int defaultCode = 0;
	public SetupActivity activity;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup);
		activity = this;
		this.findViewById(R.id.ll_personal_info).setOnClickListener(this);
		this.findViewById(R.id.ll_user_agreement).setOnClickListener(this);
		this.findViewById(R.id.ll_user_privacy).setOnClickListener(this);
		this.findViewById(R.id.ll_kefu).setOnClickListener(this);
		((TextView)this.findViewById(R.id.tv_version)).setText("V"+ AppInfoUtils.getVersionName(activity));
		// Login state is checked once in onCreate, so the button's visibility is not updated while
		// the screen stays open.
		this.findViewById(R.id.btn_logout).setVisibility(UserStore.isLoggedIn() ? View.VISIBLE : View.GONE);
		this.findViewById(R.id.btn_logout).setOnClickListener(new LogoutClickListener(activity));
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.ll_personal_info){
			// Personal info needs a logged-in user; otherwise the login screen is shown instead.
			if (!UserStore.isLoggedIn()){
				LoginLauncher.launch(activity, null);
			} else {
				activity.startActivity(new Intent(activity, PersonalInfoActivity.class));
			}
		}else if(view.getId() == R.id.ll_user_agreement){
			H5WebviewActivity.start(activity,  "http://cms.example/content/page?id=226");
		}else if(view.getId() == R.id.ll_user_privacy){
			H5WebviewActivity.start(activity, PrivacyLinks.privacyUrl);
		}else if(view.getId() == R.id.ll_kefu){
			// Read at click time from "sp_app_config" under "kefu", with an empty string as
			// default; both dialog listeners capture this same value.
			String kefu = PrefsHelper.getString("sp_app_config", "kefu", "");
			AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity);
			alertDialogBuilder.title = "联系客服";
			alertDialogBuilder.message = "在使用过程中，有任何问题都可以联系我们";
			alertDialogBuilder.positiveText = "复制微信";
			alertDialogBuilder.positiveListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// The positive button dismisses the dialog, copies the value to the clipboard
					// and shows a long toast before opening the other app.
					ClipboardUtil.copy(activity, kefu);
					ToastUtil.showLong("微信号已复制，请打开微信APP进行添加好友");
					AppInfoUtils.openWeChat(activity);
				}
			};
			alertDialogBuilder.negativeText = "拨打电话";
			alertDialogBuilder.negativeListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// ACTION_VIEW with a "tel:" URI opens the dialer with the number filled in but
					// does not place the call; this listener does not dismiss the dialog.
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri data = Uri.parse("tel:" + kefu);
					intent.setData(data);
					startActivity(intent);
				}
			};
			alertDialogBuilder.show();
		}
	}
}
