/*
 * Receives the outcome of a reader load: a value on success, or an error code and message on
 * failure.
 */
package app.reader.callback;

/** The result of a reader load: the value, or an error code and message. */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onError(int code, String message);
}
