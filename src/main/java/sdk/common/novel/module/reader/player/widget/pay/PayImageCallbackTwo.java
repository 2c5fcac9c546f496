/*
 * Waiting for layout matters because the cell-3 text's getWidth is 0 before then. Only a minimum
 * is set, so the icon keeps any larger width.
 */
package sdk.common.novel.module.reader.player.widget.pay;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

/**
 * Makes multi-chapter cell 3's tag icon at least as wide as its tag text. Posted after the tag is bound, so the
 * text is laid out.
 */
public class PayImageCallbackTwo implements Runnable {
    public final PayMultiView view;

    public PayImageCallbackTwo(PayMultiView view) {
        this.view = view;
    }

    @Override
    public void run() {
        PayMultiView.getTagIconCell3(view).setMinimumWidth(PayMultiView.getTagTextCell3(view).getWidth());
    }
}
