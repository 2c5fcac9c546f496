/*
 * Consumes every long press by returning true, so the web view's default long-press handling never
 * runs.
 */
package sdk.core.novel.discovery.home.tab;

import android.view.View;

import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;

/**
 * Takes a web tab's long presses, so the page shows no text selection or context menu.
 */
public class LongClickListener implements View.OnLongClickListener {
    private final NovelWebTab tab;

    public LongClickListener(NovelWebTab tab) {
        this.tab = tab;
    }

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
