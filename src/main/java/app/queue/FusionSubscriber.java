package app.queue;

/**
 * A fusion queue that also implements n3.c_2; it declares no members of its own.
 */
public interface FusionSubscriber<T> extends FusionQueue<T>, n3.c_2 {
}
