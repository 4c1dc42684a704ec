/*
 * Calls MyApp.onCreate directly to check start-up. On a clean start it stores default board
 * settings, opens the database and leaves the crash handler uninstalled. After privacy consent and
 * a saved user, it keeps the stored settings, installs CrashHandler with the user's phone and
 * sends an OPEN_APP track. Each test prepares preferences, DiskCache or UserStore before the call,
 * because onCreate reads them.
 */
package com.brilavio.autocue.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.brilavio.autocue.cache.BoardParams;
import com.brilavio.autocue.greendao.DbManager;
import com.privevia.user.api.domain.UserDO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cache.DiskCache;
import app.user.UserStore;
import crash.CrashHandler;
import testsupport.AppTest;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest extends AppTest {

    @Test
    public void startStoresDefaultsOpensDbAndWaitsForConsent() {
        // Removing the entry and clearing the default handler makes the outcome depend only on
        // this onCreate call.
        DiskCache.INSTANCE.remove("BoardParams");
        Thread.setDefaultUncaughtExceptionHandler(null);
        ((MyApp) RuntimeEnvironment.getApplication()).onCreate();
        BoardParams defaults = DiskCache.INSTANCE.get("BoardParams");
        assertEquals("#ffffff", defaults.getTextColor());
        assertEquals("#000000", defaults.getBackgroundColor());
        assertEquals("portrait", defaults.getScreenOrientation());
        assertEquals(16, defaults.getTextSize());
        // addWords returning a value rather than failing shows that the database was opened.
        assertNotNull(DbManager.getInst().addWords("t", "w"));
        // Without consent, the crash handler is not installed.
        assertFalse(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);

        // A changed size stored before the second start must survive it, so defaults are not
        // written over an existing entry.
        defaults.setTextSize(40);
        DiskCache.INSTANCE.put("BoardParams", defaults);
        // The is_agree flag in the privacy_policy preferences is the consent that the second start
        // checks.
        RuntimeEnvironment.getApplication().getSharedPreferences("privacy_policy", Context.MODE_PRIVATE).edit().putBoolean("is_agree", true).commit();
        UserDO user = new UserDO();
        user.id = server.addUser("13800000001", "123456").getInteger("id");
        user.phone = "13800000001";
        UserStore.saveUser(user);
        ((MyApp) RuntimeEnvironment.getApplication()).onCreate();

        assertEquals(40, ((BoardParams) DiskCache.INSTANCE.get("BoardParams")).getTextSize());
        // Keys that differ only in Chinese keep entries of their own.
        DiskCache.INSTANCE.put("台本甲", "一");
        DiskCache.INSTANCE.put("台本乙", "二");
        assertEquals("一", DiskCache.INSTANCE.get("台本甲"));
        // After consent, the default handler is the shared CrashHandler instance, and it holds the
        // stored user's phone.
        assertSame(CrashHandler.instance, Thread.getDefaultUncaughtExceptionHandler());
        assertEquals("13800000001", CrashHandler.instance.phone);
    }

    @Test
    public void signedInStartSendsOpenAppTrack() throws Exception {
        UserDO user = new UserDO();
        user.id = 9;
        user.phone = "13800000009";
        UserStore.saveUser(user);
        ((MyApp) RuntimeEnvironment.getApplication()).onCreate();
        // The track is sent asynchronously, so the test polls the server until it arrives.
        waitFor(() -> !server.tracks.isEmpty());
        assertEquals("OPEN_APP", server.tracks.get(0).get("track_type"));
        assertTrue(server.paths.contains("/user/addUserTrack"));
    }
}
