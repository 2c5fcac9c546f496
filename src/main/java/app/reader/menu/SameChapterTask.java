/*
 * Runnable that refills the change-source menu from the sources already held in changeSrcList,
 * without loading; it expects changeSrcMenu to be set.
 */
package app.reader.menu;

/**
 * The chapter is the one whose sources are loaded already: the menu lists them again.
 */
public class SameChapterTask implements Runnable {
    public final MenuViewController controller;

    public SameChapterTask(MenuViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.changeSrcMenu.showSources(MenuViewController.convertToSrcItems(controller, controller.changeSrcList));
    }
}
