/*
 * Registered on the event bus for AdConfig events. Each event posts a new AddToShelfViewRunnable
 * built from the view and info held here, so the click handler is installed again.
 */
package sdk.client.base.novel.bookdetail.task;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailAddToShelfViewLarge;

import app.ad.model.AdConfig;
import sdk.client.base.bus.EventBus;
import sdk.client.base.novel.data.detail.model.BottomButtonInfo;

/**
 * When the ad settings change, the add-to-shelf button takes its bound info again.
 */
public class AddToShelfEventCallback implements EventBus.Callback<AdConfig> {
    public final NovelBookDetailAddToShelfViewLarge view;
    public final BottomButtonInfo info;

    public AddToShelfEventCallback(NovelBookDetailAddToShelfViewLarge view, BottomButtonInfo info) {
        this.view = view;
        this.info = info;
    }

    @Override
    public void onEvent(AdConfig event) {
        // View.post defers the work to the view's message queue, so an event posted from another
        // thread never touches the view directly.
        view.post(new AddToShelfViewRunnable(view, info));
    }
}
