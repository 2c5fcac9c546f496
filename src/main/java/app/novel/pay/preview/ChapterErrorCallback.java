/*
 * Response handler that ignores the string it receives and reports failure to the wrapped
 * PayCallback through onError. The service argument is not kept.
 */
package app.novel.pay.preview;

import s.c.d.x.g2.ResponseHandler;

public class ChapterErrorCallback implements ResponseHandler {
    public final PayCallback callback;

    public ChapterErrorCallback(PayService service, PayCallback u) {
        this.callback = u;
    }

    @Override
    public void handle(Object o) {
        String ret = (String) o;
        callback.onError();
    }
}
