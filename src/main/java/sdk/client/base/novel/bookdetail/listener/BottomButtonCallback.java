/*
 * Called by AddToShelfListener on each press, with the info its button was bound with.
 */
package sdk.client.base.novel.bookdetail.listener;

import sdk.client.base.novel.data.detail.model.BottomButtonInfo;

/**
 * The book detail page, told when its add-to-shelf button is pressed.
 */
public interface BottomButtonCallback {
    void onAddToShelf(BottomButtonInfo info);
}
