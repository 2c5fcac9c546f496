/*
 * Receives the native handler's callbacks for one banner load and writes the results into
 * MintegralNBAdapter fields. It reads the adapter's activity, adWidth, adHeight and nativeHandler,
 * so those must be set before loading starts. Clicks and impressions from the handler become the
 * adapter's banner click and show calls.
 */
package com.velrilio.mtg;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;

import java.util.List;
import java.util.Map;

/**
 * Turns the first loaded Mintegral campaign into the banner view (its title, at the requested
 * size), registered with the handler for clicks and impressions.
 */
public class NativeAdListener implements NativeListener.NativeAdListener {
    private final MintegralNBAdapter adapter;
    private final String unitId;
    private final Map<String, Object> serverExtra;

    public NativeAdListener(MintegralNBAdapter adapter, String unitId, Map<String, Object> serverExtra) {
        this.adapter = adapter;
        this.unitId = unitId;
        this.serverExtra = serverExtra;
    }

    @Override
    public void onAdLoaded(List<Campaign> campaigns, int template) {
        // A null or empty list goes through onAdLoadError, so every failure takes one path.
        if (campaigns == null || campaigns.isEmpty()) {
            onAdLoadError("no campaign for " + unitId);
            return;
        }
        // Only the first campaign is used; any others are ignored.
        Campaign campaign = campaigns.get(0);
        TextView view = new TextView(adapter.activity);
        view.setText(campaign.getAppName());
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(255, 152, 0));
        view.setTextColor(Color.BLACK);
        // -1 and -2 are the platform's MATCH_PARENT and WRAP_CONTENT. With adWidth 320 and
        // adHeight 0, the view is 320 pixels wide and as tall as its text.
        view.setLayoutParams(new ViewGroup.LayoutParams(adapter.adWidth > 0 ? adapter.adWidth : -1,
                adapter.adHeight > 0 ? adapter.adHeight : -2));
        ((MBNativeHandler) adapter.nativeHandler).registerView(view, campaign);
        // The view is registered and both fields are set before callLoadSuccess, so the adapter
        // can hand out a tracked view from inside that call.
        adapter.campaign = campaign;
        adapter.bannerView = view;
        adapter.callLoadSuccess();
    }

    @Override
    public void onAdLoadError(String msg) {
        adapter.callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), msg));
    }

    @Override
    public void onAdClick(Campaign campaign) {
        adapter.callBannerAdClick();
    }

    @Override
    public void onLoggingImpression(int adSourceType) {
        adapter.callBannerAdShow();
    }
}
