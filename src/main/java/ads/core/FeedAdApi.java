package ads.core;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.ads.sdk.adapter.baidu.BaiduBannerAd;
import ad.adapter.csj.ToutiaoBannerAd;
import ads.adapter.gdt.GdtBannerAdapter;
import ads.adapter.gdt.GdtPackageChecker;
import ad.kuaishou.adapter.FeedAdapter;
import app.ads.sdk.adapter.mtg.MtgBannerAd;
import ad.reward.RewardEventListener;
import app.sjm.ads.SjmBannerAdapter;
import app.ads.tt.BannerAdAdapter;
import app.ads.tt.TtPlatformConfig;
import ad.windmill.WindmillBannerAdapter;
import app.ads.sjm.feed.SjmExpressFeedAd;
import ads.adapter.base.ContainerAdapter;
import ad.adapter.AdExtrasReceiver;
import app.ads.sdk.base.BannerAd;
import app.ads.sdk.contract.BannerAdHandle;
import app.sjm.ad.AdError2;
import app.ads.sdk.listener.SplashListener;
import app.ads.sdk.manager.AdRegistry;
import ad.config.AdManager;

import java.util.HashSet;

/**
 * Wraps one platform banner adapter chosen from config and falls back to other configured
 * platforms when that one reports an error.
 */
public class FeedAdApi extends BannerAd implements RewardEventListener,BannerAdHandle {
    public BannerAd delegate;
    public HashSet<String> loadedIds;
    public ViewGroup container;
    public boolean failed = false;
    public FeedAdApi(Activity activity, String posId, SplashListener listener) {
        this(activity, posId, listener, null);
    }
    public FeedAdApi(Activity activity, String posId, SplashListener listener, ViewGroup container) {
        super(activity, posId, listener);
        // Field initializers have not run yet when the superclass constructor calls back, so the
        // set is created here if still null.
        if (loadedIds==null) {
            loadedIds = new HashSet<String>();
        }
        AdRegistry.getInstance().register(posId);
        // adType is set by the superclass, so the lookup runs only after super().
        AdManager.AdSetting adConfig = AdManager.getInstance().getAdConfig(posId, adType);
        createAdInstance(adConfig,null);
    }
    @Override
    public void onAdFailed(int code) {
        if (this.delegate!=null) {
            this.delegate.onAdFailed(code);
        }
    }
    @Override
    public void onAdShow() {
        if (this.delegate!=null) {
            this.delegate.onAdShow();
        }
    }

    /**
     * Builds the delegate for adConfig.platform; an unknown platform leaves delegate unchanged,
     * which keeps the previous one on a retry. A missing or invalid config with lastError set
     * marks failed and reports that error; with no error it reports 999999.
     */
    public final void createAdInstance(AdManager.AdSetting adConfig,AdError2 lastError) {
        if (adConfig!=null&&adConfig.isValid()) {
            // "gdt" and "GDT2" build the same adapter.
            if (adConfig.platform.equals("gdt")) {
                GdtPackageChecker.checkGdtPackages(getActivity(),"com.tt.sjm","YOUR_APP_SECRET");
                if (adOptions!=null) {
                    delegate = new GdtBannerAdapter(getActivity(),adConfig.adId, listener, adOptions);
                } else {
                    delegate = new GdtBannerAdapter(getActivity(),adConfig.adId, listener);
                }
            } else if (adConfig.platform.equals("GDT2")) {
                GdtPackageChecker.checkGdtPackages(getActivity(),"com.tt.sjm","YOUR_APP_SECRET");
                if (adOptions!=null) {
                    delegate = new GdtBannerAdapter(getActivity(),adConfig.adId, listener, adOptions);
                } else {
                    delegate = new GdtBannerAdapter(getActivity(),adConfig.adId, listener);
                }
            } else if (adConfig.platform.equals("ks")) {
                // Kuaishou init runs only when initSwitch is 1; a missing pm_appid falls back to
                // the default init.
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
                if (adOptions!=null) {
                    delegate = new FeedAdapter(getActivity(), adConfig.adId, listener, adOptions);
                } else {
                    delegate = new FeedAdapter(getActivity(), adConfig.adId, listener);
                }
            } else if (adConfig.platform.equals("csjbd")) {
                if (adOptions!=null) {
                    delegate = new ToutiaoBannerAd(getActivity(), adConfig.adId, listener, adOptions);
                } else {
                    delegate = new ToutiaoBannerAd(getActivity(), adConfig.adId, listener);
                }
            } else if (adConfig.platform.equals("TT")) {
                TtPlatformConfig.checkAppConfig(getActivity(), "com.tt.sjm","YOUR_APP_SECRET");
                if (adOptions!=null) {
                    delegate = new BannerAdAdapter(getActivity(),adConfig.adId, listener, adOptions);
                } else {
                    delegate = new BannerAdAdapter(getActivity(),adConfig.adId, listener);
                }

            } else if (adConfig.platform.equals("yx")) {
                if (adOptions!=null) {
                    delegate = new ContainerAdapter(getActivity(),adConfig.adId, listener, adOptions);
                } else {
                    delegate = new ContainerAdapter(getActivity(),adConfig.adId, listener);
                }
            }else if (adConfig.platform.equals("Sjm")) {
                // load_type stays 0 when params is null or lacks the key.
                int load_type = 0;
                try {
                    load_type = adConfig.params!=null?adConfig.params.getInt("load_type"):0;
                } catch (Exception e) {}
                if (adOptions!=null) {
                    delegate = new SjmBannerAdapter(getActivity(),adConfig.adId, listener, adOptions,load_type);
                } else {
                    delegate = new SjmBannerAdapter(getActivity(),adConfig.adId, listener,load_type);
                }
            }else if (adConfig.platform.equals("BD")) {
                if (adOptions!=null) {
                    delegate = new BaiduBannerAd(getActivity(),adConfig.adId, listener, adOptions);
                } else {
                    delegate = new BaiduBannerAd(getActivity(),adConfig.adId, listener);
                }
            }else if (adConfig.platform.equals("sigbd")) {
                if (adOptions!=null) {
                    delegate = new WindmillBannerAdapter(getActivity(),adConfig.adId, listener, adOptions);
                } else {
                    delegate = new WindmillBannerAdapter(getActivity(),adConfig.adId, listener);
                }
            }else if (adConfig.platform.equals("xfly")) {
                if (adOptions!=null) {
                    delegate = new SjmExpressFeedAd(getActivity(),adConfig.adId, listener, adOptions);
                } else {
                    delegate = new SjmExpressFeedAd(getActivity(),adConfig.adId, listener);
                }
            } else if (adConfig.platform.equals("MTG")) {
                // An absent unitID becomes an empty string and is still passed on.
                String unitID = "";
                try {
                    unitID = adConfig.params!=null?adConfig.params.optString("unitID"):"";
                } catch (Exception e) {}
                if (this.adOptions==null) {
                    delegate = new MtgBannerAd(this.getActivity(),adConfig.adId,unitID,listener);
                } else {
                    delegate = new MtgBannerAd(this.getActivity(),adConfig.adId,unitID,listener,adOptions);
                }
            }
            // Only adapters that implement AdExtrasReceiver get the raw params.
            if (delegate!=null&&AdExtrasReceiver.class.isAssignableFrom(delegate.getClass())) {
                ((AdExtrasReceiver) delegate).setExtras(adConfig.params);
            }
            if (delegate!=null) {
                delegate.setNeedUp(adConfig.needUp);
                delegate.setPlatform(adConfig.platform,appId);
                delegate.setShowCount(adConfig.showCount);
                // Registering this object as listener routes adapter errors back to onRewardError
                // for fallback.
                delegate.setAdListener(this);
                delegate.setPreload(true);
                delegate.setConfirmDialog(adConfig.confirmDialog==1);
                try {
                    // Config errors are swallowed so a bad params entry cannot block the ad.
                    if (adConfig.params!=null) {
                        delegate.applyConfig(adConfig.params);
                    }
                } catch (Throwable throwable) {}
            }
        } else {
            if (lastError!=null) {
                failed = true;
                listener.onSjmAdError(lastError);
            } else {
                onSjmAdError(new AdError2(999999,"未找到广告位"));
            }
        }
    }

    @Override
    public void showIn(ViewGroup container) {
        // Kept so a fallback delegate can be shown in the same container.
        this.container = container;
        if (this.delegate!=null) {
            this.delegate.showIn(container);;
        }
    }

    @Override
    public void onRewardError(String posId, String platform, AdError2 error) {
        if (!loadedIds.contains(posId)) {
            loadedIds.add(posId);
            requestAd(posId,platform,error);
        } else {
            onSjmAdError(error);
        }
    }
    public final void requestAd(String posId,String platform,AdError2 lastError) {
        // loadedIds excludes already tried placements from the search.
        AdManager.AdSetting adConfig = AdManager.getInstance().findAvailableAd(this.appId,adType,loadedIds,platform);
        createAdInstance(adConfig,lastError);
        showIn(container);
        // onAdShow is skipped only when no alternative config was found.
        if (!failed) {
            onAdShow();
        }
    }
}
