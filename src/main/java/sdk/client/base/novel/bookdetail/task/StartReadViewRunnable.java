/*
 * Sets the large start-read view's click handler to pass the stored info to its listener. The
 * listener is fetched fresh on each tap, so replacing it later takes effect.
 */
package sdk.client.base.novel.bookdetail.task;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailStartReadViewLarge;

import sdk.client.base.novel.bookdetail.listener.StartReadListener;
import sdk.client.base.novel.data.detail.model.BottomButtonInfo;

/**
 * Posted by the button's bind: presses of the bound button go to its listener with the bound info.
 */
public class StartReadViewRunnable implements Runnable {
    public final NovelBookDetailStartReadViewLarge view;
    public final BottomButtonInfo info;

    public StartReadViewRunnable(NovelBookDetailStartReadViewLarge view, BottomButtonInfo info) {
        this.view = view;
        this.info = info;
    }

    @Override
    public void run() {
        view.setOnClickListener(v -> {
            // Nothing happens for a null listener or one of another class.
            if (view.listener instanceof StartReadListener) {
                ((StartReadListener) view.listener).onClick(info);
            }
        });
    }
}
