/*
 * Callbacks through which each InnerQueuedObserver reports its subscription, values, errors and
 * completion to a parent.
 */
package app.rx.operators;

import io.reactivex.internal.observers.InnerQueuedObserver;

public interface InnerQueueListener<T> {

    void onInnerNext(InnerQueuedObserver<T> inner, T value);

    void onInnerError(InnerQueuedObserver<T> inner, Throwable e);

    void onInnerComplete();

    void onInnerSubscribe(InnerQueuedObserver<T> inner);

}
