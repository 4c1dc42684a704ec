/*
 * Shows a centered dialog with the app's name, its icon and manufacturer-specific steps for
 * enabling the permission, in short or full form depending on the "full" extra. Clicks on the open
 * button go to a GuideClickListener built with this activity. The start*Settings methods launch a
 * vendor management screen from the matching component array, advancing the shared index on each
 * attempt so that a failed launch falls through to the next entry.
 */
package com.privevia.assemble.permission.guide;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.guide.GuideClickListener;

import common.AppUtils;

import com.brilavio.autocue.R;

import util.AppInfoUtils;

public class DefaultGuideActivity extends Activity {

    public View openButton;
    public TextView stepText;
    public ImageView iconView;
    public TextView nameText;

    /**
     * Cursor shared by all four start*Settings methods. Each attempt advances it and nothing in
     * this class resets it, so with one-element arrays only the first call of any of them tries a
     * launch.
     */
    public int index = 0;
    /**
     * Lower-cased Build.MANUFACTURER, set in onCreate.
     */
    public String brand;
    /**
     * Chooses the full step list over the short one; read from the "full" extra.
     */
    public boolean fullMode;

    /**
     * Candidate vendor screens, tried in array order by the matching start method.
     */
    public ComponentName[] vivoComponents = new ComponentName[]{
            new ComponentName("com.iqoo.secure",
                    "com.iqoo.secure.MainActivity")
    };

    public ComponentName[] oppoComponents = new ComponentName[]{
            new ComponentName("com.coloros.phonemanager",
                    "com.coloros.phonemanager.FakeActivity")
    };

    public ComponentName[] huaweiComponents = new ComponentName[]{
            new ComponentName("com.huawei.systemmanager",
                    "com.huawei.systemmanager.mainscreen.MainScreenActivity")
    };

    public ComponentName[] xiaomiComponents = new ComponentName[]{
            new ComponentName("com.miui.securitycenter",
                    "com.miui.securityscan.MainActivity")
    };

    /**
     * FLAG_ACTIVITY_NEW_TASK is required when the context is not an activity, such as a service.
     * The "full" extra defaults to false in onCreate when absent.
     */
    public static void start(Context context, boolean full) {
        Intent intent = new Intent(context, DefaultGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("full", full);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bm_activity_normal_guide);
        fullMode = getIntent().getBooleanExtra("full", false);

        Window window = getWindow();
        Display dispaly =getWindowManager().getDefaultDisplay();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        //对话框宽高为屏幕宽高的 70%
        int width = (int) (dispaly.getWidth() *0.7);
        int height = (int) (dispaly.getHeight() *0.7);
        attributes.width = width;
        attributes.height =height;
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        // Outside touches do not close the dialog.
        setFinishOnTouchOutside(false);

        openButton = findViewById(R.id.btn_to_open);
        stepText = findViewById(R.id.tv_step);
        iconView = findViewById(R.id.ic_launcher);
        nameText = findViewById(R.id.tv_name);
        // The name is also placed into the step text below.
        String appName=AppInfoUtils.getAppName(this);
        nameText.setText(appName);
        //获取AppIcon
        Bitmap iconBitmap;
        // Locks the AppInfoUtils class object, so this block never runs at the same time as other
        // code that synchronizes on it.
        synchronized (AppInfoUtils.class) {
            PackageManager packageManager = null;
            ApplicationInfo applicationInfo = null;
            try {
                packageManager = getApplicationContext().getPackageManager();
                // Flag 0 asks for no extra metadata; only the icon lookup below uses the result.
                applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                // 找不到时 applicationInfo 保持为 null
            }
            // Any drawable (bitmap, adaptive or vector) is drawn into a bitmap of its own size.
            Drawable icon = packageManager.getApplicationIcon(applicationInfo);
            // The bitmap takes the drawable's intrinsic size, so a 192x192 icon gives a 192x192
            // ARGB_8888 bitmap.
            iconBitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            // Bounds must cover the whole bitmap; otherwise draw paints into the drawable's
            // previous bounds.
            icon.setBounds(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight());
            icon.draw(new Canvas(iconBitmap));
        }
        iconView.setImageBitmap(iconBitmap);


        StringBuilder stringBuilder = new StringBuilder();
        brand = Build.MANUFACTURER;
        AppUtils.log("brand:" + brand);
        // Lower-casing has no effect on the branches below, which already compare with
        // equalsIgnoreCase.
        brand = brand.toLowerCase();
        openButton.setOnClickListener(new GuideClickListener(this));


        // Only five manufacturers are matched. Any other brand leaves the builder empty, so the
        // step text is blank.
        if ("huawei".equalsIgnoreCase(brand)) {
            if (fullMode) {
                //全步骤
                stringBuilder.append("1. 打开【手机管家】\n")
                        .append("2. 找到【应用启动管理】\n")
                        .append("3. 找到【").append(appName).append("】").append("并打开\n");
            } else {
                // Short mode assumes the user is already in the list of apps and gives only the
                // final step.
                stringBuilder.append("1. 找到【").append(appName).append("】").append("并打开\n");
            }
        } else if ("xiaomi".equalsIgnoreCase(brand)) {
            if (fullMode) {
                stringBuilder.append("1. 打开【手机管家】, 找到【应用管理】\n")
                        .append("2. 找到【权限】\n")
                        .append("3. 找到【自启动管理】\n")
                        .append("4. 找到【").append(appName).append("】").append("并打开\n");
            } else {
                stringBuilder.append("1. 找到【").append(appName).append("】").append("并打开\n");
            }
        } else if ("vivo".equalsIgnoreCase(brand)) {
            if (fullMode) {
                stringBuilder.append("1. 打开【i管家】\n")
                        .append("2. 找到【权限管理】\n")
                        .append("3. 找到【自启动】\n")
                        .append("4. 找到【").append(appName).append("】").append("并打开\n");
            } else {
                // Unlike the other brands, vivo's short mode still lists three steps, starting
                // from the permissions tab.
                stringBuilder.append("1. 点击【权限】tab\n")
                        .append("2. 找到【自启动】\n")
                        .append("3. 找到【").append(appName).append("】").append("并打开\n");
            }
        } else if ("oppo".equalsIgnoreCase(brand)) {
            if (fullMode) {
                stringBuilder.append("1. 打开【手机管家】\n")
                        .append("2. 找到【权限隐私】\n")
                        .append("3. 找到【自启动管理】\n")
                        .append("4. 找到【").append(appName).append("】").append("并打开\n");
            } else {
                // Short mode begins at the auto-start management screen.
                stringBuilder.append("1. 找到【自启动管理】\n")
                        .append("2. 找到【").append(appName).append("】").append("并打开\n");
            }
        } else if ("samsung".equalsIgnoreCase(brand)) {
            if (fullMode) {
                stringBuilder.append("1. 打开【智能管理器】\n")
                        .append("2. 找到【自动运行应用程序】\n")
                        .append("4. 找到【").append(appName).append("】").append("并打开\n");
            } else {
                stringBuilder.append("1. 找到【自动运行应用程序】\n")
                        .append("2. 找到【").append(appName).append("】").append("并打开\n");
            }
        }
        // The text ends with a newline, because every appended step ends with one.
        stepText.setText(stringBuilder.toString());
    }

    /**
     * Trace: index 0 sets the first component and becomes 1 before startActivity. If the launch
     * throws, the catch recurses, finds 1 >= length 1, logs and returns. The recursion therefore
     * ends after at most one try per array entry.
     */
    public final void startXiaomiSettings() {
        AppUtils.log("start index ："+index);
        if (index >= xiaomiComponents.length) {
            AppUtils.log("start over index out of array："+index);
            return;
        }
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(xiaomiComponents[index]);
            // Incrementing before startActivity is what lets a failed attempt move on to the next
            // entry instead of retrying the same one forever.
            index++;
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.log( "Exception:" + e.getMessage());
            startXiaomiSettings();
        }
    }


    /**
     * Same fall-through scheme as startXiaomiSettings, over the Huawei components, sharing the
     * same index.
     */
    public final void startHuaweiSettings() {
        AppUtils.log("start index ："+index);
        if (index >= huaweiComponents.length) {
            AppUtils.log("start over index out of array："+index);
            return;
        }
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(huaweiComponents[index]);
            index++;
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.log("Exception:" + e.getMessage());
            startHuaweiSettings();
        }
    }


    /**
     * Same fall-through scheme, over the Oppo components. An index already advanced by another
     * vendor method makes this return at once.
     */
    public final void startOppoSettings()  {
        AppUtils.log("start index ："+index);
        if (index >= oppoComponents.length) {
            AppUtils.log("start over index out of array："+index);
            return;
        }
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(oppoComponents[index]);
            index++;
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.log("Exception:" + e.getMessage());
            startOppoSettings();
        }
    }

    /**
     * Same fall-through scheme, over the vivo components, with the same shared index.
     */
    public final void startVivoSettings()  {
        AppUtils.log("start index ："+index);
        if (index >= vivoComponents.length) {
            AppUtils.log("start over index out of array："+index);
            return;
        }
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(vivoComponents[index]);
            index++;
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.log("Exception:" + e.getMessage());
            startVivoSettings();
        }
    }

}
