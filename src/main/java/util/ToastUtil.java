/*
 * Posts every toast through MainHandler's main-thread handler, so any thread may call show or
 * showLong.
 */
package util;

import android.widget.Toast;

import common.AppUtils;

/**
 * Toasts on the main thread, whichever thread asks.
 */
public class ToastUtil {

    public static void show(final String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(final String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    private static void showToast(final String msg, final int duration) {
        MainHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Uses the application context, so the toast holds no Activity.
                Toast.makeText(AppUtils.appContext, msg, duration).show();
            }
        });
    }
}
