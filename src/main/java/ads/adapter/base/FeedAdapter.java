/*
 * Reward video adapter that passes the activity, position id, listener and load-immediately flag
 * unchanged to the parent constructor.
 */
package ads.adapter.base;

import android.app.Activity;

import ad.reward.RewardVideoAdAdapter;
import app.sjm.ad.FullScreenVideoListener;

/**
 * Reward video adapter; loadAd2 only clears the pending flag.
 */
public class FeedAdapter extends RewardVideoAdAdapter {

    /**
     * Public and starts false; loadAd2 is the only method here that writes it.
     */
    public boolean pending = false;

    public FeedAdapter(Activity activity, String posId, FullScreenVideoListener adListener, boolean loadImmediately) {
        super(activity, posId, adListener, loadImmediately);
    }

    @Override
    public void loadAd2() {
        pending = false;
    }

    @Override
    public void showAd() {
    }
}
