/*
 * Sends a toolbar-show report tagged "reader" and "change_source" each time the change-source menu
 * is shown.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.ChangeSrcMenuView;

import host.novel.reader.book.event.ReaderEvent;
import novel.core.lib.module.reader.stat.ReaderHelper;

/**
 * Each time the change-source menu comes up, its showing is reported.
 */
public class ChangeSrcStateListener implements ChangeSrcMenuView.MenuStateChangeListener {
    public final MenuViewController controller;

    public ChangeSrcStateListener(MenuViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onMenuStateChanged(boolean shown) {
        // This is called for both showing and hiding, and the flag filters out the dismissals.
        if (shown) {
            ReaderHelper.reportUbc(ReaderEvent.UBC_EVENT_TOOLBAR_SHOW, "reader", "change_source");
        }
    }
}
