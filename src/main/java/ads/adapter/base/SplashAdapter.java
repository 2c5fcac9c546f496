/*
 * Native express subclass whose loadAd does not call the parent load; it only sets loadStarted
 * through startLoad, while setAdView passes straight to the parent.
 */
package ads.adapter.base;

import android.app.Activity;
import android.view.ViewGroup;

import ad.adapter.NativeExpressAdapter;
import app.sjm.ad.AdSize2;
import app.sjm.ad.ExpressListener;

public class SplashAdapter extends NativeExpressAdapter {

    /**
     * False until the first loadAd call, then stays true.
     */
    public boolean loadStarted;

    public SplashAdapter(Activity activity, String posId, ExpressListener adListener, ViewGroup adContainer) {
        super(activity, posId, adListener, adContainer);
    }

    @Override
    public void setAdView(AdSize2 adSize) {
        super.setAdView(adSize);
    }

    @Override
    public void loadAd() {
        startLoad();
    }

    public final void startLoad () {
        loadStarted = true;
    }
}
