/*
 * Reports a detail-button click to the shared ad session as a content click; does nothing when no
 * session exists.
 */
package ad.novel.inner.player;

import android.view.View;

public class DetailBtnClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (NovelAdVideoController.adSession != null) {
            NovelAdVideoController.adSession.onContentClick();
        }
    }

    public DetailBtnClickListener(NovelAdVideoController controller) {}
}
