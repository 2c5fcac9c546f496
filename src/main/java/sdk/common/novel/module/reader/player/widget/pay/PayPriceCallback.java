/*
 * Sizes the active tag icon from its text once layout has given the text a width. Run earlier,
 * getWidth would be 0 and the minimum would be 0.
 */
package sdk.common.novel.module.reader.player.widget.pay;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

/**
 * Makes the custom-count cell's tag icon at least as wide as its tag text. Posted after the tag is bound, so the
 * text is laid out.
 */
public class PayPriceCallback implements Runnable {
    public final PayMultiView view;

    public PayPriceCallback(PayMultiView view) {
        this.view = view;
    }

    @Override
    public void run() {
        PayMultiView.getActiveTagIcon(view).setMinimumWidth(PayMultiView.getActiveTagText(view).getWidth());
    }
}
