/*
 * Click listener for the empty shelf's entries. Each click dispatches a new HomeAction carrying
 * "female" through the tab's dispatcher, so repeated taps dispatch repeatedly.
 */
package ixvetro.client.core.feature.shelf.task;

import android.view.View;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import novelreader.engine.app.data.db.receiver.action.HomeAction;

/** The empty shelf's "female" entry: asks the home to show the book store there. */
public class FemaleClickListener implements View.OnClickListener {
    public final NovelBookShelfTab tab;

    public FemaleClickListener(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        // This matches the male, rank and sort listeners; only the action's string differs.
        NovelBookShelfTab.accessDispatchHomeAction(tab, new HomeAction("female"));
    }
}
