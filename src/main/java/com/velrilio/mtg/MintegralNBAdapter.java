/*
 * Loads a single native ad from the Mintegral SDK and offers it to the host SDK as a banner.
 * loadAd checks its inputs, reads optional size hints and starts one of three load paths chosen by
 * getBiddingType(). Type 1 first runs a client-side bid through BidManager and loads with the
 * returned payload. Type 0 loads with the server's header-bidding response, and any other type
 * does a plain load. Load failures reach the host through callLoadFail, and notifyBiddingResult
 * reports auction outcomes back through the stored bidResponse and activity.
 */
package com.velrilio.mtg;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.czhj.sdk.logger.SigmobLog;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.BaseExtraInterfaceForHandler;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomBannerAdapter;

import java.util.Map;

public class MintegralNBAdapter extends WMCustomBannerAdapter {
    /**
     * Size value meaning "not set": a width or height equal to it leaves adWidth or adHeight
     * unchanged.
     */
    public static final int defaultValue = 0;
    public BaseExtraInterfaceForHandler nativeHandler;
    public View bannerView;
    public Campaign campaign;
    public Activity activity;

    public int adWidth;
    public int adHeight;
    /**
     * Public slots shared with the listener classes; isReady needs both campaign and bannerView to
     * be non-null.
     */
    public AdSlot2 adSlot;
    public BidResponsed bidResponse;

    @Override
    public void loadAd(Activity activity, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        WMAdapterError errorInfo = null;
        try {
            if (activity == null) {
                errorInfo = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "activity is null");
            } else {
                // Kept so that notifyBiddingResult can later reach the application context for win
                // and loss notices.
                this.activity = activity;
                String placementId = (String) serverExtra.get("placementId");
                String unitId = (String) serverExtra.get("unitId");
                SigmobLog.i(getClass().getSimpleName() + " loadAd " + placementId + ":" + unitId);
                if (localExtra != null) {
                    try {
                        Object widthObj = localExtra.get("ad_key_width");
                        // A value of 320 sets adWidth to 320, while 0 or an absent key keeps the
                        // current width; a value that is not an Integer throws on the cast, is
                        // printed and leaves both sizes as they were.
                        if (widthObj != null && (int) widthObj != defaultValue) {
                            adWidth = Integer.parseInt(String.valueOf(widthObj));
                        }

                        Object heightObj = localExtra.get("ad_key_height");
                        if (heightObj != null && (int) heightObj != defaultValue) {
                            adHeight = Integer.parseInt(String.valueOf(heightObj));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Both ids are required, and an empty string counts as missing; either gap falls
                // through to the load error below.
                if (!TextUtils.isEmpty(placementId) && !TextUtils.isEmpty(unitId)) {
                    // bidding type 1: request a bid first, the listener loads with the bid payload
                    if (getBiddingType() == 1) {
                        BidManager bidManager = new BidManager(unitId, placementId);
                        bidManager.setBidListener(new BidListener(this, placementId, activity, serverExtra, unitId));
                        bidManager.bid();
                    } else {
                        loadNativeAd(activity, serverExtra, unitId, placementId, null);
                    }
                    // Return skips the error report; success or failure is then signalled
                    // asynchronously by the listeners.
                    return;
                }
                errorInfo = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),
                        "placementId or unitId is null");
            }
        } catch (Exception e2) {
            errorInfo = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e2.getMessage());
        }

        if (errorInfo != null) {
            callLoadFail(errorInfo);
        }
    }

    /**
     * Builds native properties for one ad with video support at 720x480, then picks a handler by
     * bidding type; the handler is kept in nativeHandler.
     */
    public final void loadNativeAd(final Context context, final Map<String, Object> map, String unitId, String placementId, String payload) {
        WMAdapterError errorInfo = null;
        try {
            Map<String, Object> nativeProperties = MBNativeHandler.getNativeProperties(unitId, placementId);
            nativeProperties.put("ad_num", 1);
            nativeProperties.put("native_video_width", 720);
            nativeProperties.put("native_video_height", 480);
            nativeProperties.put("videoSupport", Boolean.TRUE);
            NativeAdListener loadListener = new NativeAdListener(this, unitId, map);
            NativeTrackingListener trackingListener = new NativeTrackingListener();
            switch (getBiddingType()) {
                case 0:
                    MBBidNativeHandler mbBidNativeHandler = new MBBidNativeHandler(nativeProperties, context);
                    this.nativeHandler = mbBidNativeHandler;
                    mbBidNativeHandler.setAdListener(loadListener);
                    mbBidNativeHandler.setTrackingListener(trackingListener);
                    // Type 0 loads with the header-bidding response string from the host SDK.
                    mbBidNativeHandler.bidLoad(getHbResponseStr());
                    return;
                case 1:
                    MBBidNativeHandler mbBidNativeHandler2 = new MBBidNativeHandler(nativeProperties, context);
                    this.nativeHandler = mbBidNativeHandler2;
                    mbBidNativeHandler2.setAdListener(loadListener);
                    mbBidNativeHandler2.setTrackingListener(trackingListener);
                    // Type 1 loads with the payload that BidListener passes back from the
                    // client-side bid.
                    mbBidNativeHandler2.bidLoad(payload);
                    return;
                default:
                    MBNativeHandler mbNativeHandler = new MBNativeHandler(nativeProperties, context);
                    this.nativeHandler = mbNativeHandler;
                    mbNativeHandler.setAdListener(loadListener);
                    mbNativeHandler.setTrackingListener(trackingListener);
                    // Any other bidding type uses the non-bidding handler and a plain load
                    // request.
                    mbNativeHandler.load();
                    return;
            }
        } catch (Exception e2) {
            errorInfo = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e2.getMessage());
        }
        if (errorInfo != null) {
            callLoadFail(errorInfo);
        }
    }

    @Override
    public void destroyAd() {
        // Only the campaign and view references are dropped, so isReady turns false after this
        // call.
        if (campaign != null) {
            campaign = null;
        }
        if (bannerView != null) {
            bannerView = null;
        }
    }

    @Override
    public View getBannerView() {
        return bannerView;
    }

    @Override
    public boolean isReady() {
        return campaign != null && bannerView != null;
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String price, Map<String, Object> extras) {
        SigmobLog.i(getClass().getSimpleName() + "notifyBiddingResult:" + isWin + ":" + price);
        // Nothing is reported unless a bid response has been stored and an activity has been seen
        // by loadAd; every loss is reported as not the highest price.
        if (bidResponse != null && activity != null) {
            if (isWin) {
                bidResponse.sendWinNotice(activity.getApplicationContext());
            } else {
                bidResponse.sendLossNotice(activity.getApplicationContext(), BidLossCode.bidPriceNotHighest());
            }
        }
    }
}
