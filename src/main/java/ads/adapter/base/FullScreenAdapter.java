/*
 * Full-screen adapter whose loadAd skips the parent, calling resetAd and then clearing adShown so
 * a fresh load counts as not yet shown.
 */
package ads.adapter.base;

import android.app.Activity;

import ad.adapter.BaseFullScreenAdapter;
import app.sjm.ad.InterstitialListener;

public class FullScreenAdapter extends BaseFullScreenAdapter {

    public boolean adShown;

    public FullScreenAdapter(Activity activity, String posId, InterstitialListener adListener) {
        super(activity, posId, adListener);
    }

    @Override
    public void loadAd () {
        resetAd();
        adShown = false;
    }

    @Override
    public void showAd() {
    }

    public final void resetAd() {
    }
}
