/*
 * A shelf row base that can report the gid of its bound item when that item is a ShelfBookRecord.
 */
package com.baidu.searchbox.novel.shelf.widget.base;

import android.content.Context;

import ixvetro.client.core.feature.shelf.ShelfBookRecord;

/** A shelf row that shows a book. */
public abstract class AbsNovelBookShelfItemView extends NovelBaseShelfItemView {
    public AbsNovelBookShelfItemView(Context context) {
        super(context);
    }

    /** The gid of the book shown; 0 before one is bound. */
    public long getGid() {
        // A bound group item, or no item at all, also gives 0.
        return item instanceof ShelfBookRecord ? ((ShelfBookRecord) item).gid : 0;
    }
}
