/*
 * Sets status bar looks on an Activity's window. setTransparent draws the content under a
 * transparent bar, setLightMode turns dark icons on or off, and setStatusBar makes the bar white
 * with dark icons.
 */
package util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar looks: transparent over the content, light (dark icons) or plain.
 */
public class StatusBarUtil {

    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // DRAWS_SYSTEM_BAR_BACKGROUNDS, with the translucent flag cleared, is what lets
        // setStatusBarColor take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Replaces all system UI flags, which clears a light-status-bar flag set earlier. Call
        // setLightMode after this.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setLightMode(Activity activity, boolean light) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23 on. On older versions the icons stay
        // as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Sets or clears only the light-status-bar bit and keeps the other flags unchanged.
            flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }

    /** A white status bar with dark icons. */
    public static void setStatusBar(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.WHITE);
        setLightMode(activity, true);
    }

    /**
     * Same as setTransparent.
     */
    public static void init(Activity activity) {
        setTransparent(activity);
    }

    /**
     * Same as setStatusBar.
     */
    public static void setup(Activity activity) {
        setStatusBar(activity);
    }
}
