/*
 * Replaces the view's click listener with one that forwards the captured info. view.listener is
 * read at tap time, not when run executes, so a listener set later is still used.
 */
package sdk.client.base.novel.bookdetail.task;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailAddToShelfViewLarge;

import sdk.client.base.novel.bookdetail.listener.AddToShelfListener;
import sdk.client.base.novel.data.detail.model.BottomButtonInfo;

/**
 * Posted by the button's bind: presses of the bound button go to its listener with the bound info.
 */
public class AddToShelfViewRunnable implements Runnable {
    public final NovelBookDetailAddToShelfViewLarge view;
    public final BottomButtonInfo info;

    public AddToShelfViewRunnable(NovelBookDetailAddToShelfViewLarge view, BottomButtonInfo info) {
        this.view = view;
        this.info = info;
    }

    @Override
    public void run() {
        view.setOnClickListener(v -> {
            // Any other listener type, or null, makes the tap do nothing.
            if (view.listener instanceof AddToShelfListener) {
                ((AddToShelfListener) view.listener).onClick(info);
            }
        });
    }
}
