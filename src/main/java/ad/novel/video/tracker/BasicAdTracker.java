package ad.novel.video.tracker;

import app.reader.core.ad.config.state.model.AdConfig;
import app.reader.core.book.model.AdInfo2;

/**
 * Concrete tracker with no behaviour of its own. Used by the click listeners, which need a
 * non-abstract AdTrackerBase.
 */
public class BasicAdTracker extends AdTrackerBase {
    public BasicAdTracker(boolean autoPlay, AdInfo2 adInfo, String channelId, AdConfig callback) {
        super(autoPlay, adInfo, channelId, callback);
    }
}
