/*
 * Brings up the menu queued in controller.shownMenu once the previous menu has been dismissed.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.BMenuView;

/**
 * When a menu has gone on the way to another (MenuViewController.showMenu), the menu asked for
 * comes up.
 */
public class InternalAnimationHandler implements BMenuView.MenuInternalAnimationListener {
    public final MenuViewController controller;

    public InternalAnimationHandler(MenuViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onMenuDismissed(BMenuView menu) {
        BMenuView next = controller.shownMenu;
        if (next == null) {
            return;
        }
        // The queue is cleared before showing, so a later dismissal does not bring the same menu
        // up again; which menu was dismissed is not checked.
        controller.shownMenu = null;
        controller.currentMenu = next;
        controller.showMenuStats();
    }
}
