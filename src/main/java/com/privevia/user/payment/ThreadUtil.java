/*
 * Holds one lazily created instance whose constructor sets up the shared static executor, a pool
 * of four threads. Callers must call getInstance before using executor, because the field stays
 * null until then.
 */
package com.privevia.user.payment;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ThreadUtil extends Application {
    public static ThreadUtil instance;
    public static Executor executor;
    private ThreadUtil() {
        new Handler(Looper.getMainLooper());
        executor = Executors.newFixedThreadPool(4);
    }

    public static ThreadUtil getInstance() {
        if (instance == null) {
            synchronized (ThreadUtil .class) {
                if (instance == null) {
                    instance = new ThreadUtil();
                }
            }
        }
        return instance;
    }
}
