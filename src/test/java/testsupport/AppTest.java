package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import java.util.concurrent.Callable;

import common.AppUtils;
import network.NetConfig;
import stubs.server.StubServer;

/**
 * Starts the stand-in server, points the app's network setting at it, and waits for answers by
 * idling the main looper.
 */
public abstract class AppTest {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        NetConfig.baseUrl = server.baseUrl();
        AppUtils.appContext = RuntimeEnvironment.getApplication();
        // The clock restarts for each test while the click throttle keeps its last click.
        java.lang.reflect.Field last = util.ClickThrottle.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -util.ClickThrottle.MIN_INTERVAL);
    }

    /** The latest toast, once the main looper has shown it. */
    protected static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @After
    public void stopServer() {
        server.stop();
        NetConfig.baseUrl = null;
    }

    /** Idles the main looper until the condition holds (at most 10 s). */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
