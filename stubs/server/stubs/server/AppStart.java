package stubs.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import network.NetConfig;

/**
 * THE START (an example, not a test): does the host's part. Starts the server stand-in, then the
 * app as a phone would from the manifest's launcher (MyApp, then SplashActivity), and plays a
 * user through the consent dialog and a password sign-in of a demo account to the main screen.
 * Prints each screen it shows with its visible texts and writes PNGs under target/start/.
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    static StubServer server;
    int shot;

    static {
        try {
            server = new StubServer();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        NetConfig.baseUrl = server.baseUrl();
    }

    @Test
    public void start() throws Exception {
        NetConfig.baseUrl = server.baseUrl();
        int userId = server.addUser("13800000000", "123456").getInteger("id");
        server.route("/autocue/addWords", demoScript(userId), null);
        // A phone's package manager gives the manifest's icon (the auto-start guide shows it).
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), app.getDrawable(com.brilavio.autocue.R.drawable.ic_launcher));

        Activity splash = Robolectric.buildActivity(com.brilavio.autocue.ui.SplashActivity.class).setup().get();
        settle(300);
        show(splash);

        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意");
        settle(1600);
        Activity login = next(splash);
        show(login);

        ((TextView) find(login.getWindow().getDecorView(), "et_password_phone")).setText("13800000000");
        ((TextView) find(login.getWindow().getDecorView(), "et_password")).setText("123456");
        ((android.widget.CheckBox) find(login.getWindow().getDecorView(), "checkbox_agree")).setChecked(true);
        find(login.getWindow().getDecorView(), "btn_login_password").performClick();
        settle(1500);
        Activity main = next(splash);
        settle(1500);
        show(main);
        server.stop();
    }

    static java.util.Map<String, String> demoScript(int userId) {
        java.util.Map<String, String> p = new java.util.LinkedHashMap<>();
        p.put("user_id", String.valueOf(userId));
        p.put("name", "开场白");
        p.put("words", "各位观众大家好，欢迎收看本期节目。");
        return p;
    }

    /** Lets background requests answer and the main looper run, for about the given time. */
    static void settle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 100) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    void show(Activity activity) throws Exception {
        System.out.println("== screen: " + activity.getClass().getSimpleName() + " " + texts(activity.getWindow().getDecorView()));
        png(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog: " + dialog.getClass().getSimpleName() + " " + texts(dialog.getWindow().getDecorView()));
            png(dialog.getWindow().getDecorView());
        }
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    static View find(View root, String idName) {
        int id = root.getResources().getIdentifier(idName, "id", "com.brilavio.autocue");
        return root.findViewById(id);
    }

    static boolean click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    void png(View root) throws Exception {
        int width = 720;
        int height = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        dir.mkdirs();
        File file = new File(dir, "screen-" + (++shot) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   wrote " + file);
    }
}
