/*
 * Click listener that dispatches a new HomeAction with "male" through the tab on every click, the
 * same shape as the female, rank and sort entries.
 */
package ixvetro.client.core.feature.shelf.task;

import android.view.View;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import novelreader.engine.app.data.db.receiver.action.HomeAction;

/** The empty shelf's "male" entry: asks the home to show the book store there. */
public class MaleClickListener implements View.OnClickListener {
    public final NovelBookShelfTab tab;

    public MaleClickListener(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        NovelBookShelfTab.accessDispatchHomeAction(tab, new HomeAction("male"));
    }
}
