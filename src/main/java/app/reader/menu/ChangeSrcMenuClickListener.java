/*
 * Turns a tap in the change-source menu into a menu report and then closes the menu.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.BMenuView;

import host.novel.reader.book.event.ReaderEvent;

/**
 * A source tapped in the change-source menu is reported with its link, and the menu goes.
 */
public class ChangeSrcMenuClickListener implements BMenuView.OnMenuClickListener {
    public final MenuViewController controller;

    public ChangeSrcMenuClickListener(MenuViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onMenuClick(int position) {
        // position indexes changeSrcList directly, so the menu must list sources in the same order
        // as changeSrcList; the report goes out before the menu is hidden.
        MenuViewController.reportMenuEvent(controller, ReaderEvent.EVENT_CLICK_MENU_ITEM,
                new String[]{"1", controller.changeSrcList.get(position).url});
        controller.hideCurrentMenu();
    }
}
