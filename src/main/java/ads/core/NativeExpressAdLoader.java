/*
 * Chooses and builds the express feed delegate for a placement from its config, keyed on the
 * platform string. It then forwards size, visibility, show-time and destroy calls to that
 * delegate. The constructor prefetches config and loads the first setting into the given
 * container. Each delegate reports failures through onRewardError, which marks the failed id and
 * asks the manager for a setting that excludes every marked id. A rebuilt delegate has not seen
 * earlier calls, so reloadAd replays the last size given to setAdView onto it.
 */
package ads.core;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import ad.adapter.AdExtrasReceiver;
import ad.adapter.NativeExpressAdapter;
import ad.sdk.core.config.ConfigCache;
import ad.config.AdManager;
import app.sjm.ad.AdError2;
import app.sjm.ad.AdSize2;
import app.sjm.ad.ExpressListener;
import ads.baidu.BdNativeExpressAd;
import ad.beizi.NativeAdAdapter;
import ad.adapter.csj.ToutiaoNativeExpressAd;
import ads.adapter.gdt.GdtNativeExpressAdapter;
import ads.adapter.gdt.GdtPackageChecker;
import app.sjm.ads.SjmFeedAdapter;
import app.ad.klevin.KlevinNativeExpressAd;
import ad.kuaishou.adapter.GroupFeedAdapter;
import app.ads.adapter.MtgNativeExpressAd;
import app.ads.oneway.OnewayFeedAdapter;
import ad.reward.RewardEventListener;
import app.ads.tt.NativeExpressAdAdapter;
import app.ads.tt.TtPlatformConfig;
import ad.windmill.WindmillNativeAdapter;
import app.ads.sjm.feed.SjmExpressAd;
import ads.adapter.base.SplashAdapter;

import java.util.ArrayList;
import java.util.HashSet;

public class NativeExpressAdLoader extends NativeExpressAdapter implements RewardEventListener {

    /**
     * Not replaced when a setting names an unknown platform or a gdt/GDT2 interfaceType of 2, so
     * it keeps its previous value, which is null on the first load.
     */
    public NativeExpressAdapter nativeAdDelegate;
    /**
     * reloadAd resets this to true, and it is cleared when the fallback lookup finds no valid
     * setting. reloadAd calls destroy only when it stays true.
     */
    public boolean canShow = true;
    /**
     * Ids whose delegate has failed, and each gets one reload before its next error is passed on.
     */
    public HashSet<String> requestedAdIds;
    /**
     * The last size passed to setAdView, kept so reloadAd can apply it to a newly built delegate.
     */
    public AdSize2 adContainer;

    public NativeExpressAdLoader(Activity activity, String str, ExpressListener expressListener, ViewGroup viewGroup) {
        super(activity, str, expressListener, viewGroup);
        // Must exist before loadAd, because a delegate error lands in onRewardError, which reads
        // and adds to this set.
        if (requestedAdIds == null) {
            requestedAdIds = new HashSet<>();
        }
        ConfigCache.getInstance().prefetch(str);
        loadAd(AdManager.getInstance().getAdConfig(str, placementId), null);
    }

    @Override
    public int getMaxShowTime() {
        if (nativeAdDelegate != null) {
            return nativeAdDelegate.getMaxShowTime();
        }
        // Defaults to 1 when no delegate has been built.
        return 1;
    }

    @Override
    public void setAdView(AdSize2 adSize2) {
        adContainer = adSize2;
        if (nativeAdDelegate != null) {
            nativeAdDelegate.setAdView(adSize2);
        }
    }

    @Override
    public void setVisible(boolean z) {
        if (nativeAdDelegate != null) {
            nativeAdDelegate.setVisible(z);
        }
    }

    @Override
    public void destroy() {
        if (nativeAdDelegate != null) {
            nativeAdDelegate.destroy();
        }
    }

    /**
     * Builds one delegate from a setting. With no valid setting, a null adError2 (the first load)
     * reports a new 999999 error through this loader. A non-null adError2 (a fallback load) clears
     * canShow and forwards that error to the current delegate's listener.
     */
    public final void loadAd(AdManager.AdSetting adSetting, AdError2 adError2) {
        if (adSetting == null || !adSetting.isValid()) {
            if (adError2 != null) {
                canShow = false;
                nativeAdDelegate.listener.onSjmAdError(adError2);
                return;
            }
            onSjmAdError(new AdError2(999999, "未找到广告位"));
        } else {
            if (adSetting.platform.equals("gdt")) {
                String str3 = "SjmNativeExpressAdApi.gdt=";
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(str3);
                stringBuilder.append(adSetting.adId);
                stringBuilder.append(",interfaceType = ");
                stringBuilder.append(adSetting.interfaceType);
                stringBuilder.toString();
                GdtPackageChecker.checkGdtPackages(getActivity(), "com.example.app", "YOUR_APP_KEY");
                // An interfaceType of 2 builds no delegate here, leaving the field as it was.
                if (adSetting.interfaceType != 2) {
                    nativeAdDelegate = new GdtNativeExpressAdapter(getActivity(), adSetting.adId, adListener, container);
                }
            } else if (adSetting.platform.equals("GDT2")) {
                String logTag = "SjmNativeExpressAdApi.GDT2=";
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(logTag);
                stringBuilder.append(adSetting.adId);
                stringBuilder.append(",interfaceType = ");
                stringBuilder.append(adSetting.interfaceType);
                stringBuilder.toString();
                GdtPackageChecker.checkGdtPackages(getActivity(), "com.example.app", "YOUR_APP_KEY");
                if (adSetting.interfaceType != 2) {
                    nativeAdDelegate = new GdtNativeExpressAdapter(getActivity(), adSetting.adId, adListener, container);
                }
            } else {
                if (adSetting.platform.equals("ks")) {
                    String str = "SjmNativeExpressAdApi.ks=" + adSetting.adId;
                    // The ks SDK is set up only when initSwitch is 1. A pm_appid in params picks
                    // the app-id form, and null params or a missing key (both caught) fall back to
                    // the no-argument form.
                    if (adSetting.initSwitch == 1) {
                        String appId = "";
                        try {
                            appId = adSetting.params.getString("pm_appid");
                        } catch (Throwable th) {
                        }
                        if (TextUtils.isEmpty(appId)) {
                            AdInitializer.initKsAds(getActivity().getApplicationContext());
                        } else {
                            AdInitializer.initKsAd(getActivity().getApplicationContext(), appId);
                        }
                    }
                    nativeAdDelegate = new GroupFeedAdapter(getActivity(), adSetting.adId, adListener, container);
                } else if (adSetting.platform.equals("TT")) {
                    String str = "SjmNativeExpressAdApi.tt=" + adSetting.adId;
                    TtPlatformConfig.checkAppConfig(getActivity(), "com.example.app", "YOUR_APP_KEY");
                    nativeAdDelegate = new NativeExpressAdAdapter(getActivity(), adSetting.adId, adListener, container);
                } else if (adSetting.platform.equals("csjbd")) {
                    String str = "SjmNativeExpressAdApi.csjbd=" + adSetting.adId;
                    nativeAdDelegate = new ToutiaoNativeExpressAd(getActivity(), adSetting.adId, adListener, container);
                } else if (adSetting.platform.equals("sigbd")) {
                    String str = "SjmNativeExpressAdApi.sigbd=" + adSetting.adId;
                    nativeAdDelegate = new WindmillNativeAdapter(getActivity(), adSetting.adId, adListener, container);
                } else if (adSetting.platform.equals("Sjm")) {
                    String str = "SjmNativeExpressAdApi.Sjm=" + adSetting.adId;
                    int i = 0;
                    try {
                        // load_type stays 0 when the key is missing, because getInt throws and the
                        // catch keeps the earlier value. The result is passed to the feed adapter.
                        i = adSetting.params != null ? adSetting.params.getInt("load_type") : 0;
                    } catch (Exception e) {
                    }
                    nativeAdDelegate = new SjmFeedAdapter(getActivity(), adSetting.adId, adListener, container, i);
                    appId = sourceId;
                } else if (adSetting.platform.equals("BD")) {
                    String str = "SjmNativeExpressAdApi.bd=" + adSetting.adId;
                    nativeAdDelegate = new BdNativeExpressAd(getActivity(), adSetting.adId, adListener, container);
                } else if (adSetting.platform.equals("ww")) {
                    String str = "SjmNativeExpressAdApi.ww=" + adSetting.adId;
                    nativeAdDelegate = new OnewayFeedAdapter(getActivity(), adSetting.adId, adListener, container);
                } else if (adSetting.platform.equals("yx")) {
                    String str = "SjmNativeExpressAdApi.yx=" + adSetting.adId;
                    nativeAdDelegate = new SplashAdapter(getActivity(), adSetting.adId, adListener, container);
                } else if (adSetting.platform.equals("MTG")) {
                    String str4 = "";
                    try {
                        if (adSetting.params != null) {
                            // optString returns an empty string for a missing unitID, so the
                            // delegate receives "" rather than null.
                            str4 = adSetting.params.optString("unitID");
                        }
                    } catch (Exception e2) {
                    }
                    nativeAdDelegate = new MtgNativeExpressAd(getActivity(), adSetting.adId, str4, adListener, container);
                } else if (adSetting.platform.equals("yky")) {
                    String str = "SjmNativeExpressAdApi.yky=" + adSetting.adId;
                    // Like ks, yky initializes its SDK only when initSwitch is 1.
                    if (adSetting.initSwitch == 1) {
                        AdInitializer.initYkyAds(getActivity().getApplicationContext());
                    }
                    nativeAdDelegate = new KlevinNativeExpressAd(getActivity(), adSetting.adId, adListener, container);
                } else if (adSetting.platform.equals("beizi")) {
                    String str = "SjmNativeExpressAdApi.beizi=" + adSetting.adId;
                    nativeAdDelegate = new NativeAdAdapter(getActivity(), adSetting.adId, adListener, container);
                } else if (adSetting.platform.equals("xfly")) {
                    nativeAdDelegate = new SjmExpressAd(getActivity(), adSetting.adId, adListener, container);
                }
            }
            // Delegates implementing AdExtrasReceiver get the raw params, which may be null,
            // before the common setup.
            if (nativeAdDelegate != null && AdExtrasReceiver.class.isAssignableFrom(nativeAdDelegate.getClass())) {
                ((AdExtrasReceiver) nativeAdDelegate).onResult(adSetting.params);
            }
            if (nativeAdDelegate != null) {
                nativeAdDelegate.setNeedUp(adSetting.needUp);
                nativeAdDelegate.setAdIds(adSetting.platform, sourceId);
                nativeAdDelegate.setShowCount(adSetting.showCount);
                // This loader becomes the error callback, so each delegate failure returns through
                // onRewardError and may trigger another reload.
                nativeAdDelegate.setErrorCallback(this);
                nativeAdDelegate.setAdLoading(true);
                nativeAdDelegate.setConfirmDialog(adSetting.confirmDialog == 1);
                // Runs only for non-null params and after the other settings, and anything it
                // throws is swallowed.
                try {
                    if (adSetting.params != null) {
                        nativeAdDelegate.applyConfig(adSetting.params);
                    }
                } catch (Throwable th2) {
                }
            }
        }
    }

    // Picks the next configured platform, skipping the ids that already failed.
    public final void reloadAd(String str, String str2, AdError2 adError2) {
        // Set to true before loadAd, so only a failed lookup inside it can turn it off.
        canShow = true;
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(this.requestedAdIds);
        loadAd(AdManager.getInstance().findAvailableAd(sourceId, placementId, requestedAdIds, str2), adError2);
        // The new delegate was built without a size, so the stored one is applied again.
        if (adContainer != null) {
            setAdView(adContainer);
        }
        // Skipped when loadAd found no further setting and has already reported the error.
        if (canShow) {
            destroy();
        }
    }

    @Override
    public void onRewardError(String str, String str2, AdError2 adError2) {
        // For example, the first error for id "a" adds it and reloads with {a} excluded, and a
        // second error for "a" is sent to onSjmAdError instead.
        if (!requestedAdIds.contains(str)) {
            requestedAdIds.add(str);
            reloadAd(str, str2, adError2);
            return;
        }
        onSjmAdError(adError2);
    }
}
