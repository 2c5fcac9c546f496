/*
 * Installs a click handler on the exit-top start-read view that forwards the info captured at
 * construction. The handler looks up view.listener on every tap rather than once.
 */
package sdk.client.base.novel.bookdetail.task;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailStartReadViewLargeExitTop;

import sdk.client.base.novel.bookdetail.listener.StartReadExitTopListener;
import sdk.client.base.novel.data.detail.model.BottomButtonInfo;

/**
 * Posted by the button's bind: presses of the bound button go to its listener with the bound info.
 */
public class StartReadExitTopViewRunnable implements Runnable {
    public final NovelBookDetailStartReadViewLargeExitTop view;
    public final BottomButtonInfo info;

    public StartReadExitTopViewRunnable(NovelBookDetailStartReadViewLargeExitTop view, BottomButtonInfo info) {
        this.view = view;
        this.info = info;
    }

    @Override
    public void run() {
        view.setOnClickListener(v -> {
            // Taps are ignored unless the listener is a StartReadExitTopListener; a null listener
            // fails the check too.
            if (view.listener instanceof StartReadExitTopListener) {
                ((StartReadExitTopListener) view.listener).onClick(info);
            }
        });
    }
}
