package y1;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * Keeps the upstream source for subclasses to subscribe to.
 */
public abstract class AbstractObservableWithUpstream<T, U> extends Observable<U> {

    public final ObservableSource<T> source;

    public AbstractObservableWithUpstream(ObservableSource<T> source) {
        this.source = source;
    }

}
