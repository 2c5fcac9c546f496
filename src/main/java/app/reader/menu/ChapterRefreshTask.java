/*
 * Runnable posted to the UI thread that replaces the catalog adapter's chapters and redraws the
 * list.
 */
package app.reader.menu;

import java.util.ArrayList;

import app.reader.chapter.ChapterCollection;
import com.baidu.searchbox.reader.view.ChapterListAdapter;

/**
 * Hands a loaded chapter list to the catalog adapter on the UI thread.
 */
public class ChapterRefreshTask implements Runnable {
    public final ChapterListAdapter adapter;
    public final ChapterCollection collection;

    public ChapterRefreshTask(ChapterListAdapter adapter, ChapterCollection collection) {
        this.adapter = adapter;
        this.collection = collection;
    }

    @Override
    public void run() {
        // A copy, so later changes to the collection's list do not change the adapter's list. A
        // null collection empties the adapter, and the notify call has to follow the assignment.
        adapter.chapters = collection == null ? null : new ArrayList<>(collection.chapters);
        adapter.notifyDataSetChanged();
    }
}
