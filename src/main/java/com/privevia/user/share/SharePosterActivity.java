/*
 * Shows a share poster for whichever app in a fixed catalogue matches the running package, and
 * fills in a coupon passed in by the caller. onCreate builds the catalogue of package name, QR
 * image and launcher icon entries and opens the tip dialog. It then takes the first entry whose
 * package equals the current one and uses it to set the icon and QR views. The coupon amount, its
 * caption and the code come from a UserShareDO passed under the EXTRA_USERSHAREDO key; without it
 * those views keep their layout defaults. A long press on the root view is handed to
 * SharePosterLongClickListener, which receives this activity.
 */
package com.privevia.user.share;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.privevia.user.api.domain.UserShareDO;
import com.brilavio.autocue.R;

import util.AppInfoUtils;
import util.StatusBarUtil;

import dialog.AlertDialogBuilder;

import common.CapacityUtil;

import cash.SharePosterLongClickListener;

import java.util.ArrayList;
import java.util.List;

public class SharePosterActivity extends AppCompatActivity {

    public static final int DEFAULT_CODE = 0;


    /**
     * Filled only in onCreate. The public view fields below are also assigned there and stay null
     * until it runs.
     */
    public List<AppItem> appItems = new ArrayList<>();
    public ImageView appIconView;
    public TextView appNameView;
    public ImageView qrCodeView;
    public TextView couponMoneyTipsView;
    public TextView couponMoneyView;
    public TextView couponCodeView;
    /**
     * Stays null when the launching intent carries no EXTRA_USERSHAREDO, and in that case the
     * whole coupon block is skipped.
     */
    public UserShareDO shareInfo;


    /**
     * Builds the tip dialog with two buttons. The positive one only dismisses the dialog; the
     * negative one dismisses it and then opens the dialer through an ACTION_VIEW intent on a tel:
     * URI. onCreate calls this on every creation, so a recreated activity shows the dialog again.
     */
    public void showTipDialog() {

        DialogInterface.OnClickListener positiveClickListener =
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };

        DialogInterface.OnClickListener negativeClickListener =
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed first, so it is no longer shown when the user
                        // comes back from the dialer.
                        dialog.dismiss();
                        Intent phoneIntent = new Intent();
                        phoneIntent.setAction(Intent.ACTION_VIEW);
                        phoneIntent.setData(Uri.parse("tel:00000000000"));
                        startActivity(phoneIntent);
                    }
                };

        // Title, message, button texts and listeners are plain field assignments on the builder,
        // so show() has to come after all of them.
        AlertDialogBuilder builder = new AlertDialogBuilder(this);

        builder.title = "温馨提示";
        builder.message = "使用手机截屏，将此页面截图然后分享给你的好友或者分享到朋友圈即可！";

        builder.positiveText = "知道了";
        builder.positiveListener = positiveClickListener;
        builder.negativeText = "联系客服";
        builder.negativeListener = negativeClickListener;
        builder.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_poster);
        StatusBarUtil.setTransparent(this);

        // Cast without a type check. A missing extra gives null, and the coupon branch further
        // down tests for that.
        shareInfo = (UserShareDO) getIntent().getSerializableExtra("EXTRA_USERSHAREDO");

        View conentView = findViewById(R.id.rootView);
        // A long press anywhere on the root view goes to SharePosterLongClickListener, which is
        // given this activity.
        conentView.setOnLongClickListener(new SharePosterLongClickListener(this));

        appIconView = findViewById(R.id.iv_app_icon);
        appNameView = findViewById(R.id.tv_app_name);
        couponMoneyTipsView = findViewById(R.id.tv_coupon_money_tips);
        couponMoneyView = findViewById(R.id.tv_coupon_money);
        qrCodeView = findViewById(R.id.iv_app_qr);
        couponCodeView = findViewById(R.id.tv_coupon_code);

        // The order of these adds matters, because the lookup further down
        // takes the first entry whose package matches.
        String autodial = "com.fingerplay.autodial";
        appItems.add(new AppItem(
                autodial,
                R.mipmap.qr_autodial,
                R.mipmap.ic_launcher_autodial));

        String dialmanager = "com.brilavio.dialmanager";
        appItems.add(new AppItem(
                dialmanager,
                R.mipmap.qr_dialmanager,
                R.mipmap.ic_launcher_dialmanager));

        String blu_cloud = "com.fingerplay.cloud_keyuan";
        appItems.add(new AppItem(blu_cloud,
                R.mipmap.qr_blucloud,
                R.mipmap.ic_launcher_blucloud));

        String whitenoise = "com.privevia.deep_sleep";
        appItems.add(new AppItem(
                whitenoise,
                R.mipmap.qr_whitenoise,
                R.mipmap.ic_launcher_whitenoise));

        String chaoxinoise = "com.finger_play.asmr";
        appItems.add(new AppItem(chaoxinoise,
                R.mipmap.qr_chaoxinoise,
                R.mipmap.ic_launcher_chaoxinoise));

        String xunjituoke = "com.privevia.xunjituoke";
        appItems.add(new AppItem(xunjituoke,
                R.mipmap.qr_xunjituoke,
                R.mipmap.ic_launcher_xunjituoke));

        String lubantuoke = "com.brilavio.lubantuoke";
        appItems.add(new AppItem(lubantuoke,
                R.mipmap.qr_lubantuoke,
                R.mipmap.ic_launcher_lubantuoke));

        String bajiekeyuan = "com.brilavio.bajiekeyuan";
        appItems.add(new AppItem(bajiekeyuan,
                R.mipmap.qr_bajiekeyuan,
                R.mipmap.ic_launcher_bajiekeyuan));

        String yijiiantuoke = "com.blulion.yijiantuoke";
        appItems.add(new AppItem(yijiiantuoke,
                R.mipmap.qr_yijiiantuoke,
                R.mipmap.ic_launcher_yijiantuoke));

        String handkeyuan = "com.blulion.hand_keyuan";
        appItems.add(new AppItem(handkeyuan,
                R.mipmap.qr_handkeyuan,
                R.mipmap.ic_launcher_handkeyuan));

        String kelaibao = "com.blulion.keyuanbao";
        appItems.add(new AppItem(kelaibao,
                R.mipmap.qr_kelaibao,
                R.mipmap.ic_launcher_kelaibao));

        appItems.add(new AppItem(
                "com.fingerplay.huoyancha",
                R.mipmap.qr_lanyancha,
                R.mipmap.ic_launcher_lanyancha));

        showTipDialog();

        String appPkg = AppInfoUtils.getPackageName(this);
        String appName = AppInfoUtils.getAppName(this);

        // With no match curApp stays null and the icon and QR views keep what the layout sets. The
        // app name is still filled from AppInfoUtils either way.
        AppItem curApp = null;
        for (AppItem appItem : appItems) {
            if (appPkg.equals(appItem.packageName)) {
                curApp = appItem;
                break;
            }
        }
        if (curApp != null) {
            appIconView.setImageResource(curApp.iconResId);
            qrCodeView.setImageResource(curApp.qrResId);
        }

        appNameView.setText(appName);

        if (null != shareInfo) {
            // An amount below 1 is treated as a discount rate: it is scaled by ten through
            // CapacityUtil.multiply and shown with the 折 suffix, so 0.8 shows as that scaled value
            // followed by 折. An amount of 1 or more is shown as a price, with ￥ followed by the
            // amount. Each branch also sets its own caption text.
            if (shareInfo.getShare_code_money() < 1) {
                String moneyDSlashZ = (CapacityUtil.multiply(shareInfo.getShare_code_money(), 10.0)) + "折";
                couponMoneyView.setText(moneyDSlashZ);
                couponMoneyTipsView.setText("输入优惠码\n可立即享受");
            } else {
                couponMoneyView.setText(new StringBuilder("￥").append(shareInfo.getShare_code_money()).toString());
                couponMoneyTipsView.setText("输入优惠码\n可立即优惠");
            }
            couponCodeView.setText(String.valueOf(shareInfo.share_code));
        }
    }

    /**
     * One catalogue entry: the package it applies to and the drawable ids for its QR code and
     * launcher icon. The constructor takes the QR id before the icon id. Being an inner class,
     * each instance also holds a reference to the activity.
     */
    public class AppItem {
        public AppItem(String packageName, int qrResId, int iconResId) {
            this.packageName = packageName;
            this.qrResId = qrResId;
            this.iconResId = iconResId;
        }

        public String packageName;
        public int qrResId;
        public int iconResId;
    }
}
