/*
 * Runnable that gives the change-source menu an empty source list rather than its failure view;
 * nothing happens when the menu is missing.
 */
package app.reader.menu;

import java.util.ArrayList;

/**
 * With nothing to load sources from, the change-source menu lists none.
 */
public class NoLoaderTask implements Runnable {
    public final MenuViewController controller;

    public NoLoaderTask(MenuViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.changeSrcMenu != null) {
            controller.changeSrcMenu.showSources(new ArrayList<>());
        }
    }
}
