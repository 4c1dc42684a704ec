package crash;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

import util.PrefsHelper;

/**
 * Keeps an uncaught exception's stack trace in prefs (sp_name_crash_info / sp_key_crash_info) for
 * the splash to upload on the next start with the user set by MyApp, then hands the exception on.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static CrashHandler instance;

    public String userId = "";
    public String phone = "";
    public Context context;
    public Thread.UncaughtExceptionHandler defaultHandler;

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        PrefsHelper.putString("sp_name_crash_info", "sp_key_crash_info", writer.toString());
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
