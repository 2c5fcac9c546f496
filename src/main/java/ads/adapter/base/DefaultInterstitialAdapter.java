/*
 * Interstitial adapter whose loadAd does not call the parent; it runs resetAd and then clears
 * adShown, so each load starts as not yet shown.
 */
package ads.adapter.base;

import android.app.Activity;

import ad.adapter.InterstitialAdapter;
import app.sjm.ad.RewardVideoListener;

public class DefaultInterstitialAdapter extends InterstitialAdapter {

    public boolean adShown;

    public DefaultInterstitialAdapter(Activity activity, String posId, RewardVideoListener adListener) {
        super(activity, posId, adListener);
    }

    @Override
    public void loadAd () {
        resetAd();
        adShown = false;
    }

    @Override
    public void showAd () {
    }

    public final void resetAd() {
    }
}
