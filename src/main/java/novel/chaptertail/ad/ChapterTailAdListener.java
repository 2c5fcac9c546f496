package novel.chaptertail.ad;

import ext.shared.feature.chapter.controller.ChapterTailController;

import novel.core.sdk.platform.toggle.ToggleCallback;

public class ChapterTailAdListener implements ToggleCallback {

    public final ChapterTailController controller;

    public ChapterTailAdListener(ChapterTailController controller) {
        this.controller = controller;
    }

    @Override
    public void onToggle(boolean in) {
        // Any toggle hides the ad, whichever way the flag goes; the new state is ignored.
        controller.hideAd();
    }
}
