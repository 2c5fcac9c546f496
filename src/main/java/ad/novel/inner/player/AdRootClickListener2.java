/*
 * Routes a root click to the shared ad session's root-click handler; before any bind there is no
 * session and nothing happens.
 */
package ad.novel.inner.player;

import android.view.View;

public class AdRootClickListener2 implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (NovelAdVideoController.adSession != null) {
            NovelAdVideoController.adSession.onRootClick();
        }
    }

    public AdRootClickListener2(NovelAdVideoController controller) {}
}
