/*
 * Adapts the GDT UnifiedBannerView to the mediation banner base. Each constructor creates the view
 * with this adapter as its listener, so its callbacks become the base class's loaded, shown,
 * clicked, closed and error events. Bid prices come from the view's eCPM scaled by the sharing
 * rate, with the configured price as fallback, and win or loss results go through BiddingReporter.
 * The view is put into the container, sized as a 6.4:1 strip, only when showAd finds the matching
 * isVisible state.
 */
package ads.adapter.gdt;

import android.app.Activity;
import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import ad.adapter.BannerAd;
import ads.mediation.sdk.adapter.gdt.download.DownloadConfirmHolder;
import app.sjm.ad.AdError2;
import app.sjm.ad.SplashListener;

import org.json.JSONObject;

public class GdtBannerAdapter extends BannerAd implements UnifiedBannerADListener {

    public UnifiedBannerView bannerView;

    public GdtBannerAdapter(Activity activity, String posId, SplashListener adListener) {
        super(activity, posId, adListener);
        bannerView = new UnifiedBannerView(activity, posId, this);
    }

    public GdtBannerAdapter(Activity activity, String posId, SplashListener adListener, ViewGroup adContainer) {
        super(activity, posId, adListener, adContainer);
        bannerView = new UnifiedBannerView(activity, posId, this);
    }

    @Override
public void onBidLoss(int result, int price, String reason) {
        if (bannerView == null) return;

        // A result of 0 is sent as loss code 2 with price 0; any other result as code 1 with the
        // given price.
        if (result == 0) {
            BiddingReporter.setBidResult(2);
            BiddingReporter.reportBidPrice(bannerView, 0);
        } else {
            BiddingReporter.setBidResult(1);
            BiddingReporter.reportBidPrice(bannerView, price);
        }
    }

    @Override
public void parseConfig(JSONObject config) {
        super.parseConfig(config);
        // Each read is guarded separately, so a bad "sharing" value keeps the earlier rate but
        // "price" is still read; the defaults are 0.8 and 400.
        try {
            sharingRate = Float.parseFloat(config.optString("sharing", "0.8"));
        } catch (Throwable t) {
        }
        try {
            price = config.optInt("price", 400);
        } catch (Throwable t) {
        }
    }

    @Override
public int getBidPrice() {
        // With an eCPM of 1000 and a rate of 0.8, price becomes 1000 and the bid is 800; with no
        // eCPM the stored price is bid.
        if (bannerView.getECPM() > 0) {
            price = bannerView.getECPM();
            String message = "mPrice=" + price;
            return (int) (bannerView.getECPM() * sharingRate);
        }
        return price;
    }

    @Override
public int getEcpm() {
        return bannerView.getECPM();
    }

    @Override
public void onBidWin() {
        if (this.bannerView != null) {
            BiddingReporter.setBidResult(0);
            BiddingReporter.reportBidPrice(bannerView, bannerView.getECPM());
        }
    }

    @Override
public void loadAd() {
        super.loadAd();
        // The refresh interval is set after the parent load and before loadAD is called.
        bannerView.setRefresh(refreshInterval);
        bannerView.loadAD();
    }

    @Override
public void setRefreshInterval(int interval) {
        super.setRefreshInterval(interval);
    }

    @Override
public void onADReceive() {
        onSjmAdLoaded();
        // The download confirm listener is attached only after the ad arrives and only when
        // confirmDialog is on.
        if (confirmDialog) {
            bannerView.setDownloadConfirmListener(DownloadConfirmHolder.listener);
        }
    }

    @Override
public void onADExposure() {
        onSjmAdShow();
    }

    @Override
public void onADClosed() {
        notifyClosed();
    }

    @Override
public void onADClicked() {
        onSjmAdClicked();
    }

    @Override
public void onADLeftApplication() {
    }

    @Override
public void onNoAD(AdError adError) {
        onSjmAdError(new AdError2(adError.getErrorCode(), adError.getErrorMsg()));
    }

    public final void addToContainer() {
        // Clears the container before adding, so the banner ends up as its only child.
        if (container != null) {
            container.removeAllViews();
            if (bannerView != null) {
                container.addView(bannerView, createLayoutParams());
            }
        }
    }

    // Full screen width with a 6.4:1 banner aspect ratio
    public final FrameLayout.LayoutParams createLayoutParams() {
        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        float ratio = 6.4f;
        // A 1080-pixel-wide screen gives 1080 / 6.4 = 168.75, rounded to 169 pixels tall.
        int heightPx = Math.round(size.x / ratio);
        return new FrameLayout.LayoutParams(size.x, heightPx);
    }

    @Override
public void showAd(ViewGroup adContainer) {
        super.showAd(adContainer);
        // This overload adds the banner only while isVisible is false; the no-argument showAd does
        // so only while it is true.
        if (!isVisible) {
            addToContainer();
        }
    }

    @Override
public void showAd() {
        if (isVisible) {
            addToContainer();
        }
    }
}
