/*
 * Gives a lazily created Handler on the main Looper, used to post results and toasts, and a shared
 * cached thread pool for background work.
 */
package util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The main thread's handler and the background executor.
 */
public class MainHandler {
    /**
     * A cached pool starts threads as needed and reuses idle ones, so concurrent requests do not
     * wait in a queue.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    private static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
