/*
 * Shows the profile page: onCreateView inflates the layout once and keeps references to the
 * avatar, nickname and the two user-type badges, onResume refills them from UserStore each time
 * the page comes back, and onClick switches on the tapped view's id to open login, settings, the
 * about dialog, the agreement or privacy pages, or the customer-service dialog. Because the root
 * view is cached in a field, a later onCreateView returns the same view with its listeners already
 * attached. The customer-service dialog reads one contact value from preferences and offers either
 * copying it and opening WeChat, or dialing it.
 */
package com.brilavio.autocue.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.privevia.assemble.base.H5WebviewActivity;
import com.privevia.assemble.image.ImageUtil;
import com.privevia.user.api.domain.UserDO;
import com.brilavio.autocue.R;
import com.brilavio.autocue.ui.SetupActivity;

import app.user.UserStore;
import dialog.AlertDialogBuilder;
import links.PrivacyLinks;
import login.LoginLauncher;
import util.AppInfoUtils;
import util.ClipboardUtil;
import util.PrefsHelper;
import util.ToastUtil;

/**
 * 我的fragment
 */
public class MyFragment extends Fragment implements View.OnClickListener {
    /**
     * Kept across onCreateView calls, so the layout is inflated and wired only the first time and
     * later calls return this same view.
     */
    public View rootView;
    /**
     * These view references are set in onCreateView and read in onResume, so onResume relies on
     * onCreateView having run first.
     */
    public ImageView headImage;
    public TextView nicknameText;
    /**
     * After onResume exactly one of the two badges is visible: the VIP icon for a VIP user,
     * otherwise the normal icon, guests included.
     */
    public ImageView normalTypeIcon;
    public ImageView vipTypeIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.fragment_my, container, false);

            // Every clickable row sends its taps to the single onClick below, which tells them
            // apart by view id.
            rootView.findViewById(R.id.ll_head_info).setOnClickListener(this);
            rootView.findViewById(R.id.ll_about).setOnClickListener(this);
            rootView.findViewById(R.id.ll_user_agreement).setOnClickListener(this);
            rootView.findViewById(R.id.ll_user_privacy).setOnClickListener(this);
            rootView.findViewById(R.id.ll_kefu).setOnClickListener(this);
            rootView.findViewById(R.id.iv_setup)
                    .setOnClickListener(this);

            TextView versionText = (TextView) rootView.findViewById(R.id.tv_version);
            // The label reads as V followed by the version name, e.g. version name 1.2.0 shows as
            // V1.2.0.
            versionText.setText("V" + AppInfoUtils.getVersionName(getContext()));

            headImage = (ImageView) rootView.findViewById(R.id.iv_headimg);
            nicknameText = (TextView) rootView.findViewById(R.id.tv_nickname);
            normalTypeIcon = (ImageView) rootView.findViewById(R.id.iv_user_type_nomal);
            vipTypeIcon = (ImageView) rootView.findViewById(R.id.iv_user_type_vip);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a login or profile change made on another screen shows when the
        // user returns here.
        if (UserStore.isLoggedIn()) {
            String showName = UserStore.getUser().nickname;
            // Falls back to the phone number when the nickname is null or empty.
            if (TextUtils.isEmpty(showName)) {
                showName = UserStore.getUser().getPhone();
            }
            nicknameText.setText(showName);

            String headimg = UserStore.getUser().getHeadimg();
            // An empty avatar address shows the bundled default picture instead of calling the
            // image loader.
            if (TextUtils.isEmpty(headimg)) {
                headImage.setImageResource(R.drawable.img_photo_default);
            } else {
                ImageUtil.getInstance().loadImage(getContext(), headimg, headImage);
            }

            UserDO userDO = UserStore.getUser();
            // A null user counts as not VIP, so the normal badge is shown.
            boolean isVip = userDO != null && userDO.isVip();
            if (isVip) {
                normalTypeIcon.setVisibility(View.GONE);
                vipTypeIcon.setVisibility(View.VISIBLE);
            } else {
                normalTypeIcon.setVisibility(View.VISIBLE);
                vipTypeIcon.setVisibility(View.GONE);
            }
        } else {
            // Guest state: default picture, the guest label and the normal badge.
            headImage.setImageResource(R.drawable.img_photo_default);
            nicknameText.setText("游客");
            normalTypeIcon.setVisibility(View.VISIBLE);
            vipTypeIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_head_info) {
            // Only a guest is sent to login; a tap while logged in does nothing.
            if (!UserStore.isLoggedIn()) {
                LoginLauncher.launch(getContext(), null);
            }
        } else if (v.getId() == R.id.iv_setup) {
            Context ctx = getContext();
            ctx.startActivity(new Intent(ctx, SetupActivity.class));

        } else if (v.getId() == R.id.ll_about) {
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(getContext());
            alertDialogBuilder.title = "软件介绍";
            alertDialogBuilder.message = "此软件是个完全免费的APP，不含任何收费功能，请放心使用！并承诺此后不会进行收费，将免费进行到底！\n\n开发不易，麻烦在应用商店给个好评，谢谢！";
            DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
            alertDialogBuilder.positiveText = "我知道了";
            alertDialogBuilder.positiveListener = okListener;
            alertDialogBuilder.show();
        } else if (v.getId() == R.id.ll_user_agreement) {
            String url = "http://cms.vendor.example/content/page?id=226";
            H5WebviewActivity.start(getContext(), url);
        } else if (v.getId() == R.id.ll_user_privacy) {
            H5WebviewActivity.start(getContext(), PrivacyLinks.privacyUrl);
        } else if (v.getId() == R.id.ll_kefu) {
            // One stored value, with an empty default when unset, serves both as the WeChat id to
            // copy and as the phone number to dial.
            String kefu = PrefsHelper.getString("sp_app_config", "kefu", "");
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(getContext());
            alertDialogBuilder.title = "联系客服";
            alertDialogBuilder.message = "在使用过程中，有任何问题都可以联系我们";
            DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Closes the dialog, copies the contact to the clipboard, confirms with a
                    // toast, then opens WeChat so the user can paste it.
                    dialog.dismiss();
                    //剪贴板
                    ClipboardUtil.copy(getActivity(), kefu);
                    ToastUtil.show("微信号已复制，请打开微信APP进行添加好友");
                    AppInfoUtils.openWeChat(getContext());
                }
            };
            alertDialogBuilder.positiveText = "复制微信";
            alertDialogBuilder.positiveListener = okListener;
            DialogInterface.OnClickListener dialListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // ACTION_VIEW with a tel: URI opens the dialer with the number filled in; it
                    // does not place the call itself.
                    Uri data = Uri.parse("tel:" + kefu);
                    intent.setData(data);
                    getActivity().startActivity(intent);
                }
            };
            alertDialogBuilder.negativeText = "拨打电话";
            alertDialogBuilder.negativeListener = dialListener;
            alertDialogBuilder.show();
        }
    }
}
