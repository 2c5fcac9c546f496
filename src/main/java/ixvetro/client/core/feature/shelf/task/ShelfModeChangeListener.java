/*
 * Mode-change listener that writes the new shelf mode as an int to NOVEL_SP_BOOK_SHELF and then
 * reloads the shelf rows. ShelfController calls it only when the mode actually changes.
 */
package ixvetro.client.core.feature.shelf.task;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import ixvetro.client.core.module.ad.store.pref.local.sp.SharedPrefStore;

/** The shelf switched between list and grid: the mode is kept ("key_book_shelf_mode") and the rows read again. */
public class ShelfModeChangeListener {
    public final NovelBookShelfTab tab;

    public ShelfModeChangeListener(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    public void onModeChanged(int mode) {
        // The mode is stored before the reload starts; putInt uses apply, so memory is updated at
        // once.
        SharedPrefStore.get("NOVEL_SP_BOOK_SHELF").putInt("key_book_shelf_mode", mode);
        NovelBookShelfTab.accessLoadFeedsFromDb(tab);
    }
}
