/*
 * Configures a ChapterTailAdManager for the reader. The constructor sets the manager's
 * legalContent flag, stores the params and data id, publishes the manager's reward event key in a
 * static and registers a theme listener for this instance. createView, reset and hideAd are thin
 * calls into the manager's own view, state and hide logic.
 */
package novel.core.lib.module.ad.tail;

import android.view.View;

import app.novel.ui.color.ColorUtil;
import novel.chaptertail.ad.ChapterTailAdListener;
import novel.chaptertail.ad.host.ChapterTailAdManager;
import novel.chaptertail.ad.host.HideRootAdRunnable;
import novel.core.lib.reader.banner.CpcAdsManager;

/**
 * The reader's chapter-tail ad: the host's {@link ChapterTailAdManager} (its view, ad load and reward text), made for
 * the params and data id the reader hands over; with only the reward text wanted it takes the manager's legal-content
 * path, which shows the reward text and loads no ad. Its {@link CpcAdsManager} follows the reader's show, hide, resume
 * and destroy of it.
 */
public class ChapterTailAd extends ChapterTailAdManager {
    /** The key the tail ads' reward listener is registered under, to be let go when the reader is reset. */
    public static Object rewardTag;

    public final String params;
    public final String dataId;
    public final CpcAdsManager adsManager = new CpcAdsManager(true);

    public ChapterTailAd(boolean onlyShowJiliText, String params, String dataId) {
        this.legalContent = onlyShowJiliText;
        this.params = params;
        this.dataId = dataId;
        // Each new instance overwrites the static, so it holds the key of the tail ad made most
        // recently.
        rewardTag = getRewardEventKey();
        ColorUtil.addThemeListener(this, new ChapterTailAdListener(this));
    }

    /** Makes (or loads into) the ad's view and answers it. */
    public View createView() {
        makeAdView();
        return rootView;
    }

    /** Sets the ad's state (0 empty, 1 preparing, 2 ready); emptied, its ad is dropped so the next view loads a new one. */
    public void reset(int state) {
        updateAdState(state);
        // Only state 0 drops the data; states 1 and 2 keep the ad already loaded.
        if (state == 0) {
            adData = null;
            adContent = null;
        }
    }

    /** Hides the ad's view (the reader's theme changed: the ad shows again when the reader asks for a new view). */
    public void hideAd() {
        // Runs the manager's hide runnable directly on the calling thread instead of posting it.
        new HideRootAdRunnable(this).run();
    }
}
