/*
 * Response handler that calls onSelected(1) on the wrapped PayCallback, whatever string arrives.
 * The service argument is not kept.
 */
package app.novel.pay.preview;

import s.c.d.x.g2.ResponseHandler;

public class ChapterNumberCallback implements ResponseHandler {
    public final PayCallback callback;

    public ChapterNumberCallback(PayService service, PayCallback u) {
        this.callback = u;
    }

    @Override
    public void handle(Object o) {
        String chapterText = (String) o;
        callback.onSelected(1);
    }
}
