/*
 * Run directly after binding, the text would report width 0 and give a zero minimum. A minimum
 * width only stops shrinking, so a wider icon keeps its size.
 */
package sdk.common.novel.module.reader.player.widget.pay;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

/**
 * Makes multi-chapter cell 0's tag icon at least as wide as its tag text. Posted after the tag is bound, so the
 * text is laid out.
 */
public class CellZeroTagIconTask implements Runnable {
    public final PayMultiView view;

    public CellZeroTagIconTask(PayMultiView view) {
        this.view = view;
    }

    @Override
    public void run() {
        PayMultiView.getTagIconCell0(view).setMinimumWidth(PayMultiView.getTagTextCell0(view).getWidth());
    }
}
