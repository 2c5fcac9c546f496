/*
 * onError carries no cause, so a failure can only be reported generically.
 */
package s.c.d.x.h2.p0;

/**
 * Answer of a novel server request: the parsed result, or a transport failure.
 * @param <T> the type of the result
 */
public interface ResultCallback<T> {

    void onResult(T result);

    void onError();
}
