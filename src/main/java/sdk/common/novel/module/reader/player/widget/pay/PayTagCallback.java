/*
 * Posting lets the cell-4 tag text be measured first, since an unlaid view reports width 0. The
 * icon may end up wider than its text, never narrower.
 */
package sdk.common.novel.module.reader.player.widget.pay;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

/**
 * Makes multi-chapter cell 4's tag icon at least as wide as its tag text. Posted after the tag is bound, so the
 * text is laid out.
 */
public class PayTagCallback implements Runnable {
    public final PayMultiView view;

    public PayTagCallback(PayMultiView view) {
        this.view = view;
    }

    @Override
    public void run() {
        PayMultiView.getTagIconCell4(view).setMinimumWidth(PayMultiView.getTagTextCell4(view).getWidth());
    }
}
