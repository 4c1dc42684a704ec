package y1;

import common.AppUtils;

import o1.h_2;
import o1.i_2;

import s1.g_2;

/**
 * Passes on only the items for which predicate s0 returns true.
 */
public final class b_2<T> extends y1.a_2<T, T> {

    public final g_2<? super T> s0;

    public b_2(h_2<T> source, g_2<? super T> predicate) {
        super(source);
        this.s0 = predicate;
    }

    @Override
    public void d(i_2<? super T> s) {
        // Each subscriber gets its own a_2 wrapping it together with the predicate.
        r0.a(new a_2<>(s, s0));
    }

    public static final class a_2<T> extends w1.a_2<T, T> {
        public final g_2<? super T> w0;

        public a_2(i_2<? super T> actual, g_2<? super T> predicate) {
            super(actual);
            this.w0 = predicate;
        }

        @Override
        public void onNext(T t) {
            // In fused mode values are pulled through poll() instead
            if (v0 != 0) {
                // null here is only a wake-up signal; filtering then happens in poll().
                r0.onNext(null);
                return;
            }
            boolean match = false;
            try {
                match = w0.test(t);
            } catch (Throwable e) {
                AppUtils.logError(e);
                s0.dispose();
                onError(e);
                return;
            }
            if (match) {
                r0.onNext(t);
            }
        }

        @Override
        public int requestFusion(int mode) {
            return a(mode);
        }

        @Override
        public T poll() throws Exception {
            while (true) {
                T t = t0.poll();
                // Rejected items are skipped in the loop. A null means the queue is empty, and a
                // predicate exception propagates to the caller.
                if ((t == null) || w0.test(t)) {
                    return t;
                }
            }
        }
    }
}
