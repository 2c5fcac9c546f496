/*
 * Runnable that switches the change-source menu to its failure view; it does nothing when the menu
 * has not been created.
 */
package app.reader.menu;

/**
 * The change-source menu shows that its sources could not be loaded.
 */
public class LoadFailTask implements Runnable {
    public final MenuViewController controller;

    public LoadFailTask(MenuViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.changeSrcMenu != null) {
            controller.changeSrcMenu.showLoadFail();
        }
    }
}
