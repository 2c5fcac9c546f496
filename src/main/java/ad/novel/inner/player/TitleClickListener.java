/*
 * Forwards a click to the current static session's onTitleClick and does nothing when no session
 * exists; the manager argument is ignored.
 */
package ad.novel.inner.player;

import android.view.View;

import app.novel.sdk.ad.inner.video.player.session.AdSession;

public class TitleClickListener implements View.OnClickListener {
    public TitleClickListener(AdPlayerManager manager) {
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        AdSession session = AdPlayerManager.currentListener;
        if (session != null) {
            session.onTitleClick();
        }
    }
}
