/*
 * Reports a title click to the shared ad session's title handler; with no session bound, the click
 * is ignored.
 */
package ad.novel.inner.player;

import android.view.View;

public class TitleClickListener2 implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (NovelAdVideoController.adSession != null) {
            NovelAdVideoController.adSession.onTitleClick();
        }
    }

    public TitleClickListener2(NovelAdVideoController controller) {}
}
