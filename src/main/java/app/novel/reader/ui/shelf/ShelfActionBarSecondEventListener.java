/*
 * On each shelf event, reads the action bar view's current shelf state and passes it back through
 * updateShelfState, so the bar redraws for that state.
 */
package app.novel.reader.ui.shelf;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;

import app.novel.sdk.common.event.EventCallback;
import app.ad.model.AdMeta;

public class ShelfActionBarSecondEventListener implements EventCallback {
    public final NovelAddToBookShelfActionBarView actionBarView;

    public ShelfActionBarSecondEventListener(NovelAddToBookShelfActionBarView view) {
        this.actionBarView = view;
    }

    @Override
    public void onShelfEvent(Object event) {
        // The event must be an AdMeta or null, otherwise this cast throws.
        AdMeta data = (AdMeta) event;
        this.actionBarView.updateShelfState(NovelAddToBookShelfActionBarView.getShelfState(this.actionBarView));
    }
}
