/*
 * Wraps a d_2 source, kept in the final field s0, as a b_2.
 */
package x1;

import o1.b_2;
import o1.d_2;

public final class a_2<T> extends b_2<T> {
    public final d_2<T> s0;

    public a_2(d_2<T> source) {
        this.s0 = source;
    }
}
