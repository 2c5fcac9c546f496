/*
 * Retry button of the change-source menu: it first switches the menu to its loading view, then
 * asks the controller to refresh the current chapter.
 */
package app.reader.menu;

import android.view.View;

/**
 * The change-source menu's retry: the chapter's sources are loaded again.
 */
public class ChangeSrcReloadListener implements View.OnClickListener {
    public final MenuViewController controller;

    public ChangeSrcReloadListener(MenuViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.changeSrcMenu.showLoading();
        controller.refreshCurrentChapter();
    }
}
