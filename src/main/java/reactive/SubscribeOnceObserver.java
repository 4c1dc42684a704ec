package reactive;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.ProtocolViolationException;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import rxutil.RxUtils;

/**
 * An observer that keeps its upstream {@link Disposable} and reports a protocol violation
 * when it is subscribed more than once.
 *
 * @param <T> the value type
 */
public abstract class SubscribeOnceObserver<T> implements Observer<T>, Disposable {
    /**
     * The active subscription.
     */
    public final AtomicReference<Disposable> disposable = new AtomicReference<>();

    /**
     * Accepts only the first subscription. A second one is disposed straight away.
     */
    @Override
    public final void onSubscribe(Disposable subscription) {
        // Taken from getClass so that the message names the concrete subclass.
        Class<?> type = getClass();
        // A null subscription throws NullPointerException before any state changes.
        Objects.requireNonNull(subscription, "next is null");
        if (!disposable.compareAndSet(null, subscription)) {
            subscription.dispose();
            // If dispose() has already run, the slot holds DISPOSED and a late subscription is
            // dropped silently. Otherwise a protocol violation is reported.
            if (disposable.get() != DisposableHelper.DISPOSED) {
                String name = type.getName();
                RxUtils.reportError(new ProtocolViolationException("It is not allowed to subscribe with a(n) "
                        + name + " multiple times. Please create a fresh instance of " + name
                        + " and subscribe that to the target source instead."));
            }
        }
    }

    @Override
    public final void dispose() {
        // Disposes the stored subscription and leaves the DISPOSED marker, so later subscriptions
        // are disposed on arrival.
        DisposableHelper.dispose(disposable);
    }

}
