/*
 * Handles main menu taps. Each tap is reported first; then the id either toggles day and night or
 * opens its menu. Read aloud and auto scroll set their flags before their menu opens.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.BMenuView;

import app.base.util.helper.SharedHelper;
import engine.novel.service.common.SpeechState;
import engine.reader.core.context.ReaderContext;
import host.novel.reader.book.event.ReaderEvent;
import reader.info.BookInfo;
import reader.model.settings.ReaderSettings;

/**
 * The main menu's buttons: day and night (10) switches the theme; read aloud (7) and auto scroll
 * (8) start their mode (reading aloud starts the voice on the open chapter); each other id opens
 * that menu.
 */
public class MainMenuClickListener implements BMenuView.OnMenuClickListener {
    public final MenuViewController controller;

    public MainMenuClickListener(MenuViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onMenuClick(int id) {
        MenuViewController.reportMenuEvent(controller, ReaderEvent.EVENT_CLICK_MENU_ITEM, new String[]{String.valueOf(id), null});
        // Day and night returns here, so it never opens a menu.
        if (id == 10) {
            controller.toggleDayNight();
            return;
        }
        if (id == 7) {
            // Sets the shared speech flag before the message goes out, and needs an open book in
            // the reader context. The message carries the novel id, the title and the current
            // chapter index as JSON.
            SpeechState.state.active = true;
            ReaderContext context = controller.readerContext;
            BookInfo book = new BookInfo(context.book.getNovelId(), context.title, null);
            book.chapterIndex = context.currentChapterIndex;
            SharedHelper.dispatch("READER_MSG_TYPE_START_VOICE", book.toJson().toString());
        } else if (id == 8) {
            ReaderSettings.autoScrolling = true;
        }
        controller.showMenu(id);
    }
}
