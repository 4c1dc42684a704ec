/*
 * Reads this app's package name, label, version and manifest channel through PackageManager, and
 * launches WeChat if it is installed. Version lookups fall back to an empty name or to 0 when the
 * package info cannot be read.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Package, name, version and channel of this app; opening WeChat.
 */
public class AppInfoUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A null info from getPackageInfo gives an empty string, never null.
        return info == null ? "" : info.versionName;
    }

    public static long getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Gives 0 when getPackageInfo could not read the package.
        return info == null ? 0 : info.versionCode;
    }

    /** The channel from the manifest's meta-data "CHANNEL", "official" when there is none. */
    public static String getChannel(Context context) {
        try {
            // GET_META_DATA is needed, because without it metaData comes back null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && meta.get("CHANNEL") != null) {
                // String.valueOf covers a numeric manifest value, which the Bundle holds as a
                // number rather than a String.
                return String.valueOf(meta.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package falls through to the "official" default below.
            e.printStackTrace();
        }
        return "official";
    }

    /** Opens WeChat; says so when it is not installed. */
    public static void openWeChat(Context context) {
        // getLaunchIntentForPackage returns null when the package is absent or has no launcher
        // activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent == null) {
            ToastUtil.show("未安装微信");
            return;
        }
        // Needed because the context passed in may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
