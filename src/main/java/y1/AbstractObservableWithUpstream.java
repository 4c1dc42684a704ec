package y1;

import o1.e_2;
import o1.h_2;

/**
 * Keeps the upstream source in r0 for subclasses to subscribe to.
 */
public abstract class a_2<T, U> extends e_2<U> {

    public final h_2<T> r0;

    public a_2(h_2<T> source) {
        this.r0 = source;
    }

}
