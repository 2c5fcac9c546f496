/*
 * Retry of the chapter menu: it hands the open book's chapter collection from the reader context
 * to the catalog adapter again, without loading anything new here.
 */
package app.reader.menu;

import android.view.View;

/**
 * The chapter menu's retry: the catalog is listed again from the open book.
 */
public class ChapterReloadListener implements View.OnClickListener {
    public final MenuViewController controller;

    public ChapterReloadListener(MenuViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.chapterMenu.catalog.chapterAdapter.notifyChaptersLoaded(controller.readerContext.getChapterCollection());
    }
}
