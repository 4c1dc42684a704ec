package app.queue;

/**
 * The simplified queue interface
 *
 * @param <T> the value type
 */
public interface SimpleQueue<T> {

    boolean offer(T value);

    /**
     * Unlike java.util.Queue, poll may throw a checked exception to the caller.
     */
    T poll() throws Exception;

    boolean isEmpty();

    void clear();
}
