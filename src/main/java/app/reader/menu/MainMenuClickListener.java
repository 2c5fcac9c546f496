package app.reader.menu;

import com.baidu.searchbox.reader.view.BMenuView;

import engine.novel.service.common.SpeechState;
import host.novel.reader.book.event.ReaderEvent;
import reader.model.settings.ReaderSettings;

/**
 * The main menu's buttons: day and night (10) switches the theme; read aloud (7) and auto scroll
 * (8) start their mode; each other id opens that menu.
 */
public class MainMenuClickListener implements BMenuView.OnMenuClickListener {
    public final MenuViewController controller;

    public MainMenuClickListener(MenuViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onMenuClick(int id) {
        MenuViewController.reportMenuEvent(controller, ReaderEvent.EVENT_CLICK_MENU_ITEM, new String[]{String.valueOf(id), null});
        if (id == 10) {
            controller.toggleDayNight();
            return;
        }
        if (id == 7) {
            SpeechState.state.active = true;
        } else if (id == 8) {
            ReaderSettings.autoScrolling = true;
        }
        controller.showMenu(id);
    }
}
