/*
 * load runs on whichever thread calls execute; only the delivery is posted to the main looper. The
 * callback field is read when the post runs, so clearing it before then drops the answer.
 */
package novel.core.base.story.request.base;

import android.os.Handler;
import android.os.Looper;

import s.c.d.x.h2.p0.ResultCallback;

/**
 * A pay-service request whose parsed answer reaches the callback on the main thread (onError when
 * there is none).
 */
public abstract class BuyInfoLoader<T> {
    public ResultCallback<T> callback;

    /** Asks the pay service and parses its answer; null when there is none. */
    protected abstract T load();

    public void execute() {
        T result = load();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) {
                return;
            }
            if (result != null) {
                callback.onResult(result);
            } else {
                callback.onError();
            }
        });
    }
}
