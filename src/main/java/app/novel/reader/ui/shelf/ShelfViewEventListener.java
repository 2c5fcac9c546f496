/*
 * On each shelf event, reads the add-to-shelf view's current shelf state and passes it back
 * through updateShelfState, so the view redraws.
 */
package app.novel.reader.ui.shelf;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfView;

import app.novel.sdk.common.event.EventCallback;
import app.ad.model.AdTracker;

public class ShelfViewEventListener implements EventCallback {
    public final NovelAddToBookShelfView shelfView;

    public ShelfViewEventListener(NovelAddToBookShelfView view) {
        this.shelfView = view;
    }

    @Override
    public void onShelfEvent(Object event) {
        // The event must be an AdTracker or null, otherwise this cast throws.
        AdTracker data = (AdTracker) event;
        this.shelfView.updateShelfState(NovelAddToBookShelfView.getShelfState(this.shelfView));
    }
}
