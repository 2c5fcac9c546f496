/*
 * Adapts a toggle callback so that any toggle, whatever the boolean reports, hides the
 * chapter-tail ad through the held controller.
 */
package novel.chaptertail.ad;

import novel.core.lib.module.ad.tail.ChapterTailAd;

import app.novel.sdk.base.callback.ToggleCallback;

public class ChapterTailAdListener implements ToggleCallback {

    public final ChapterTailAd controller;

    public ChapterTailAdListener(ChapterTailAd controller) {
        this.controller = controller;
    }

    @Override
    public void onToggle(boolean in) {
        controller.hideAd();
    }
}
