/*
 * Forwards the retry tap to the reload listener the fragment holds at tap time; it is looked up on
 * every click, so a listener set later is still used, and without one the tap does nothing.
 */
package app.novel.chaptermenu;

import android.view.View;

/**
 * The catalog's retry button hands the tap to the fragment's reload listener.
 */
public class RetryClickListener implements View.OnClickListener {
    public final ChapterListFragment fragment;

    public RetryClickListener(ChapterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        View.OnClickListener listener = ChapterListFragment.getReloadListener(fragment);
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
