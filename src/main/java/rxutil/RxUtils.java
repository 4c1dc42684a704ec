/*
 * Two RxJava 2 helpers. requireScheduler gets a scheduler from a callable and refuses null.
 * reportError wraps unfamiliar error types and passes the error to the current thread's
 * uncaught-exception handler.
 */
package rxutil;

import io.reactivex.Scheduler;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class RxUtils {

    public static Scheduler requireScheduler(Callable<Scheduler> defaultScheduler) {
        try {
            Scheduler scheduler = defaultScheduler.call();
            // A null result throws NullPointerException, which the catch rethrows unchanged:
            // wrapOrThrow returns runtime exceptions as they are, throws Errors and wraps checked
            // exceptions in RuntimeException.
            Objects.requireNonNull(scheduler, "Scheduler Callable result can't be null");
            return scheduler;
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    public static void reportError(Throwable throwable) {
        if (throwable == null) {
            // A null error is replaced, so the handler always receives a Throwable.
            throwable = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else {
            // These types pass through unchanged; any other error is wrapped in
            // UndeliverableException, which keeps it as the cause.
            boolean check = throwable instanceof OnErrorNotImplementedException
                    || throwable instanceof MissingBackpressureException
                    || throwable instanceof IllegalStateException
                    || throwable instanceof NullPointerException
                    || throwable instanceof IllegalArgumentException
                    || throwable instanceof CompositeException;

            if (!check) {
                throwable = new UndeliverableException(throwable);
            }
        }

        // The trace is printed before the handoff, so it appears whatever the handler does.
        throwable.printStackTrace();

        Thread thread = Thread.currentThread();
        // The handler is called directly on this thread instead of the error being thrown.
        thread.getUncaughtExceptionHandler().uncaughtException(thread, throwable);
    }
}
