package ad.novel.inner.player;

import android.view.View;

import app.reader.core.ad.novel.media.player.session.AdSession;

/**
 * Mask click goes to the current session's onMaskClick, if there is a session.
 */
public class MaskClickListener implements View.OnClickListener {
    public MaskClickListener(AdPlayerManager manager) {
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        AdSession session = AdPlayerManager.currentListener;
        if (session != null) {
            session.onMaskClick();
        }
    }
}
