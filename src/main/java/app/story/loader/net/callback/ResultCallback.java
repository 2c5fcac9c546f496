/*
 * The default onFail routes a request's generic failure into onError, so implementers write only
 * onSuccess and onError.
 */
package app.story.loader.net.callback;

import ixvetro.client.core.reader.request.net.BaseRequest;

/** The answer of a story request: its parsed result, or an error. A novel-host request's failure is an error. */
public interface ResultCallback extends BaseRequest.Callback {
    void onSuccess(Object result);

    void onError();

    @Override
    default void onFail() {
        onError();
    }
}
