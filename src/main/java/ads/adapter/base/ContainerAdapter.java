/*
 * Banner wrapper that calls addToContainer after the parent has done its work: once when built
 * with a container and again after each showAd, while the other overrides pass straight to the
 * parent.
 */
package ads.adapter.base;

import android.app.Activity;
import android.view.ViewGroup;

import ad.adapter.BannerAd;
import app.sjm.ad.SplashListener;

public class ContainerAdapter extends BannerAd {

    public ContainerAdapter(Activity activity, String posId, SplashListener adListener) {
        super(activity, posId, adListener);
    }

    public ContainerAdapter(Activity activity, String posId, SplashListener adListener, ViewGroup adContainer) {
        super(activity, posId, adListener, adContainer);
        // Runs only after the parent constructor has taken the container.
        addToContainer();
    }

    @Override
    public void setRefreshInterval(int interval) {
        super.setRefreshInterval(interval);
    }

    @Override
    public void showAd (ViewGroup container) {
        super.showAd(container);
        addToContainer ();
    }

    @Override
    public void loadAd () {
        super.loadAd();
    }

    public final void addToContainer() {
    }
}
