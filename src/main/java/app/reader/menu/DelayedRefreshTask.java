/*
 * Runnable that calls refreshPayButton on the menu controller when it runs, so the check can be
 * posted to run later.
 */
package app.reader.menu;

/**
 * Shows or hides the main menu's pay button for the page shown after a change.
 */
public class DelayedRefreshTask implements Runnable {
    public final MenuViewController controller;

    public DelayedRefreshTask(MenuViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.refreshPayButton();
    }
}
