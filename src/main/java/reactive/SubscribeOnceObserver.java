package reactive;

import io.reactivex.exceptions.ProtocolViolationException;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import stream.ValueObserver;

import disposal.Releasable;

import rxutil.RxUtils;

/**
 * An observer that keeps its upstream {@link Releasable} and reports a protocol violation
 * when it is subscribed more than once.
 *
 * @param <T> the value type
 */
public abstract class SubscribeOnceObserver<T> implements ValueObserver<T>, Releasable {
    /**
     * The active subscription.
     */
    public final AtomicReference<Releasable> disposable = new AtomicReference<>();

    /**
     * Accepts only the first subscription. A second one is disposed straight away.
     */
    @Override
    public final void onSubscribe(Releasable subscription) {
        AtomicReference current = this.disposable;
        // Taken from getClass so that the message names the concrete subclass.
        Class<?> type = getClass();
        // A null subscription throws NullPointerException before any state changes.
        Objects.requireNonNull(subscription, "next is null");
        if (!current.compareAndSet(null, subscription)) {
            subscription.dispose();
            // If dispose() has already run, the slot holds DISPOSED and a late subscription is
            // dropped silently. Otherwise a protocol violation is reported.
            if (current.get() != DisposableHelper.DISPOSED) {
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
