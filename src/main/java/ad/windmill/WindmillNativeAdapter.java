/*
 * Loads one SDK native express ad and renders it into the container. requestAd measures adView,
 * falling back to the screen width in dp minus 20, builds the native ad on first use and loads it
 * with this adapter as listener. onFeedAdLoad takes the first ad, makes the container visible and
 * empty, reports the load and, unless closed, runs onPreload, which binds the video, download and
 * dislike callbacks and asks for a render. onADRenderSuccess puts the rendered view into the
 * container. Choosing a dislike reason clears and hides the container and reports the ad closed.
 */
package ad.windmill;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.natives.WMNativeAd;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRequest;

import app.sjm.ad.AdError2;
import app.sjm.ad.AdSize2;
import app.sjm.ad.ExpressListener;
import ad.adapter.NativeExpressAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 信息流
 */
public class WindmillNativeAdapter extends NativeExpressAdapter
        implements WMNativeAd.NativeAdLoadListener, WMNativeAdData.NativeAdInteractionListener {

    /**
     * Built on the first requestAd and reused afterwards, so its request and size map come from
     * that first call.
     */
    public WMNativeAd nativeAd;
    /**
     * The first ad of the last loaded list; onPreload dereferences it, so onPreload must only run
     * after onFeedAdLoad has set it.
     */
    public WMNativeAdData nativeAdData;
    /**
     * Set on exposure and cleared by requestAd; while null, bid and price come from the config.
     */
    public AdInfo adInfo;
    public boolean loading;
    /**
     * The last measured size or fallback values, kept between requests so a later zero measurement
     * keeps the earlier value.
     */
    public int adWidth = 0;
    public int adHeight = 0;

    public WindmillNativeAdapter(Activity activity, String adKey, ExpressListener listener, ViewGroup container) {
        super(activity, adKey, listener, container);
    }

    @Override
    public void parseConfig(JSONObject config) {
        super.parseConfig(config);
        try {
            // A missing "sharing" key gives 0.8; text that is not a number is caught and leaves
            // sharingRate unchanged.
            sharingRate = Float.parseFloat(config.optString("sharing", "0.8"));
        } catch (Throwable e) {}
        try {
            // A missing or non-numeric "price" gives 400.
            price = config.optInt("price", 400);
        } catch (Throwable e) {}
    }

    @Override
    public int getBidPrice() {
        // The bid is the base times sharingRate, truncated: price 400 at 0.8 gives 320. Once an ad
        // is exposed with an integer eCPM such as "250", the bid is 200.
        int bidBase = price;
        try {
            if (adInfo != null && !TextUtils.isEmpty(adInfo.geteCPM())) {
                // The eCPM of the exposed ad is used instead of the configured price; with 400 and 0.8 the
                // bid is 320.
                bidBase = Integer.parseInt(adInfo.geteCPM());
            }
        } catch (Throwable e) {
        }
        int bidPrice = (int) (bidBase * sharingRate);
        return bidPrice;
    }

    @Override
    public int getPrice() {
        // Returns the exposed ad's eCPM when it parses as an integer, otherwise the configured
        // price.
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
    public void setAdView(AdSize2 adSize2) {
        super.setAdView(adSize2);
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        // After the base call, the visibility is also stored in isVisible.
        this.isVisible = visible;
    }

    @Override
    public void loadAd() {
        // Loading is delegated to requestAd.
        requestAd();
    }

    @Override
    public void onPreload() {
        super.onPreload();
        // The listener is set before render, so render and exposure callbacks reach this adapter.
        nativeAdData.setInteractionListener(this);
        bindAdData(nativeAdData, adId);
        nativeAdData.render();
    }

    /**
     * Pattern type 4 gets a media listener and interaction type 1 a download listener, both with
     * empty bodies; the dislike callback is set for every ad, using the host activity.
     */
    public final void bindAdData(WMNativeAdData adData, String adId) {
        // 4：视频类型的广告
        if (adData.getAdPatternType() == 4) {
            adData.setMediaListener(new WMNativeAdData.NativeADMediaListener() {
                @Override
                public void onVideoError(WindMillError error) {
                    String msg = "----------onVideoError----------:" + error.toString();
                }

                @Override
                public void onVideoLoad() {
                }

                @Override
                public void onVideoStart() {
                }

                @Override
                public void onVideoPause() {
                }

                @Override
                public void onVideoResume() {
                }

                @Override
                public void onVideoCompleted() {
                }
            });
        }

        // 1：下载类型的广告
        if (adData.getInteractionType() == 1) {
            adData.setDownloadListener(new WMNativeAdData.AppDownloadListener() {
                @Override
                public void onIdle() {
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                }
            });
        }

        //设置广告关闭、投放反馈交互实现
        adData.setDislikeInteractionCallback(getHostActivity(), new WMNativeAdData.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        String msg = "----------onSelected----------:" + position + ":" + value + ":" + enforce;
                        // Acts only when a container is set and holds at least one view: the
                        // container is emptied, hidden with GONE, and the base is told the ad
                        // closed.
                        if (getContainerIfSet(WindmillNativeAdapter.this) != null && getContainerForChildren(WindmillNativeAdapter.this).getChildCount() > 0) {
                            getContainerToClear(WindmillNativeAdapter.this).removeAllViews();
                            getContainerToHide(WindmillNativeAdapter.this).setVisibility(View.GONE);
                            refreshAfterDislike(WindmillNativeAdapter.this);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                }
        );
    }

    /**
     * These four accessors all return the same container field; the dislike callback uses them
     * from inside its anonymous class.
     */
    public static ViewGroup getContainerIfSet(WindmillNativeAdapter adapter) {
        return adapter.container;
    }

    public static ViewGroup getContainerToClear(WindmillNativeAdapter adapter) {
        return adapter.container;
    }

    public static ViewGroup getContainerToHide(WindmillNativeAdapter adapter) {
        return adapter.container;
    }

    public static ViewGroup getContainerForChildren(WindmillNativeAdapter adapter) {
        return adapter.container;
    }

    /**
     * Reports the ad closed through notifyClosed after a dislike.
     */
    public static void refreshAfterDislike(WindmillNativeAdapter adapter) {
        adapter.notifyClosed();
    }

    /**
     * Converts the screen width from pixels to dp, rounding to the nearest value: 1080 px at
     * density 2.75 gives 392.7 + 0.5, so 393.
     */
    public static int getScreenWidthDp(Context context) {
        DisplayMetrics display = context.getResources().getDisplayMetrics();
        return (int) (display.widthPixels / display.density + 0.5f);
    }

    public final void requestAd() {
        // Clearing adInfo makes prices use the config value until the new ad is exposed.
        loading = false;
        adInfo = null;

        // Only positive measurements replace the stored size, so an unmeasured view leaves the
        // previous values.
        if (adView != null) {
            if (adView.getWidth() > 0) adWidth = adView.getWidth();
            if (adView.getHeight() > 0) adHeight = adView.getHeight();
        }
        // With no width ever measured, the width is the screen width in dp minus 20, so 393
        // becomes 373; the height stays 0.
        if (adWidth == 0) adWidth = getScreenWidthDp(getHostActivity()) - 20;
        if (adHeight == 0) adHeight = 0;

        Map<String, Object> map = new HashMap<>();
        // The width and height reach the SDK request under these two keys.
        map.put("ad_key_width", adWidth);
        map.put("ad_key_height", adHeight);

        // The native ad is created only once; later calls reuse it with the original request and
        // size map.
        if (nativeAd == null) {
            nativeAd = new WMNativeAd(getHostActivity(), new WMNativeAdRequest(adId, "", 1, map));
        }
        nativeAd.loadAd(this);
    }

    @Override
    public void onADClicked(AdInfo adInfo) {
        onSjmAdClicked();
    }

    @Override
    public void onADError(AdInfo adInfo, WindMillError error) {
        super.onSjmAdError(new AdError2(error.getErrorCode(), error.getMessage()));
    }

    @Override
    public void onADExposed(AdInfo adInfo) {
        this.adInfo = adInfo;
        super.onSjmAdShow();
    }

    @Override
    public void onADRenderSuccess(AdInfo adInfo, View view, float width, float height) {
        // Any content of the container is replaced by the rendered view; with no container, the
        // view is not added anywhere.
        if (container != null) {
            container.removeAllViews();
            container.addView(view);
        }
    }

    @Override
    public void onError(WindMillError error, String placementId) {
        // Load-level errors go through the same error path as ad errors.
        super.onSjmAdError(new AdError2(error.getErrorCode(), error.getMessage()));
    }

    @Override
    public void onFeedAdLoad(String placementId) {
        // Only the first ad of the list is used; a null or empty list makes the callback do
        // nothing, with no load or error reported.
        List<WMNativeAdData> ads = nativeAd.getNativeADDataList();
        if (ads != null && ads.size() > 0) {
            String msg = "onFeedAdLoad:" + ads.size();
            nativeAdData = ads.get(0);
            // The container is shown again, since a dislike may have hidden it with GONE.
            if (container.getVisibility() != View.VISIBLE) {
                container.setVisibility(View.VISIBLE);
            }
            // 先移除全部
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }

            super.onSjmAdLoaded();

            // When the adapter is already closed, the ad is reported loaded but is not bound or
            // rendered.
            if(!isClosed) {
                onPreload();
            }
        }
    }

    @Override
    public void onCleared() {
    }

    @Override
    public void onNotified(int code, int ext, String msg) {
    }

}
