/*
 * Routes a cover click to the shared ad session's cover-click handler; with no session bound, the
 * click does nothing.
 */
package ad.novel.inner.player;

import android.view.View;

public class CoverClickListener2 implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (NovelAdVideoController.adSession != null) {
            NovelAdVideoController.adSession.onCoverClick();
        }
    }

    public CoverClickListener2(NovelAdVideoController controller) {}
}
