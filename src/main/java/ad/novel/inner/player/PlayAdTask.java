/*
 * Captures a controller, ad and view when built and, when run, plays that ad into that view
 * through dispatchPlay, so playAd can run later from a queue.
 */
package ad.novel.inner.player;

import android.view.View;

import ixvetro.core.novel.common.model.AdInfo2;

public class PlayAdTask implements Runnable{
    public final NovelAdVideoController controller;
    public final AdInfo2 ad;
    public final View view;

    public PlayAdTask(NovelAdVideoController controller, AdInfo2 ad, View view) {
        this.controller = controller;
        this.ad = ad;
        this.view = view;
    }

    @Override
    public void run() {
        NovelAdVideoController.dispatchPlay(controller, ad, view);
    }
}
