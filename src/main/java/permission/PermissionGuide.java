/*
 * Opens an autostart settings screen on phones from several manufacturers by trying, in order,
 * each component listed for that brand. The static index marks the next component to try. Each
 * attempt increments index before it starts the activity, and if the attempt throws, the method
 * calls itself to try the next entry. Once the array is used up, the generic guide screen is
 * started with true. After a settings screen opens, some brands also start a guide activity: a
 * brand-specific one or the generic one with false. All brands share the one index, and it is only
 * ever incremented, so a later call continues from where the previous one stopped unless index is
 * set back to 0.
 */
package permission;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import common.AppUtils;

import com.privevia.assemble.permission.guide.DefaultGuideActivity;
import com.privevia.assemble.permission.guide.HuaweiGuideActivity;
import com.privevia.assemble.permission.guide.VivoGuideActivity;

import util.ToastUtil;

public class PermissionGuide {

    /**
     * The next array position to try, shared by all five start methods.
     */
    public static int index = 0;
////////////////////////////////////////////厂商标记组件///////////////////////////////////////
    // 华为各型号
    public static ComponentName[] huaweiComponents = {
            new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
            new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity"),
    };
    // 小米各型号
    public static ComponentName[] miuiComponents = {
            new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")
    };
    // OPPO 各型号
    public static ComponentName[] oppoComponents = {
            new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"),
            new ComponentName("com.coloros.safecenter", "com.coloros.privacypermissionsentry.PermissionTopActivity"),
            new ComponentName("com.oppo.safe","com.oppo.safe.permission.startup.StartupAppListActivity"),
            new ComponentName("com.coloros.oppoguardelf","com.coloros.powermanager.fuelgaue.PowerUsageModelActivity"),
    };

    // 三星各型号
    public static ComponentName[] samsungComponents = {
            new ComponentName("com.samsung.android.sm", "com.samsung.android.sm.app.dashboard.SmartManagerDashBoardActivity"),
            new ComponentName("com.samsung.android.sm_cn", "com.samsung.android.sm_cn.autorun.ui.AutoRunActivity"),
            new ComponentName("com.samsung.android.sm_cn", "com.samsung.android.sm.ui.cstyleboard.SmartManagerDashBoardActivity")
    };
    // VIVO各型号
    public static ComponentName[] vivoComponents = {
            new ComponentName("com.vivo.permissionmanager","com.vivo.permissionmanager.activity.BgStartUpManagerActivity"),
            new ComponentName("com.vivo.permissionmanager","com.vivo.permissionmanager.activity.PurviewTabActivity"),
            new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager"),
            new ComponentName("com.iqoo.secure","com.iqoo.secure.safeguard.PurviewTabActivity"),
            new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity")
    };

    /**
     * 华为手机自启动
     */
    public static void startHuaweiGuide(Context content) {
        // Logs the position about to be tried, which is 0 only on a fresh walk.
        AppUtils.log("start index ：" + index);
        // After both Huawei components have been tried, falls back to the generic guide with true.
        if (index >= huaweiComponents.length) {
            AppUtils.log("start over index out of array：" + index);
            DefaultGuideActivity.start(content, true);
            return;
        }

        try {
            Intent intent = new Intent();
            // NEW_TASK is needed because content may be a non-Activity Context, which cannot start
            // an activity without it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(huaweiComponents[index]);
            // Incremented before startActivity so that a component that fails to launch is skipped
            // when the catch block retries.
            index++;
            content.startActivity(intent);

            // 打开引导界面
            Intent intent2 = new Intent(content, HuaweiGuideActivity.class);
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Started only after the settings screen was started without throwing.
            content.startActivity(intent2);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.log("Exception:" + e.getMessage());
            // Any exception from either startActivity call lands here and tries the next
            // component. Example: if both Huawei entries throw, index goes 0, 1, 2, the third call
            // reaches the fallback, and then the toast below appears twice as the calls return.
            startHuaweiGuide(content);
            ToastUtil.show("找到【自启动】权限并打开");
        }
    }

    /**
     * 小米手机自启动
     */
    public static void startMiuiGuide(Context content) {
        AppUtils.log("start index ：" + index);
        // There is only one component, so a single failure reaches the fallback: index 0 throws
        // after becoming 1, and the retry sees 1 >= 1.
        if (index >= miuiComponents.length) {
            AppUtils.log("start over index out of array：" + index);
            DefaultGuideActivity.start(content, true);
            return;
        }

        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(miuiComponents[index]);
            index++;
            // No guide screen follows for this brand; only the settings screen opens.
            content.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.log("Exception:" + e.getMessage());
            startMiuiGuide(content);
            ToastUtil.show("找到【自启动】权限并打开");
        }
    }

    /**
     * oppo手机自启动
     */
    public static void startOppoGuide(Context content) {
        AppUtils.log("start index ：" + index);
        // With four components, the walk falls back once index reaches 4.
        if (index >= oppoComponents.length) {
            AppUtils.log("start over index out of array：" + index);
            DefaultGuideActivity.start(content, true);
            return;
        }

        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(oppoComponents[index]);
            index++;
            content.startActivity(intent);
            // Passes false after a settings screen opens, while the exhausted path above passes
            // true.
            DefaultGuideActivity.start(content, false);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.log("Exception:" + e.getMessage());
            // An exception from the guide start also lands here and moves on to the next
            // component, even though a settings screen has already opened.
            startOppoGuide(content);
            ToastUtil.show("找到【自启动】权限并打开");
        }
    }

    /**
     * 三星手机自启动
     */
    public static void startSamsungGuide(Context content) {
        AppUtils.log("start index ：" + index);
        // With three components, the walk falls back once index reaches 3.
        if (index >= samsungComponents.length) {
            AppUtils.log("start over index out of array：" + index);
            DefaultGuideActivity.start(content, true);
            return;
        }

        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(samsungComponents[index]);
            index++;
            content.startActivity(intent);
            DefaultGuideActivity.start(content, false);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.log("Exception:" + e.getMessage());
            // Retries first and shows the toast afterwards, as in the other brands.
            startSamsungGuide(content);
            ToastUtil.show("找到【自启动】权限并打开");
        }
    }

    /**
     * vivo手机自启动
     */
    public static void startVivoGuide(Context content) {
        AppUtils.log("start index ：" + index);
        // With five components, the walk falls back once index reaches 5.
        if (index >= vivoComponents.length) {
            AppUtils.log("start over index out of array：" + index);
            DefaultGuideActivity.start(content, true);
            return;
        }


        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Kept in a local so its class name can still be checked after index has moved on.
            ComponentName componentName = vivoComponents[index];
            intent.setComponent(componentName);
            index++;
            content.startActivity(intent);

            // Matches the full class name, so only the permission manager's PurviewTabActivity
            // gets the vivo guide. The iqoo PurviewTabActivity, which has a different package
            // path, gets the generic guide.
            if (componentName.getClassName().equals("com.vivo.permissionmanager.activity.PurviewTabActivity")) {
                Intent intent2 = new Intent(content, VivoGuideActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                content.startActivity(intent2);
            } else {
                DefaultGuideActivity.start(content, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.log("Exception:" + e.getMessage());
            // Any exception, including one from the guide start, moves the walk on to the next
            // vivo component.
            startVivoGuide(content);
            ToastUtil.show("找到【自启动】权限并打开");
        }
    }

}
