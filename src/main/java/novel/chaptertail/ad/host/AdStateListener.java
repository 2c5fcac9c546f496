/*
 * Reacts to ad player lifecycle callbacks. Play notifies AdPlayerManager, and close posts a
 * runnable that resumes container animation and stops the player. Start and stop do nothing.
 */
package novel.chaptertail.ad.host;

import ad.novel.inner.player.AdPlayerManager;
import novel.core.sdk.module.runtime.util.AppUtils;
import app.novel.ad.reader.JumpInfo;

public class AdStateListener implements JumpInfo {
    public final ChapterTailAdManager host;

    public AdStateListener(ChapterTailAdManager host) {
        this.host = host;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPlay() {
        AdPlayerManager.notifyPlayerEvents(true, false);
    }

    @Override
    public void onClose() {
        AppUtils.registerRunnable(new RemoveAdViewRunnable(this));
    }

    @Override
    public void onStop() {

    }
}
