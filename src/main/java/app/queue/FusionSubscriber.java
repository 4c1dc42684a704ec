package app.queue;

import org.reactivestreams.Subscription;

/**
 * A fusion queue that also implements Subscription; it declares no members of its own.
 */
public interface FusionSubscriber<T> extends FusionQueue<T>, Subscription {
}
