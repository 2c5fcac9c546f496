/*
 * Meant to be posted so it runs after layout; it fetches the fragment's list when it runs and sets
 * the selection, and does nothing if the list is gone by then.
 */
package app.novel.chaptermenu;

import android.widget.ListView;

/**
 * Selects the catalog row again once the list has laid out.
 */
public class ScrollRunnable implements Runnable {
    public final ChapterListFragment fragment;
    public final int position;

    public ScrollRunnable(ChapterListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        ListView list = ChapterListFragment.getChapterList(fragment);
        if (list != null) {
            list.setSelection(position);
        }
    }
}
