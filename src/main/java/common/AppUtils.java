/*
 * Static helpers that log under the tag autocue with the thread name prefixed, and that convert dp
 * or sp to pixels using appContext's display metrics.
 */
package common;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;

/**
 * The application context set once by MyApp, the app's log and the dp/sp conversions.
 */
public class AppUtils {
    public static final String TAG = "autocue";

    /**
     * Must be set before dpToPx or spToPx run, since both read its resources.
     */
    public static Context appContext;

    public static void log(String msg) {
        Log.d(TAG, formatMessage(msg));
    }

    public static void logError(Throwable e) {
        // String.valueOf turns a null message into the text null; the throwable is logged with its
        // stack trace.
        Log.e(TAG, formatMessage(String.valueOf(e.getMessage())), e);
    }

    public static void logStackTrace(StackTraceElement[] trace) {
        for (StackTraceElement element : trace) {
            Log.d(TAG, "    at " + element);
        }
    }

    public static String formatMessage(String msg) {
        // On the main thread, hi becomes [main] hi.
        return "[" + Thread.currentThread().getName() + "] " + msg;
    }

    public static int dpToPx(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                appContext.getResources().getDisplayMetrics()));
    }

    /**
     * sp uses the scaled density, which includes the user's font size setting.
     */
    public static int spToPx(float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                appContext.getResources().getDisplayMetrics()));
    }
}
