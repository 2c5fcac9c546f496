/*
 * Forwards a click on the ad root to the content-click callback of AdPlayerManager's current
 * listener, if one is set.
 */
package ad.novel.inner.player;

import android.view.View;

public class AdRootClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (AdPlayerManager.currentListener != null) {
            AdPlayerManager.currentListener.onContentClick();
        }
    }

    public AdRootClickListener(AdPlayerManager manager) {}
}
