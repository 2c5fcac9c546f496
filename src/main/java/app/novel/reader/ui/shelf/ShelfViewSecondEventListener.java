/*
 * On each shelf event, reads the add-to-shelf view's current shelf state and passes it back
 * through updateShelfState, so the view redraws.
 */
package app.novel.reader.ui.shelf;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfView;

import app.novel.sdk.common.event.EventCallback;
import app.ad.model.AdMeta;

public class ShelfViewSecondEventListener implements EventCallback {
    public final NovelAddToBookShelfView shelfView;

    public ShelfViewSecondEventListener(NovelAddToBookShelfView view) {
        this.shelfView = view;
    }

    @Override
    public void onShelfEvent(Object event) {
        // The event must be an AdMeta or null, otherwise this cast throws.
        AdMeta data = (AdMeta) event;
        this.shelfView.updateShelfState(NovelAddToBookShelfView.getShelfState(this.shelfView));
    }
}
