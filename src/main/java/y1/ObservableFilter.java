/*
 * Subscribing wraps each downstream observer in its own FilterObserver, which tests every upstream
 * item with the predicate and forwards only matches. When fused, the downstream drains items
 * through poll, which skips rejected ones. A predicate exception in onNext is logged, disposes the
 * upstream, and is reported through onError.
 */
package y1;

import common.AppUtils;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.observers.BasicFuseableObserver;

/**
 * Passes on only the items for which the predicate returns true.
 */
public final class ObservableFilter<T> extends AbstractObservableWithUpstream<T, T> {

    public final Predicate<? super T> predicate;

    public ObservableFilter(ObservableSource<T> source, Predicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Observer<? super T> s) {
        // Each subscriber gets its own FilterObserver wrapping it together with the predicate.
        source.subscribe(new FilterObserver<>(s, predicate));
    }

    public static final class FilterObserver<T> extends BasicFuseableObserver<T, T> {
        public final Predicate<? super T> predicate;

        public FilterObserver(Observer<? super T> actual, Predicate<? super T> predicate) {
            super(actual);
            this.predicate = predicate;
        }

        @Override
        public void onNext(T t) {
            // In fused mode values are pulled through poll() instead
            if (sourceMode != 0) {
                // A null is passed as the signal for the downstream to drain poll(), where the
                // predicate is applied.
                downstream.onNext(null);
                return;
            }
            boolean match = false;
            try {
                match = predicate.test(t);
            } catch (Throwable e) {
                AppUtils.logError(e);
                upstream.dispose();
                onError(e);
                return;
            }
            if (match) {
                downstream.onNext(t);
            }
        }

        @Override
        public int requestFusion(int mode) {
            // The boundary-aware variant refuses fusion when the request carries the boundary
            // flag, so the predicate inside poll() is not moved onto another thread.
            return transitiveBoundaryFusion(mode);
        }

        @Override
        public T poll() throws Exception {
            while (true) {
                T t = qd.poll();
                // A null return ends the loop and is passed on as "nothing available". Rejected
                // items are skipped until one passes, and predicate exceptions propagate out of
                // poll.
                if ((t == null) || predicate.test(t)) {
                    return t;
                }
            }
        }
    }
}
