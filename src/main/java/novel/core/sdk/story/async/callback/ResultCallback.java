/*
 * onFail carries no reason, so a caller learns only that the load failed, not why.
 */
package novel.core.sdk.story.async.callback;

/** The result of a load: the value, or a failure. */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFail();
}
