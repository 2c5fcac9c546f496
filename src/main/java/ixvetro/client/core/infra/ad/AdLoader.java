/*
 * Holds one ad position's id, its creation time and the view of the ad shown there. buildDuration
 * measures the time since creation, and release marks the loader done and drops the view.
 */
package ixvetro.client.core.infra.ad;

import android.content.Context;
import android.widget.FrameLayout;

/** The loader of an ad position: the view of the ad it shows (none until an ad arrives) and how long it lived. */
public class AdLoader {
    public final String positionId;
    public final long createdAt = System.currentTimeMillis();
    public ShelfAdView adView;
    public boolean released;

    public AdLoader(String positionId) {
        this.positionId = positionId;
    }

    /** The prefix and the milliseconds since the loader was made. */
    public String buildDuration(String prefix) {
        // The elapsed time is appended as a plain number; for example, prefix "show_" on a loader
        // made 1500 ms ago gives "show_1500".
        return prefix + (System.currentTimeMillis() - createdAt);
    }

    public void release() {
        // After release, adView is null, so callers must check it; released stays true.
        released = true;
        adView = null;
    }

    /** An ad's view; it keeps the time it was shown for. */
    public static class ShelfAdView extends FrameLayout {
        public String duration;

        public ShelfAdView(Context context) {
            super(context);
        }

        /**
         * Keeps the duration string as given, such as a buildDuration result.
         */
        public void setValueWithDuration(String duration) {
            this.duration = duration;
        }
    }
}
