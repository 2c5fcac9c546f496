/*
 * Holds a manager, an ad and a view; running it calls that manager's startPlay with them, so a
 * start can be deferred to whoever runs it.
 */
package ad.novel.inner.player;

import android.view.View;

import ixvetro.core.novel.common.model.AdInfo2;

public class PlayStartTask implements Runnable {
    public final AdPlayerManager manager;
    public final AdInfo2 adInfo;
    public final View view;

    public PlayStartTask(AdPlayerManager manager, AdInfo2 adInfo, View view) {
        this.manager = manager;
        this.adInfo = adInfo;
        this.view = view;
    }

    @Override
    public void run() {
        AdPlayerManager.playFromOwner(this.manager, this.adInfo, this.view);
    }
}
