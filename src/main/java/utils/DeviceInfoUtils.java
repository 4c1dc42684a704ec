package utils;

import android.content.Context;
import android.os.Build;

/**
 * A one-line description of the device for the server.
 */
public class DeviceInfoUtils {

    public static String getDeviceInfo(Context context) {
        return Build.BRAND + "|" + Build.MODEL + "|Android " + Build.VERSION.RELEASE + "|SDK " + Build.VERSION.SDK_INT;
    }
}
