package s.c.d.x.d2.a;

/**
 * Callback receiving a single value.
 * @param <T> the type of the value
 */
public interface ResultCallback<T> {
    /**
     * Called with the value.
     * @param result the value
     */
    void onResult(T result);
}
