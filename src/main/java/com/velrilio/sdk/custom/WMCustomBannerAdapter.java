package com.velrilio.sdk.custom;

import android.app.Activity;
import android.view.View;

import com.velrilio.sdk.base.WMAdapterError;

import java.util.Map;

/**
 * Base of a custom banner network adapter: it loads with the waterfall item's options, hands its
 * banner view over, and reports load, show and click.
 */
public abstract class WMCustomBannerAdapter extends CustomAdapter {
    public abstract void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> serverExtra);

    public abstract View getBannerView();

    public abstract boolean isReady();

    public abstract void destroyAd();

    public abstract void notifyBiddingResult(boolean isWin, String price, Map<String, Object> extras);

    public int getBiddingType() {
        return strategy == null ? -1 : strategy.getBidType();
    }

    public String getHbResponseStr() {
        return strategy == null ? null : strategy.getHbResponseStr();
    }

    public void callLoadSuccess() {
        connector.adapterDidLoadAdSuccessAd(this, strategy);
    }

    public void callLoadFail(WMAdapterError error) {
        connector.adapterDidFailToLoadAd(this, strategy, error);
    }

    public void callBannerAdShow() {
        connector.adapterDidStartPlayingAd(this, strategy);
    }

    public void callBannerAdClick() {
        connector.adapterDidAdClick(this, strategy);
    }
}
