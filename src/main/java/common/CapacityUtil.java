package common;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import permission.PermissionRequestDialog;
import util.ClickThrottle;

/**
 * Default script names, the current time, exact decimal arithmetic and the pending permission
 * callback that PermissionRequestActivity answers.
 */
public class CapacityUtil {

    public static PermissionRequestDialog.PermissionResultCallback callback;

    public static String getCurrentTime() {
        return ClickThrottle.formatTime(System.currentTimeMillis());
    }

    /** A script name from the current time, e.g. 台本20240101120000. */
    public static String defaultName() {
        return "台本" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    /** The smallest power of two that is at least value. */
    public static int toPowerOfTwo(int value) {
        int n = 1;
        while (n < value) {
            n <<= 1;
        }
        return n;
    }

    public static double multiply(double a, double b) {
        return new BigDecimal(Double.toString(a)).multiply(new BigDecimal(Double.toString(b))).doubleValue();
    }

    public static double divide(double a, double b) {
        return new BigDecimal(Double.toString(a)).divide(new BigDecimal(Double.toString(b)), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
