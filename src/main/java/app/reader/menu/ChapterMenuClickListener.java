/*
 * Opens the tapped chapter through the engine and closes the chapter menu.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.BMenuView;

/**
 * A chapter tapped in the chapter menu becomes the chapter read (the engine opens it), and the menu goes.
 */
public class ChapterMenuClickListener implements BMenuView.OnMenuClickListener {
    public final MenuViewController controller;

    public ChapterMenuClickListener(MenuViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onMenuClick(int position) {
        // The position is taken as the chapter index, so the list must show chapters in index
        // order. The index is recorded even when no engine is attached, and the menu closes either
        // way.
        controller.readerContext.currentChapterIndex = position;
        if (controller.fbReader != null) {
            controller.fbReader.openChapter(position);
        }
        controller.hideCurrentMenu();
    }
}
