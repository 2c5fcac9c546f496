package ad.novel.inner.player;

import android.view.View;

import app.novel.sdk.ad.inner.video.player.session.AdSession;

/**
 * Mask (cover) click goes to the current session's onCoverClick, if there is a session.
 */
public class MaskClickListener implements View.OnClickListener {
    public MaskClickListener(AdPlayerManager manager) {
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        AdSession session = AdPlayerManager.currentListener;
        if (session != null) {
            session.onCoverClick();
        }
    }
}
