package app.queue;

/**
 * Interface for the asynchronous fusion.
 *
 * @param <T> the value type
 */
public interface FusionQueue<T> extends SimpleQueue<T> {
    /**
     * Establish the fusion between the source and the downstream.
     *
     * @param requestedMode the requested fusion mode
     * @return the established fusion mode
     */
    int requestFusion(int requestedMode);
}
