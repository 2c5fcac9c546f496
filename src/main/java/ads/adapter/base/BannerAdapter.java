/*
 * Thin layer over the parent splash adapter. Both showAd and attachContainer let the parent run
 * first, then clear the pending flag and pass the same container to prepareContainer, while loadAd
 * goes straight to the parent.
 */
package ads.adapter.base;

import android.app.Activity;
import android.view.ViewGroup;

import ad.adapter.SplashAdapter;
import app.sjm.ad.FullScreenAdListener;

public class BannerAdapter extends SplashAdapter {

    /**
     * Starts false and is set back to false after each show or attach.
     */
    public boolean pending = false;

    public BannerAdapter(Activity activity, FullScreenAdListener adsListener, String posId, int strategy) {
        super(activity, adsListener, posId, strategy);
    }

    @Override
    public void showAd(ViewGroup adContainer) {
        super.showAd(adContainer);
        pending = false;
        prepareContainer(adContainer);
    }

    @Override
    public void loadAd() {
        super.loadAd();
    }

    @Override
    public void attachContainer(ViewGroup adContainer) {
        super.attachContainer(adContainer);
        pending = false;
        prepareContainer(adContainer);
    }

    public final void prepareContainer(ViewGroup adContainer) {
    }
}
