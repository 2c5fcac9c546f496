/*
 * Takes a loaded source list, possibly from another thread, and applies it to the change-source
 * menu on the UI thread.
 */
package app.reader.menu;

import java.util.List;

import reader.model.SpecialPage;

/**
 * Told the sources of the chapter the change-source menu loaded (null when the load failed): the
 * menu lists them, or shows that the load failed.
 */
public class RetryClickListener {
    public final MenuViewController controller;

    public RetryClickListener(MenuViewController controller) {
        this.controller = controller;
    }

    public void onSourcesLoaded(final List<SpecialPage> sources) {
        controller.fbReader.n().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sources == null) {
                    // A null list means failure; LoadFailTask is run inline, since this is already
                    // on the UI thread.
                    new LoadFailTask(controller).run();
                    return;
                }
                // Stored before the menu is filled, so a tap on an entry indexes the same list
                // that was shown.
                controller.changeSrcList = sources;
                controller.changeSrcMenu.showSources(MenuViewController.convertToSrcItems(controller, sources));
            }
        });
    }
}
