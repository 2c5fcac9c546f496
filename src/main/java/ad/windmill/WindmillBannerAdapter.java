/*
 * Adapts an auto-refreshing SDK banner view to the BannerAd base. The constructors create the view
 * and register this adapter as its listener, load() clears the last shown ad info and requests a
 * new banner, and the SDK callbacks pass load, show, click, close and error events to the base.
 * The view is put into the container by showBanner: load success and attach call it while the
 * base's loaded flag is false, and show calls it when the flag is true. Prices come from the
 * config until an ad is shown; after that the shown ad's eCPM is used.
 */
package ad.windmill;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.sjm.ad.AdError2;
import app.sjm.ad.SplashListener;
import ad.adapter.BannerAd;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.banner.WMBannerAdListener;
import com.velrilio.sdk.banner.WMBannerAdRequest;
import com.velrilio.sdk.widget.AutoRefreshBannerView;
import com.velrilio.sdk.models.AdInfo;

import org.json.JSONObject;

/**
 * 横幅广告
 */
public class WindmillBannerAdapter extends BannerAd implements WMBannerAdListener {

    /**
     * Created once per adapter in the constructor and reused by every load, with this adapter as
     * its listener.
     */
    public AutoRefreshBannerView bannerView;
    /**
     * Info of the banner last reported shown; it is null from load() until onAdShown, and while
     * null both prices fall back to the configured price.
     */
    public AdInfo adInfo;

    public WindmillBannerAdapter(Activity activity, String adId, SplashListener listener) {
        super(activity, adId, listener);
        bannerView = new AutoRefreshBannerView(activity);
        bannerView.setAdListener(this);
    }

    public WindmillBannerAdapter(Activity activity, String adId, SplashListener listener, ViewGroup container) {
        super(activity, adId, listener, container);
        bannerView = new AutoRefreshBannerView(activity);
        bannerView.setAdListener(this);
    }

    @Override
    public void parseConfig(JSONObject config) {
        super.parseConfig(config);
        try {
            // A missing "sharing" key gives 0.8; text that is not a number makes parseFloat throw,
            // which is caught and leaves sharingRate unchanged.
            sharingRate = Float.parseFloat(config.optString("sharing", "0.8"));
        } catch (Throwable e) {}
        try {
            // A missing or non-numeric "price" gives 400.
            price = config.optInt("price", 400);
        } catch (Throwable e) {}
    }

    @Override
    public int getBidPrice() {
        // The bid is the base times sharingRate, truncated toward zero: price 400 at rate 0.8
        // gives 320, and a shown ad with eCPM "500" gives 400. An eCPM that is not an integer
        // makes parseInt throw; the catch keeps the configured price as base.
        int bidBase = price;
        try {
            if (adInfo != null && !TextUtils.isEmpty(adInfo.geteCPM())) {
                // Once an ad has been shown, its eCPM is used instead of the configured price.
                bidBase = Integer.parseInt(adInfo.geteCPM());
            }
        } catch (Throwable e) {
        }
        int bidPrice = (int) (bidBase * sharingRate);
        return bidPrice;
    }

    @Override
    public int getPrice() {
        // Returns the shown ad's eCPM when it parses as an integer, otherwise the configured
        // price; sharingRate is not applied here.
        try {
            if (adInfo != null && !TextUtils.isEmpty(adInfo.geteCPM())) {
                int tmpVal = Integer.parseInt(adInfo.geteCPM());
                return tmpVal;
            }
        } catch (Throwable e) {
        }
        return price;
    }

    @Override
    public void show() {
        // Nothing happens here until the base reports the banner loaded.
        if (loaded) {
            showBanner();
        }
    }

    @Override
    public void attach(ViewGroup container) {
        super.attach(container);
        // If not yet loaded, placing the banner is tried now; showBanner does nothing until the
        // view is ready.
        if (!loaded) {
            showBanner();
        }
    }

    public final void showBanner() {
        // Does nothing unless the view reports ready and a container is set; existing children are
        // removed first so the container holds only this banner.
        if (bannerView != null && bannerView.isReady() && this.container != null) {
            this.container.removeAllViews();
            if (bannerView != null) {
                this.container.addView(bannerView);
            }
        }
    }

    @Override
    public void setRefreshInterval(int interval) {
        super.setRefreshInterval(interval);
    }

    @Override
    public void load() {
        super.load();
        // Clearing adInfo makes prices fall back to the config until the new banner is shown.
        adInfo = null;
        bannerView.setAutoAnimation(true);
        // The request carries only the ad id; the other two arguments are an empty string and
        // null.
        bannerView.loadAd(new WMBannerAdRequest(adId, "", null));
    }

    @Override
    public void onNotified(int code, int ext, String msg) {
    }

    @Override
    public void onCleared() {
    }

    @Override
    public void onAdAutoRefreshFail(WindMillError windMillError, String s) {
    }

    @Override
    public void onAdAutoRefreshed(AdInfo adInfo) {
    }

    @Override
    public void onAdClicked(AdInfo adInfo) {
        onSjmAdClicked();
    }

    @Override
    public void onAdClosed(AdInfo info) {
        // The container is emptied before the base is told the banner closed.
        if (container != null) container.removeAllViews();
        onBannerClosed();
    }

    @Override
    public void onAdLoadError(WindMillError error, String s) {
        // The SDK's error code and message are wrapped in an AdError2 for the base.
        super.onSjmAdError(new AdError2(error.getErrorCode(), error.getMessage()));
    }

    @Override
    public void onAdLoadSuccess(String s) {
        // Reports the load to the base, then places the banner if the base's loaded flag is still
        // false.
        super.onSjmAdLoaded();
        if (!loaded) {
            showBanner();
        }
    }

    @Override
    public void onAdShown(AdInfo adInfo) {
        // Stored before the base is notified, so price queries from then on see this ad's eCPM.
        this.adInfo = adInfo;
        super.onSjmAdShow();
    }

}
