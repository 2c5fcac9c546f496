/*
 * Posted by showAd when a status-1 response yields no ad view. It hides the root view when present
 * and changes no other state.
 */
package novel.chaptertail.ad.host;

import android.view.View;
import android.widget.RelativeLayout;

public class HideRootAdRunnable implements Runnable {
    public final ChapterTailAdManager host;

    public HideRootAdRunnable(ChapterTailAdManager host) {
        this.host = host;
    }

    @Override
    public void run() {
        RelativeLayout relativeLayout = host.rootView;
        if (relativeLayout != null) {
            relativeLayout.setVisibility(View.GONE);
        }
    }
}
