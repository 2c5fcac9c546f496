/*
 * HttpResponseCallback that ignores success data and, by inheritance, errors.
 */
package app.net.callback;

public class SimpleHttpCallback<T> extends HttpResponseCallback<T> {

    @Override
    public void onSuccess(T data) {

    }
}
