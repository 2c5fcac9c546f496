/*
 * Builds the interstitial or full-screen delegate for a placement by reading its config and
 * switching on the platform string. It then forwards preload, show-time and destroy calls to that
 * delegate. The constructor prefetches config and loads the first setting. Each delegate gets this
 * loader as its error callback, so a failure comes back through onRewardError. That method records
 * the failed id and asks the manager for another setting that skips all recorded ids, until none
 * is left and the error goes to the listener.
 */
package ads.core;

import android.app.Activity;
import android.text.TextUtils;

import ad.adapter.AdExtrasReceiver;
import ad.adapter.InterstitialAdapter;
import ad.sdk.core.config.ConfigCache;
import ad.config.AdManager;
import app.sjm.ad.AdError2;
import app.sjm.ad.RewardVideoListener;
import ads.baidu.BdInterstitialAdType3;
import ads.baidu.InterstitialBasicAd;
import ads.baidu.InterstitialExpressAd;
import ads.baidu.NativeFeedAd;
import ad.adapter.csj.ToutiaoFullScreenVideoPreloadAd;
import ads.adapter.gdt.GdtFullScreenAdapter;
import ads.adapter.gdt.GdtPackageChecker;
import app.sjm.ads.SjmRewardAdapter;
import app.ad.klevin.KlevinInterstitialAd;
import app.ads.adapter.MtgInterstitialAd;
import app.ads.oneway.OnewayInterstitialAdapter;
import app.ads.oneway.OnewayInterstitialImageAdapter;
import ad.reward.RewardEventListener;
import ad.sigmob.SigmobCachedInterstitialAd;
import app.ads.tt.FullScreenVideoCacheAdapter;
import app.ads.tt.InterstitialAdAdapter;
import app.ads.tt.TtPlatformConfig;
import ad.windmill.WindmillInterstitialLegacyAdapter;
import app.ads.sjm.feed.SjmBdNativeAd;

import java.util.HashSet;

import org.json.JSONObject;

public class InterstitialAdLoader extends InterstitialAdapter implements RewardEventListener {

    /**
     * The current delegate, null until a known platform loads. A setting that names no known
     * platform leaves it unchanged.
     */
    public InterstitialAdapter adDelegate;
    /**
     * Ids whose delegate has reported an error, passed to findAvailableAd so they are not picked
     * again.
     */
    public HashSet<String> requestedAdIds;
    /**
     * Set when a fallback lookup finds no usable setting and the error has been sent on, and
     * reloadAd then skips destroy.
     */
    public boolean errorReported;

    public InterstitialAdLoader(Activity activity, String str, RewardVideoListener rewardVideoListener) {
        super(activity, str, rewardVideoListener);
        // The set must exist before loadAd below, because a delegate error lands in onRewardError,
        // which reads and adds to it.
        if (requestedAdIds == null) {
            requestedAdIds = new HashSet<>();
        }
        ConfigCache.getInstance().prefetch(str);
        loadAd(AdManager.getInstance().getAdConfig(str, placementId), null);
    }

    @Override
    public int getMaxShowTime() {
        if (adDelegate != null) {
            return adDelegate.getMaxShowTime();
        }
        // Falls back to 1 when no delegate was built, for example after an invalid config.
        return 1;
    }

    @Override
    public void setPreloaded(boolean z) {
        super.setPreloaded(z);
        if (adDelegate != null) {
            adDelegate.setPreloaded(z);
        }
    }

    @Override
    public void onPreload() {
        if (adDelegate != null) {
            adDelegate.onPreload();
        }
    }

    @Override
    public void destroy() {
        if (adDelegate != null) {
            adDelegate.destroy();
        }
    }

    /**
     * Builds and configures a delegate from one setting. adError2 is null on the first load and
     * holds the delegate's error on a fallback load. With no valid setting, the first case reports
     * a new 999999 error through this loader, and the second forwards the held error to the
     * current delegate's listener.
     */
    public final void loadAd(AdManager.AdSetting adSetting, AdError2 adError2) {
        if (adSetting == null || !adSetting.isValid()) {
            if (adError2 != null) {
                errorReported = true;
                adDelegate.listener.onSjmAdError(adError2);
                return;
            }
            onSjmAdError(new AdError2(999999, "未找到广告位"));
        } else {
            JSONObject jSONObject;
            if (adSetting.platform.equals("gdt")) {
                GdtPackageChecker.checkGdtPackages(getActivity(), "com.example.app", "YOUR_APP_KEY");
                adDelegate = new GdtFullScreenAdapter(getActivity(), adSetting.adId, adListener);
            } else if (adSetting.platform.equals("GDT2")) {
                GdtPackageChecker.checkGdtPackages(getActivity(), "com.example.app", "YOUR_APP_KEY");
                adDelegate = new GdtFullScreenAdapter(getActivity(), adSetting.adId, adListener);
            } else if (adSetting.platform.equals("TT")) {
                TtPlatformConfig.checkAppConfig(getActivity(), "com.example.app", "YOUR_APP_KEY");
                // TT picks its delegate from is_chapin. 0, which is also the value when params or
                // the key is missing, gives the full-screen video cache adapter, and any other
                // value gives the interstitial adapter. For example, {"is_chapin":1} selects the
                // interstitial adapter.
                int isChapin = 0;
                try {
                    jSONObject = adSetting.params;
                    if (jSONObject != null) {
                        isChapin = jSONObject.getInt("is_chapin");
                    }
                } catch (Exception e3) {
                }
                if (isChapin == 0) {
                    adDelegate = new FullScreenVideoCacheAdapter(getActivity(), adSetting.adId, adListener);
                } else {
                    adDelegate = new InterstitialAdAdapter(getActivity(), adSetting.adId, adListener);
                }
            } else if (adSetting.platform.equals("csjbd")) {
                adDelegate = new ToutiaoFullScreenVideoPreloadAd(getActivity(), adSetting.adId, adListener);
            } else if (adSetting.platform.equals("Sjm")) {
                adDelegate = new SjmRewardAdapter(getActivity(), adSetting.adId, adListener);
                adDelegate.appId = sourceId;
            } else if (adSetting.platform.equals("BD")) {
                // BD defaults to 4 because a failed getInt leaves the variable unchanged. 1, 2 and
                // 3 each pick their own delegate, while 4 and any other number fall to the express
                // delegate. For example, {"is_chapin":7} builds the express delegate.
                int isChapin = 4;
                try {
                    jSONObject = adSetting.params;
                    if (jSONObject != null) {
                        isChapin = jSONObject.getInt("is_chapin");
                    }
                } catch (Exception e4) {
                }
                switch (isChapin) {
                    case 1:
                        adDelegate = new InterstitialBasicAd(getActivity(), adSetting.adId, adListener);
                        break;
                    case 2:
                        adDelegate = new NativeFeedAd(getActivity(), adSetting.adId, adListener);
                        break;
                    case 3:
                        adDelegate = new BdInterstitialAdType3(getActivity(), adSetting.adId, adListener);
                        break;
                    case 4:
                        adDelegate = new InterstitialExpressAd(getActivity(), adSetting.adId, adListener);
                        break;
                    default:
                        adDelegate = new InterstitialExpressAd(getActivity(), adSetting.adId, adListener);
                        break;
                }
            } else if (adSetting.platform.equals("yx")) {
                adDelegate = new ads.adapter.base.DefaultInterstitialAdapter(getActivity(), adSetting.adId, adListener);
            } else if (adSetting.platform.equals("ks")) {
                String str = "";
                // The ks SDK is set up only when initSwitch is 1. A pm_appid in params selects the
                // app-id form, and null params or a missing key (both caught) fall back to the
                // no-argument form.
                if (adSetting.initSwitch == 1) {
                    try {
                        str = adSetting.params.getString("pm_appid");
                    } catch (Throwable th) {
                    }
                    if (TextUtils.isEmpty(str)) {
                        AdInitializer.initKsAds(getActivity().getApplicationContext());
                    } else {
                        AdInitializer.initKsAd(getActivity().getApplicationContext(), str);
                    }
                }
                adDelegate = new ad.kuaishou.adapter.KsInterstitialAdapter(getActivity(), adSetting.adId, adListener);
            } else if (adSetting.platform.equals("ww")) {
                // Here the params key is "videoimg": only 1 picks the image adapter, and 0, a
                // missing key or null params pick the video adapter.
                int isChapin = 0;
                try {
                    jSONObject = adSetting.params;
                    if (jSONObject != null) {
                        isChapin = jSONObject.getInt("videoimg");
                    }
                } catch (Exception e5) {
                }
                if (isChapin == 1) {
                    adDelegate = new OnewayInterstitialImageAdapter(getActivity(), adSetting.adId, adListener);
                } else {
                    adDelegate = new OnewayInterstitialAdapter(getActivity(), adSetting.adId, adListener);
                }
            } else if (adSetting.platform.equals("sig")) {
                if (adSetting.initSwitch == 1) {
                    AdInitializer.initSigAds(getActivity().getApplicationContext());
                }
                adDelegate = new SigmobCachedInterstitialAd(getActivity(), adSetting.adId, adListener);
            } else if (adSetting.platform.equals("sigbd")) {
                adDelegate = new WindmillInterstitialLegacyAdapter(getActivity(), adSetting.adId, adListener);
            } else if (adSetting.platform.equals("xfly")) {
                adDelegate = new SjmBdNativeAd(getActivity(), adSetting.adId, adListener);
            } else if (adSetting.platform.equals("yky")) {
                if (adSetting.initSwitch == 1) {
                    AdInitializer.initYkyAds(getActivity().getApplicationContext());
                }
                adDelegate = new KlevinInterstitialAd(getActivity(), adSetting.adId, adListener);
            } else if (adSetting.platform.equals("MTG")) {
                String str2 = "";
                try {
                    if (adSetting.params != null) {
                        // optString returns an empty string for a missing unitID, so the delegate
                        // receives "" rather than null.
                        str2 = adSetting.params.optString("unitID");
                    }
                } catch (Exception e6) {
                }
                adDelegate = new MtgInterstitialAd(getActivity(), adSetting.adId, str2, adListener);
            }
            // Delegates implementing AdExtrasReceiver receive the raw params, which may be null,
            // before the shared setup below.
            if (adDelegate != null && AdExtrasReceiver.class.isAssignableFrom(adDelegate.getClass())) {
                ((AdExtrasReceiver) adDelegate).onResult(adSetting.params);
            }
            if (adDelegate != null) {
                adDelegate.setNeedUp(adSetting.needUp);
                adDelegate.setAdIds(adSetting.platform, sourceId);
                adDelegate.setShowCount(adSetting.showCount);
                // Registering this loader as the error callback routes delegate failures into
                // onRewardError, which drives the fallback chain.
                adDelegate.setErrorCallback(this);
                adDelegate.setAdLoading(true);
                adDelegate.setConfirmDialog(adSetting.confirmDialog == 1);
                // applyConfig runs last, and anything it throws is swallowed, so the settings
                // already applied stay in place.
                try {
                    jSONObject = adSetting.params;
                    if (jSONObject != null) {
                        adDelegate.applyConfig(jSONObject);
                    }
                } catch (Throwable th2) {
                }
            }
        }
    }

    // Picks the next configured platform, skipping the ids that already failed.
    public final void reloadAd(String str, String str2, AdError2 adError2) {
        // requestedAdIds already holds the id that just failed, because onRewardError adds it
        // before calling here.
        loadAd(AdManager.getInstance().findAvailableAd(sourceId, placementId, requestedAdIds, str2), adError2);
        // Skipped when loadAd found no further setting and has already reported the error.
        if (!errorReported) {
            destroy();
        }
    }

    @Override
    public void onRewardError(String str, String str2, AdError2 adError2) {
        // Each id gets one fallback attempt. The first failure for id "a" adds it and reloads with
        // {a} excluded, and a later failure for "a" goes straight to onSjmAdError.
        if (!requestedAdIds.contains(str)) {
            requestedAdIds.add(str);
            reloadAd(str, str2, adError2);
            return;
        }
        onSjmAdError(adError2);
    }
}
