/*
 * Concrete tracker that adds nothing to AdTrackerBase; the bottom-view click listeners report
 * through it.
 */
package ad.novel.video.tracker;

import app.ad.model.AdConfig;
import ixvetro.core.novel.common.model.AdInfo2;

public class BasicAdTracker extends AdTrackerBase {
    public BasicAdTracker(boolean autoPlay, AdInfo2 adInfo, String channelId, AdConfig callback) {
        super(autoPlay, adInfo, channelId, callback);
    }
}
