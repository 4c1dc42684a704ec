/*
 * Checks SplashActivity's start. It fetches the app config and uploads a crash report kept in
 * preferences. It also shows a privacy dialog: confirming stores consent, installs CrashHandler
 * and moves on to login after a delay, while cancelling finishes the activity. The links in the
 * dialog text open H5WebviewActivity pages.
 */
package com.brilavio.autocue.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.brilavio.autocue.R;
import com.privevia.assemble.base.H5WebviewActivity;
import com.privevia.user.login.ui.LoginV3Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import crash.CrashHandler;
import testsupport.AppTest;
import util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTest {

    @Test
    public void storesConfigAndUploadsStoredCrash() throws Exception {
        // The upload reads the stored crash text together with a prepared CrashHandler holding an
        // id and a phone; once the upload is done, the stored text is cleared to empty.
        PrefsHelper.putString("sp_name_crash_info", "sp_key_crash_info", "java.lang.IllegalStateException: boom");
        CrashHandler.instance = new CrashHandler();
        CrashHandler.instance.userId = "12";
        CrashHandler.instance.phone = "13800000012";
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Both conditions are polled together, so the test does not depend on which request
        // finishes first.
        waitFor(() -> "13800138000".equals(PrefsHelper.getString("sp_app_config", "kefu", ""))
                && "".equals(PrefsHelper.getString("sp_name_crash_info", "sp_key_crash_info", "")));
        assertEquals("12", server.crashReports.get(0).get("user_id"));
        assertEquals("13800000012", server.crashReports.get(0).get("user_phone"));
        assertEquals("java.lang.IllegalStateException: boom", server.crashReports.get(0).get("crash_info"));
    }

    @Test
    public void agreeStoresConsentAndMovesOnAfterADelay() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The privacy dialog opens during setup.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(splash.getSharedPreferences("privacy_policy", Context.MODE_PRIVATE).getBoolean("is_agree", false));
        assertSame(CrashHandler.instance, Thread.getDefaultUncaughtExceptionHandler());
        // Nothing has started after 1000 ms, but login has started by 1600 ms, so the delay falls
        // between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(LoginV3Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeClosesAndLinksOpenPages() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        android.widget.TextView tips = dialog.findViewById(R.id.tv_tips);
        // The tips text holds clickable spans: the first opens a fixed content page, the second
        // PrivacyLinks.privacyUrl.
        android.text.style.ClickableSpan[] spans = ((android.text.Spanned) tips.getText())
                .getSpans(0, tips.getText().length(), android.text.style.ClickableSpan.class);
        spans[0].onClick(tips);
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(H5WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://cms.example/content/page?id=226", page.getStringExtra(H5WebviewActivity.EXTRA_URL));
        spans[1].onClick(tips);
        assertEquals(links.PrivacyLinks.privacyUrl, shadowOf(splash).getNextStartedActivity().getStringExtra(H5WebviewActivity.EXTRA_URL));

        // Cancelling finishes the splash screen.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertTrue(splash.isFinishing());
    }
}
