/*
 * Result sink: one success value or one ApiException per request.
 */
package app.net.callback;

import com.meltara.speech.exception.ApiException;

public interface ResultCallback<T> {

    void onSuccess(T data);

    void onError(ApiException e);
}
