/*
 * Adapts an MBridge banner view to the BannerAd base class. Each constructor creates and
 * initializes an MBBannerView and registers this object as its listener. The SDK's load,
 * impression, click and close callbacks are forwarded to the base class's onSjmAd* notifications.
 * attachBanner places the view into the base class's container; it runs from the container-taking
 * constructor and again on every setContainer call. Loading starts only from onLoadRequested.
 */
package app.ads.adapter;

import android.app.Activity;
import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

import ad.adapter.BannerAd;
import app.sjm.ad.AdError2;
import app.sjm.ad.SplashListener;

public class MtgBannerAd extends BannerAd implements BannerAdListener {

    public MBBannerView bannerView;

    /**
     * Sets match-parent by wrap-content layout params, but attachBanner replaces them with
     * createBannerLayoutParams when it adds the view to a container; this constructor does not
     * attach the view itself.
     */
    public MtgBannerAd(Activity mActivity, String placementId, String unitID, SplashListener adListener) {
        super(mActivity, placementId, adListener);
        String adInfo = "posId=" + placementId + ",unitId=" + unitID;
        bannerView = new MBBannerView(mActivity);
        bannerView.init(new BannerSize(5,
                        1294, 80), placementId,
                unitID);
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bannerView.setBannerAdListener(this);
    }

    /**
     * Same setup as the other constructor, but a container is given, so the banner is attached at
     * once; the match-parent params set below are superseded by attachBanner's screen-width
     * params.
     */
    public MtgBannerAd(Activity mActivity, String placementId, String unitID, SplashListener adListener, ViewGroup container) {
        super(mActivity, placementId, adListener, container);
        String adInfo = "posId=" + placementId + ",unitId=" + unitID;
        this.bannerView = new MBBannerView(mActivity);
        this.bannerView.init(new BannerSize(5,
                        1294, 80), placementId,
                unitID);
        this.bannerView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.bannerView.setBannerAdListener(this);
        attachBanner();
    }

    /**
     * Attaching again on each container change moves the banner into the new container.
     */
    @Override
    public void setContainer(ViewGroup container) {
        super.setContainer(container);
        attachBanner();
    }

    /**
     * 挂载Banner
     */
    public final void attachBanner() {
        // With no container nothing happens; otherwise the container is cleared first, so repeated
        // calls leave a single banner child.
        if (container != null) {
            container.removeAllViews();
            if (bannerView != null) {
                container.addView(bannerView, createBannerLayoutParams());
            }
        }
    }

    /**
     * 创建Banner布局
     */
    public final FrameLayout.LayoutParams createBannerLayoutParams() {
        // Width is the full display width and height is that width divided by 6.4, e.g. a
        // 1080-pixel-wide display gives 1080 by 169 (1080 / 6.4 = 168.75, rounded to 169).
        Point point = new Point();
        getHostActivity().getWindowManager().getDefaultDisplay().getSize(point);
        return new FrameLayout.LayoutParams(point.x, Math.round(point.x / 6.4F));
    }

    /**
     * The position value is also handed to the banner view as its refresh time.
     */
    @Override
    public void setPosition(int position) {
        super.setPosition(position);
        bannerView.setRefreshTime(position);
    }

    @Override
    public void onLoadRequested() {
        super.onLoadRequested();
        // Loading starts only after the base class has handled onLoadRequested.
        bannerView.load();
    }

    @Override
    public void onLoadSuccessed(MBridgeIds mBridgeIds) {
        onSjmAdLoaded();
    }

    /**
     * Every SDK load failure maps to error code 1001, carrying the SDK's message.
     */
    @Override
    public void onLoadFailed(MBridgeIds mBridgeIds, String errorMsg) {
        onSjmAdError(new AdError2(1001, errorMsg));
    }

    @Override
    public void onLogImpression(MBridgeIds mBridgeIds) {
        onSjmAdShow();
    }

    @Override
    public void onClick(MBridgeIds mBridgeIds) {
        onSjmAdClicked();
    }

    @Override
    public void onLeaveApp(MBridgeIds mBridgeIds) {

    }

    @Override
    public void showFullScreen(MBridgeIds mBridgeIds) {

    }

    @Override
    public void closeFullScreen(MBridgeIds mBridgeIds) {

    }

    /**
     * Closing is reported to the listener as a dismissal; this method does not remove the view
     * from the container.
     */
    @Override
    public void onCloseBanner(MBridgeIds mBridgeIds) {
        onSjmAdDismissed();
    }

}
