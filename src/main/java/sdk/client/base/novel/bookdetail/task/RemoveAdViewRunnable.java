/*
 * When run, sets a click listener that hands the captured info to the view's listener. The
 * listener field is checked on each tap, so it may be assigned after this runs.
 */
package sdk.client.base.novel.bookdetail.task;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailRemoveAdViewSmall;

import sdk.client.base.novel.bookdetail.listener.RemoveAdListener;
import sdk.client.base.novel.data.detail.model.BottomButtonInfo;

/**
 * Posted by the button's bind: presses of the bound button go to its listener with the bound info.
 */
public class RemoveAdViewRunnable implements Runnable {
    public final NovelBookDetailRemoveAdViewSmall view;
    public final BottomButtonInfo info;

    public RemoveAdViewRunnable(NovelBookDetailRemoveAdViewSmall view, BottomButtonInfo info) {
        this.view = view;
        this.info = info;
    }

    @Override
    public void run() {
        view.setOnClickListener(v -> {
            // A null or differently typed listener turns the tap into a no-op.
            if (view.listener instanceof RemoveAdListener) {
                ((RemoveAdListener) view.listener).onClick(info);
            }
        });
    }
}
