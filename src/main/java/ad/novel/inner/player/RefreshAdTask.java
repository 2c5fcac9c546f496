/*
 * Posted by postRefresh; when it runs it replays the stored ad into the controller's root view as
 * read at that moment, not when it was posted.
 */
package ad.novel.inner.player;

import ixvetro.core.novel.common.model.AdInfo2;

public class RefreshAdTask implements Runnable{
    public final NovelAdVideoController controller;
    public final AdInfo2 ad;

    public RefreshAdTask(NovelAdVideoController controller, AdInfo2 ad) {
        this.controller = controller;
        this.ad = ad;
    }

    @Override
    public void run() {
        NovelAdVideoController.dispatchPlay(controller, ad, NovelAdVideoController.getRootView(controller));
    }
}
