/*
 * Base class for an Observer operator that sits between an upstream and a downstream and also acts
 * as the queue the downstream can poll. onSubscribe stores the upstream, keeps it as the queue
 * when it is a FusionDisposableQueue, and then passes this object downstream. The done flag lets
 * at most one terminal event through. onNext, poll and requestFusion are left to subclasses, while
 * clear and isEmpty delegate to the upstream queue.
 */
package app.rx.operators;

import app.queue.FusionDisposableQueue;
import app.queue.FusionQueue;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.fuseable.QueueFuseable;
import io.reactivex.plugins.RxJavaPlugins;

public abstract class BasicFuseSubscriber<T, R> implements Observer<T>, FusionDisposableQueue<R> {

    public final Observer<? super R> downstream;

    public Disposable upstream;

    public FusionDisposableQueue<T> queue;

    public boolean done;

    /**
     * Stays 0 until requestUpstreamFusion agrees on a mode with the upstream queue.
     */
    public int sourceMode;

    public BasicFuseSubscriber(Observer<? super R> downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void onSubscribe(Disposable upstream) {
        // A second onSubscribe is rejected by DisposableHelper.validate and never reaches the
        // downstream.
        if (DisposableHelper.validate(this.upstream, upstream)) {
            this.upstream = upstream;

            if (upstream instanceof FusionDisposableQueue) {
                queue = (FusionDisposableQueue<T>)upstream;
            }

            // The queue is set before this call, so a fusion request made by the downstream during
            // onSubscribe can reach the upstream.
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void dispose() {
        upstream.dispose();
    }

    @Override
    public void onError(Throwable t) {
        // An error after termination goes to RxJavaPlugins.onError, so the downstream sees at most
        // one terminal event.
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }
        done = true;

        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;

        downstream.onComplete();
    }

    /**
     * Passes the requested mode on to the upstream queue, unless the BOUNDARY flag is set,
     * and remembers a non-zero established mode.
     */
    public final int requestUpstreamFusion(int requestedMode) {
        FusionQueue<T> queue = this.queue;
        if (queue != null && (requestedMode & QueueFuseable.BOUNDARY) == 0) {
            int m = queue.requestFusion(requestedMode);
            if (m != 0) {
                // A refusal (0) leaves any earlier mode unchanged.
                sourceMode = m;
            }
            return m;
        }
        return 0;
    }

    @Override
    public void clear() {
        // clear and isEmpty expect queue to be set, which happens only when the upstream was a
        // FusionDisposableQueue.
        queue.clear();
    }

    @Override
    public boolean isEmpty() {
        return queue.isEmpty();
    }

    @Override
    public final boolean offer(R value) {
        // In fused mode the downstream only polls, so values are never offered to this queue.
        throw new UnsupportedOperationException("Should not be called!");
    }
}
