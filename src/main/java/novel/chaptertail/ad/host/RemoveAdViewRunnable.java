/*
 * Posted by AdStateListener when the ad closes. It resumes child animation in the root view's ad
 * container when a root view exists, then stops and resets the ad player.
 */
package novel.chaptertail.ad.host;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.novelaarmerge.R$id;

import ad.novel.inner.player.AdPlayerManager;
import ixvetro.core.novel.util.NovelUtils;

public class RemoveAdViewRunnable implements Runnable {
    public final AdStateListener listener;

    public RemoveAdViewRunnable(AdStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        RelativeLayout relativeLayout = listener.host.rootView;
        if (relativeLayout != null) {
            NovelUtils.resumeChildAnimation((ViewGroup) relativeLayout.findViewById(R$id.ad_view_container));
        }
        // This step runs even when there is no root view.
        AdPlayerManager.stopAndReset(true);
    }
}
