/*
 * Base for overlay windows added straight to the window manager. The constructor sets up shared
 * layout params, with overlay type, flags and top-left gravity; subclasses supply the view and
 * react in onShow and onHide. show adds the view once and attaches a drag listener that moves the
 * window by changing these same layout params; hide removes it. Static helpers check and request
 * the overlay permission that adding the view needs.
 */
package app.floatwindow;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import common.AppUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class FloatWindow {
    public final WindowManager windowManager = (WindowManager) AppUtils.appContext.getSystemService(Context.WINDOW_SERVICE);
    public final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    public View view;


    /**
     * Guards show against adding the view twice; it turns true only after addView succeeds.
     */
    public boolean shown;

    public abstract View createView();

    public abstract void onShow();

    public abstract void onHide();

    public void hide() {
        try {
            // shown is cleared before removal, so even if removeView throws the window counts as
            // hidden and a later show rebuilds it.
            shown = false;
            onHide();
            windowManager.removeView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show() {
        if (shown) {
            return;
        }
        try {
            // A new view is built on every show, so state held in the old view is lost between
            // shows.
            view = createView();
            windowManager.addView(view, layoutParams);
            if (view != null) {
                view.setOnTouchListener(new WindowDragListener(this));
            }
            shown = true;
            // onShow runs only after the view is attached, so subclasses can update views that are
            // already on screen.
            onShow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public FloatWindow() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.x = 0;
        layoutParams.y = 0;

        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

        // From API 26 apps must use the application overlay type; older versions use the system
        // error type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
        // 适配 VIVO 和 OPPO
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.equalsIgnoreCase("vivo")
                || manufacturer.equalsIgnoreCase("oppo")) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // Below API 26 these makers get the system alert type instead of the system error
                // default.
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }
        }


        // Not focusable plus not touch modal lets touches outside the window and key input reach
        // the apps behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;

        layoutParams.format = PixelFormat.RGBA_8888;
    }

    public static boolean hasOverlayPermission(Context ctx) {
        boolean ret = false;
        Context context = ctx.getApplicationContext();
        // Below API 23 the overlay app-op is checked by reflection; any reflection failure is
        // treated as permission granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { // version < 23
            final AppOpsManager appOpsMgr = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Method method = AppOpsManager.class.getMethod("checkOpNoThrow", new Class[]{
                        int.class, int.class, String.class});
                method.setAccessible(true);
                final int callerUid = Binder.getCallingUid();
                // 24 is AppOpsManager.OP_SYSTEM_ALERT_WINDOW
                int mode = (Integer) method.invoke(appOpsMgr, 24,
                        callerUid, context.getPackageName());
                ret = (mode == AppOpsManager.MODE_ALLOWED);
            } catch (NoSuchMethodException | InvocationTargetException | ClassCastException e) {
                e.printStackTrace();
                ret = true;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                ret = true;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 the platform check decides.
            ret = Settings.canDrawOverlays(context);
        } else {
            ret = true;
        }
        return ret;
    }

    public static void requestOverlayPermission(Context ctx) {
        // Opens the system overlay permission screen for this package; the new-task flag lets this
        // start from a non-activity context.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:" + ctx.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }


}
