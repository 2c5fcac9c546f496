/*
 * Creates and drives a full-screen ad adapter for a position, chosen by the platform named in its
 * configuration, with one fallback per failing posId. The constructor loads the cached config and
 * calls createAdInstance. getPrice, showAd and loadAd forward to the current delegate. Because the
 * delegate reports to this object, a failure reaches onRewardError. That method marks the posId in
 * loadedIds, asks AdManager for another setting and loads the replacement when one was built.
 */
package ads.core;

import android.app.Activity;
import android.text.TextUtils;

import ads.baidu.FullScreenVideo;
import ad.adapter.csj.ToutiaoFullScreenVideoAd;
import ads.adapter.gdt.GdtInterstitialAdapter;
import ads.adapter.gdt.GdtPackageChecker;
import ad.kuaishou.adapter.KsFullScreenVideoAdapter;
import app.ads.adapter.MtgFullScreenVideoAd;
import ad.reward.RewardEventListener;
import ad.sigmob.SigmobInterstitialAd;
import app.sjm.ads.SjmSplashAdapter;
import app.ads.tt.FullScreenVideoAdapter;
import app.ads.tt.TtPlatformConfig;
import ad.windmill.WindmillInterstitialAdapter;
import ads.adapter.base.FullScreenAdapter;
import ad.adapter.AdExtrasReceiver;
import ad.adapter.BaseFullScreenAdapter;
import app.sjm.ad.AdError2;
import app.sjm.ad.InterstitialListener;
import ad.sdk.core.config.ConfigCache;
import ad.config.AdManager;

import java.util.HashSet;

public class FullScreenVideoAdApi extends BaseFullScreenAdapter implements RewardEventListener {
    /**
     * Null until a platform string matches, and replaced on each fallback round.
     */
    public BaseFullScreenAdapter delegate;
    public boolean failed = false;
    /**
     * Holds the posIds that already failed. It both stops repeated retries and serves as the
     * exclusion set for findAvailableAd.
     */
    public HashSet<String> loadedIds;
    public FullScreenVideoAdApi(Activity activity, String posId, InterstitialListener listener) {
        super(activity, posId, listener);
        if (loadedIds==null) {
            loadedIds = new HashSet<String>();
        }
        ConfigCache.getInstance().load(posId);
        AdManager.AdSetting adConfig = AdManager.getInstance().getAdConfig(posId, adName);
        createAdInstance(adConfig,null);
    }

    @Override
    public int getPrice() {
        // With no delegate, the reported price is the fixed value 1.
        if (delegate!=null) {
            return delegate.getPrice();
        }
        return 1;
    }

    @Override
    public void showAd() {
        if (delegate!=null) {
            delegate.showAd();
        }
    }

    @Override
    public void loadAd() {
        if (delegate!=null) {
            delegate.load();
        }
    }

    /**
     * lastError is null on the first attempt and carries the previous platform's error in fallback
     * rounds. It selects the error path taken when no setting is found.
     */
    public final void createAdInstance(AdManager.AdSetting adConfig, AdError2 lastError) {
        if (adConfig!=null&&adConfig.isValid()) {
            if (adConfig.platform.equals("gdt")) {
                String adInfo = "SjmFullScreenVideoAdApi.gdt="+adConfig.adId;
                GdtPackageChecker.checkGdtPackages(getActivity(),"com.tt.sjm","YOUR_APP_SECRET");
                delegate = new GdtInterstitialAdapter(getActivity(), adConfig.adId, listener6);
            } else if (adConfig.platform.equals("GDT2")) {
                String adInfo = "SjmFullScreenVideoAdApi.gdt="+adConfig.adId;
                GdtPackageChecker.checkGdtPackages(getActivity(),"com.tt.sjm","YOUR_APP_SECRET");
                delegate = new GdtInterstitialAdapter(getActivity(), adConfig.adId, listener6);
            } else if (adConfig.platform.equals("ks")) {
                String adInfo = "SjmFullScreenVideoAdApi.ks="+adConfig.adId;
                // initSwitch 1 initialises the ks SDK first. It uses initKsAd when pm_appid is
                // present and initKsAds when it is empty or cannot be read.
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
                delegate = new KsFullScreenVideoAdapter(getActivity(), adConfig.adId, listener6);
            } else if (adConfig.platform.equals("TT")) {
                String adInfo = "SjmFullScreenVideoAdApi.tt="+adConfig.adId;
                TtPlatformConfig.checkAppConfig(getActivity(),"com.tt.sjm","YOUR_APP_SECRET");
                delegate = new FullScreenVideoAdapter(getActivity(), adConfig.adId, listener6);
            } else if (adConfig.platform.equals("csjbd")) {
                delegate = new ToutiaoFullScreenVideoAd(getActivity(), adConfig.adId, listener6);
            } else if (adConfig.platform.equals("yx")) {
                String adInfo = "SjmFullScreenVideoAdApi.yx="+adConfig.adId;
                delegate = new FullScreenAdapter(getActivity(), adConfig.adId, listener6);
            }else if (adConfig.platform.equals("BD")) {
                String adInfo = "SjmFullScreenVideoAdApi.BD="+adConfig.adId;
                delegate = new FullScreenVideo(getActivity(), adConfig.adId, listener6);
            }else if (adConfig.platform.equals("sigbd")) {
                String adInfo = "SjmFullScreenVideoAdApi.sigbd="+adConfig.adId;
                delegate = new WindmillInterstitialAdapter(getActivity(), adConfig.adId, listener6);
            }else if (adConfig.platform.equals("sig")) {
                String adInfo = "SjmFullScreenVideoAdApi.sig="+adConfig.adId;
                delegate = new SigmobInterstitialAd(getActivity(), adConfig.adId, listener6);
            }else if (adConfig.platform.equals("Sjm")) {
                String adInfo = "SjmFullScreenVideoAdApi.Sjm="+adConfig.adId;
                delegate = new SjmSplashAdapter(getActivity(), adConfig.adId, listener6);
            } else if (adConfig.platform.equals("MTG")) {
                // unitID stays an empty string when params is null.
                String unitID = "";
                try {
                    unitID = adConfig.params!=null?adConfig.params.optString("unitID"):"";
                } catch (Exception e) {}
                delegate = new MtgFullScreenVideoAd(this.getActivity(),adConfig.adId,unitID,listener6);
            }
            // AdExtrasReceiver adapters receive the raw params before the shared setup.
            if (delegate!=null&&AdExtrasReceiver.class.isAssignableFrom(delegate.getClass())) {
                ((AdExtrasReceiver) delegate).onResult(adConfig.params);
            }
            if (delegate!=null) {
                delegate.setNeedUp(adConfig.needUp);
                delegate.setPlatform(adConfig.platform,codeId);
                // Registering this object as the listener routes the adapter's errors to
                // onRewardError, which drives the fallback.
                delegate.setAdListener(this);
                delegate.setPreload(true);
                // confirmDialog 1 turns the dialog on; any other value turns it off.
                delegate.setConfirmDialog(adConfig.confirmDialog==1);
                // A throw while applying params is ignored, so the adapter is still kept.
                try {
                    if (adConfig.params!=null) {
                        delegate.applyConfig(adConfig.params);
                    }
                } catch (Throwable throwable) {}
            }
        } else {
            // A fallback round that finds nothing sets failed and reports the previous error to
            // listener6 directly. A first attempt without a setting reports 999999 through this
            // object.
            if (lastError!=null) {
                failed = true;
                listener6.onSjmAdError(lastError);
            } else {
                onSjmAdError(new AdError2(999999,"未找到广告位"));
            }
        }
    }
    public final void requestAd(String posId,String platform,AdError2 lastError) {
        // findAvailableAd receives loadedIds, so the posIds that already failed are excluded from
        // the new choice.
        AdManager.AdSetting adConfig = AdManager.getInstance().findAvailableAd(this.codeId, adName, loadedIds,platform);
        createAdInstance(adConfig,lastError);
        // The replacement is loaded only when a setting was found and an adapter was actually
        // built.
        if (!failed&&delegate!=null) {
            loadAd();
        }
    }
    @Override
    public void onRewardError(String posId, String platform, AdError2 error) {
        // Example: posId P fails once, P joins loadedIds and requestAd tries another setting. A
        // later failure reported for P goes to onSjmAdError instead.
        if (!loadedIds.contains(posId)) {
            loadedIds.add(posId);
            requestAd(posId,platform,error);
        } else {
            onSjmAdError(error);
        }
    }
}
