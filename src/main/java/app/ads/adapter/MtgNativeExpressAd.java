/*
 * Shows an MBridge native advanced (template) ad inside the container passed to the constructor.
 * The constructor configures the handler's size, close button, mute and loop settings and
 * registers this object as listener. loadAd, reached through destroy, starts loading; on success
 * the handler's view group replaces the container's children. Impression and click callbacks are
 * forwarded, and a close empties and hides the container before notifying the listener.
 */
package app.ads.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mbridge.msdk.out.MBMultiStateEnum;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NativeAdvancedAdListener;

import ad.adapter.NativeExpressAdapter;
import app.sjm.ad.AdError2;
import app.sjm.ad.AdSize2;
import app.sjm.ad.ExpressListener;

/**
 * MBridge模板广告实现
 */
public class MtgNativeExpressAd extends NativeExpressAdapter implements NativeAdvancedAdListener {

    public MBNativeAdvancedHandler nativeHandler;
    /**
     * Set true by loadAd when a load starts.
     */
    public boolean loading;

    public MtgNativeExpressAd(Activity mActivity, String placementId, String unitId, ExpressListener adListener, ViewGroup container) {
        super(mActivity, placementId, adListener, container);
        nativeHandler = new MBNativeAdvancedHandler(mActivity, placementId, unitId);
        // Width is the screen width in pixels and the height argument is fixed at 320, so a
        // 1080-pixel-wide screen requests a 1080 by 320 view.
        nativeHandler.setNativeViewSize(mActivity.getResources().getDisplayMetrics().widthPixels, 320);
        nativeHandler.setCloseButtonState(MBMultiStateEnum.positive);
        nativeHandler.setPlayMuteState(1);
        nativeHandler.autoLoopPlay(3);
        nativeHandler.setAdListener(this);
    }

    @Override
    public void setAdView(AdSize2 expressSize) {
        super.setAdView(expressSize);
    }

    @Override
    public void destroy() {
        loadAd();
    }

    /**
     * Exceptions thrown by the handler's load are swallowed, so a failure at this point produces
     * no error notification from this method.
     */
    public final void loadAd() {
        loading = true;
        try {
            nativeHandler.load();
        } catch (Exception e) {
        }
    }

    /**
     * Loaded is reported before the view is attached; if the handler returns no view group, the
     * container is left as it was.
     */
    @Override
    public void onLoadSuccessed(MBridgeIds mBridgeIds) {
        onSjmAdLoaded();
        ViewGroup adViewGroup = nativeHandler.getAdViewGroup();
        if (adViewGroup != null) {
            container.removeAllViews();
            container.addView(adViewGroup);
            container.setVisibility(View.VISIBLE);
        }
    }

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
     * Acts only when the container holds children, so a close with a missing or empty container
     * sends no closed notification.
     */
    @Override
    public void onClose(MBridgeIds mBridgeIds) {
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
            notifyClosed();
        }
    }
}
