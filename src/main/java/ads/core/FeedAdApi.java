/*
 * Chooses a banner or feed ad adapter for a position from its configuration, and falls back to
 * another configured platform when the chosen one fails. The constructor loads the cached config
 * and calls createAdInstance. That method maps the platform string to one adapter, hands it the
 * optional container and copies the setting's options onto it. Each adapter gets this object as
 * its listener, so its failure arrives at onRewardError. The first failure for a posId records it
 * in loadedIds and asks AdManager for another setting that excludes it; a repeated failure for
 * that posId is passed on as the final error.
 */
package ads.core;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import ad.adapter.csj.ToutiaoBannerAd;
import ads.adapter.gdt.GdtBannerAdapter;
import ads.adapter.gdt.GdtPackageChecker;
import ad.kuaishou.adapter.FeedAdapter;
import app.ads.adapter.MtgBannerAd;
import ad.reward.RewardEventListener;
import app.sjm.ads.SjmBannerAdapter;
import app.ads.tt.BannerAdAdapter;
import app.ads.tt.TtPlatformConfig;
import ad.windmill.WindmillBannerAdapter;
import app.ads.sjm.feed.SjmExpressFeedAd;
import ads.adapter.base.ContainerAdapter;
import ad.adapter.AdExtrasReceiver;
import ad.adapter.BannerAd;
import sdk.ad.api.BannerListener;
import app.sjm.ad.AdError2;
import app.sjm.ad.SplashListener;
import ad.sdk.core.config.ConfigCache;
import ad.config.AdManager;

import java.util.HashSet;

public class FeedAdApi extends BannerAd implements RewardEventListener,BannerListener {
    /**
     * Holds the current adapter. It is replaced on each fallback round and stays null when no
     * platform string matched.
     */
    public BannerAd delegate;
    /**
     * Holds the posIds that already failed. It is passed to findAvailableAd as the exclusion set
     * and checked so that each posId starts at most one fallback.
     */
    public HashSet<String> loadedIds;
    public ViewGroup container;
    /**
     * Set when a fallback round finds no setting. requestAd then skips the load step.
     */
    public boolean failed = false;
    public FeedAdApi(Activity activity, String posId, SplashListener listener) {
        this(activity, posId, listener, null);
    }
    public FeedAdApi(Activity activity, String posId, SplashListener listener, ViewGroup container) {
        super(activity, posId, listener);
        if (loadedIds==null) {
            loadedIds = new HashSet<String>();
        }
        // The container is stored on the superclass, where createAdInstance reads it to pick
        // constructors. It is also stored here, where requestAd reads it for showIn.
        super.container = container;
        this.container = container;
        ConfigCache.getInstance().load(posId);
        // adName is set by the superclass, so the lookup runs only after super().
        AdManager.AdSetting adConfig = AdManager.getInstance().getAdConfig(posId, adName);
        createAdInstance(adConfig,null);
    }
    @Override
    public void onAdFailed(int code) {
        // Forwards the code to the delegate's setAdVisibility. Before an adapter exists, nothing
        // happens.
        if (this.delegate!=null) {
            this.delegate.setAdVisibility(code);
        }
    }
    @Override
    public void onAdShow() {
        if (this.delegate!=null) {
            // Starts the delegate's load, which is why requestAd calls this to load a replacement
            // adapter.
            this.delegate.load();
        }
    }

    /**
     * lastError is null on the first attempt and holds the failing platform's error in fallback
     * rounds. It decides which error path runs when no setting is found.
     */
    public final void createAdInstance(AdManager.AdSetting adConfig,AdError2 lastError) {
        if (adConfig!=null&&adConfig.isValid()) {
            // The "gdt" and "GDT2" branches run the same package check and build the same adapter
            // type. Each picks the container constructor only when a container was given.
            if (adConfig.platform.equals("gdt")) {
                GdtPackageChecker.checkGdtPackages(getActivity(),"com.tt.sjm","YOUR_APP_SECRET");
                if (super.container!=null) {
                    delegate = new GdtBannerAdapter(getActivity(),adConfig.adId, listener5, super.container);
                } else {
                    delegate = new GdtBannerAdapter(getActivity(),adConfig.adId, listener5);
                }
            } else if (adConfig.platform.equals("GDT2")) {
                GdtPackageChecker.checkGdtPackages(getActivity(),"com.tt.sjm","YOUR_APP_SECRET");
                if (super.container!=null) {
                    delegate = new GdtBannerAdapter(getActivity(),adConfig.adId, listener5, super.container);
                } else {
                    delegate = new GdtBannerAdapter(getActivity(),adConfig.adId, listener5);
                }
            } else if (adConfig.platform.equals("ks")) {
                // With initSwitch 1, the ks SDK is initialised first. An empty or unreadable
                // pm_appid selects initKsAds; otherwise initKsAd receives the id.
                if (adConfig.initSwitch==1) {
                    String pm_appid = "";
                    try {
                        pm_appid = adConfig.params.getString("pm_appid");
                    } catch (Throwable e) {
                    }
                    if (TextUtils.isEmpty(pm_appid)) {
                        AdInitializer.initKsAds(getActivity().getApplicationContext());
                    } else {
                        AdInitializer.initKsAd(getActivity().getApplicationContext(),pm_appid);
                    }
                }
                if (super.container!=null) {
                    delegate = new FeedAdapter(getActivity(), adConfig.adId, listener5, super.container);
                } else {
                    delegate = new FeedAdapter(getActivity(), adConfig.adId, listener5);
                }
            } else if (adConfig.platform.equals("csjbd")) {
                if (super.container!=null) {
                    delegate = new ToutiaoBannerAd(getActivity(), adConfig.adId, listener5, super.container);
                } else {
                    delegate = new ToutiaoBannerAd(getActivity(), adConfig.adId, listener5);
                }
            } else if (adConfig.platform.equals("TT")) {
                TtPlatformConfig.checkAppConfig(getActivity(), "com.tt.sjm","YOUR_APP_SECRET");
                if (super.container!=null) {
                    delegate = new BannerAdAdapter(getActivity(),adConfig.adId, listener5, super.container);
                } else {
                    delegate = new BannerAdAdapter(getActivity(),adConfig.adId, listener5);
                }

            } else if (adConfig.platform.equals("yx")) {
                if (super.container!=null) {
                    delegate = new ContainerAdapter(getActivity(),adConfig.adId, listener5, super.container);
                } else {
                    delegate = new ContainerAdapter(getActivity(),adConfig.adId, listener5);
                }
            }else if (adConfig.platform.equals("Sjm")) {
                // load_type stays 0 when params is null or when reading the int under that key
                // throws.
                int load_type = 0;
                try {
                    load_type = adConfig.params!=null?adConfig.params.getInt("load_type"):0;
                } catch (Exception e) {}
                if (super.container!=null) {
                    delegate = new SjmBannerAdapter(getActivity(),adConfig.adId, listener5, super.container,load_type);
                } else {
                    delegate = new SjmBannerAdapter(getActivity(),adConfig.adId, listener5,load_type);
                }
            }else if (adConfig.platform.equals("BD")) {
                if (super.container!=null) {
                    delegate = new ads.baidu.BannerAd(getActivity(),adConfig.adId, listener5, super.container);
                } else {
                    delegate = new ads.baidu.BannerAd(getActivity(),adConfig.adId, listener5);
                }
            }else if (adConfig.platform.equals("sigbd")) {
                if (super.container!=null) {
                    delegate = new WindmillBannerAdapter(getActivity(),adConfig.adId, listener5, super.container);
                } else {
                    delegate = new WindmillBannerAdapter(getActivity(),adConfig.adId, listener5);
                }
            }else if (adConfig.platform.equals("xfly")) {
                if (super.container!=null) {
                    delegate = new SjmExpressFeedAd(getActivity(),adConfig.adId, listener5, super.container);
                } else {
                    delegate = new SjmExpressFeedAd(getActivity(),adConfig.adId, listener5);
                }
            } else if (adConfig.platform.equals("MTG")) {
                // unitID stays an empty string when params is null.
                String unitID = "";
                try {
                    unitID = adConfig.params!=null?adConfig.params.optString("unitID"):"";
                } catch (Exception e) {}
                if (super.container==null) {
                    delegate = new MtgBannerAd(this.getActivity(),adConfig.adId,unitID,listener5);
                } else {
                    delegate = new MtgBannerAd(this.getActivity(),adConfig.adId,unitID,listener5,super.container);
                }
            }
            // Adapters that implement AdExtrasReceiver receive the raw params before the shared
            // setup below.
            if (delegate!=null&&AdExtrasReceiver.class.isAssignableFrom(delegate.getClass())) {
                ((AdExtrasReceiver) delegate).onResult(adConfig.params);
            }
            if (delegate!=null) {
                delegate.setNeedUp(adConfig.needUp);
                delegate.setPlatform(adConfig.platform,codeId);
                delegate.setShowCount(adConfig.showCount);
                // Registering this object as listener5 routes adapter errors back to onRewardError
                // for fallback.
                delegate.setAdListener(this);
                // Every adapter is marked for preload. The confirm dialog is turned on only when
                // confirmDialog equals 1.
                delegate.setPreload(true);
                delegate.setConfirmDialog(adConfig.confirmDialog==1);
                // Anything thrown while applying params is swallowed, so the adapter built above
                // is still kept.
                try {
                    if (adConfig.params!=null) {
                        delegate.applyConfig(adConfig.params);
                    }
                } catch (Throwable throwable) {}
            }
        } else {
            // In a fallback round, the earlier error goes straight to listener5 and failed is set.
            // On the first attempt, error 999999 goes through this object's own onSjmAdError
            // instead.
            if (lastError!=null) {
                failed = true;
                listener5.onSjmAdError(lastError);
            } else {
                onSjmAdError(new AdError2(999999,"未找到广告位"));
            }
        }
    }

    @Override
    public void showIn(ViewGroup container) {
        // The container is remembered so that a later fallback round can attach its new adapter to
        // the same view.
        this.container = container;
        if (this.delegate!=null) {
            this.delegate.attachContainer(container);;
        }
    }

    @Override
    public void onRewardError(String posId, String platform, AdError2 error) {
        // Example: the adapter for position P fails, so P is added and requestAd looks for another
        // setting. A second failure reported for P reaches the else branch and is passed on
        // without retrying.
        if (!loadedIds.contains(posId)) {
            loadedIds.add(posId);
            requestAd(posId,platform,error);
        } else {
            onSjmAdError(error);
        }
    }
    public final void requestAd(String posId,String platform,AdError2 lastError) {
        // The lookup excludes every posId in loadedIds. A null result ends in createAdInstance's
        // error branch, carrying lastError.
        AdManager.AdSetting adConfig = AdManager.getInstance().findAvailableAd(this.codeId,adName,loadedIds,platform);
        createAdInstance(adConfig,lastError);
        // The new adapter is attached to the container before it is loaded. The load step is
        // skipped when the round found no setting.
        showIn(container);
        if (!failed) {
            onAdShow();
        }
    }
}
