/*
 * Runs a timed price auction among the interstitial ad sources configured for one slot, then acts
 * as the single winning ad. The constructor turns each configured setting into a child adapter.
 * Each child's load and error reports pass through an InterstitialBiddingListener into resultMap,
 * as priced successes or queued failures. Calling destroy starts a five-second countdown that
 * first runs every child's destroy on the shared thread pool, then watches resultMap and settles
 * early once every child has answered. Settling picks the highest price with pickBestAd, tells
 * each bidder whether it won or lost, stores the winner in selectedAd and reports loaded, or
 * reports an error when nothing succeeded.
 */
package app.ad.adapter;

import android.app.Activity;
import android.text.TextUtils;

import ad.adapter.AdExtrasReceiver;
import ad.adapter.InterstitialAdapter;
import ad.config.AdManager;
import ads.core.AdInitializer;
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
import ad.kuaishou.adapter.KsInterstitialAdapter;
import app.ads.adapter.MtgInterstitialAd;
import app.ads.oneway.OnewayInterstitialAdapter;
import app.ads.oneway.OnewayInterstitialImageAdapter;
import ad.sigmob.SigmobCachedInterstitialAd;
import app.ads.tt.FullScreenVideoCacheAdapter;
import app.ads.tt.InterstitialAdAdapter;
import app.ads.tt.TtPlatformConfig;
import ad.windmill.WindmillInterstitialLegacyAdapter;
import app.ads.sjm.feed.SjmBdNativeAd;
import ads.adapter.base.DefaultInterstitialAdapter;
import ad.reward2.AdCache;
import ad.reward2.CountdownTimer;
import ad.reward2.ResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class BiddingInterstitialAd extends InterstitialAdapter {
    /**
     * Cached pool, so each child's destroy submitted from startTimeout gets its own pooled thread
     * and the children can proceed in parallel.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Winner chosen by pickBestAd; null until the auction settles, and still null if pickBestAd
     * returned null.
     */
    public InterstitialAdapter selectedAd;
    /**
     * Children in settings order; only settings whose platform matched a branch in createAd are
     * added, and its size is the number of answers the settle checks wait for.
     */
    public List<InterstitialAdapter> adList;
    /**
     * Outer listener kept under its own type; it gets the final loaded or error report, and
     * through each InterstitialBiddingListener every child's show, reward and click events.
     */
    public RewardVideoListener listener2;
    /**
     * Replaced by each startTimeout call.
     */
    public CountdownTimer timeoutTimer;
    /**
     * Keyed by each setting's adId: successes are stored with their price through put and failures
     * are recorded through enqueue; it feeds both the settle checks and pickBestAd.
     */
    public AdCache resultMap;

    /**
     * Builds every child up front, so adList is complete before destroy can start the auction.
     */
    public BiddingInterstitialAd(Activity activity, String slotId, RewardVideoListener listener) {
        super(activity, slotId, listener);
        this.listener2 = listener;
        // Must exist before the settings loop, because the callbacks that createAd installs write
        // into it.
        if (resultMap == null) {
            resultMap = new AdCache();
        }
        this.adList = new ArrayList<>();
        // Settings are fetched for this slot and this.adType and handled in order; createAd skips
        // null and invalid ones.
        List<AdManager.AdSetting> adSettings = AdManager.getInstance().getAdConfigs(slotId, this.adType);
        Iterator iterator = adSettings.iterator();
        while (iterator.hasNext()) {
            AdManager.AdSetting adSetting = (AdManager.AdSetting) iterator.next();
            this.createAd(adSetting);
        }
    }

    @Override
    public int getEcpm() {
        // Returns 1 whenever no winner is stored, that is before settling or after pickBestAd
        // returned null.
        return this.selectedAd != null ? this.selectedAd.getEcpm() : 1;
    }

    @Override
    public void setPreloaded(boolean preloaded) {
        // The flag is copied to every child, so whichever child wins already carries it.
        super.setPreloaded(preloaded);
        if (this.adList != null && this.adList.size() > 0) {
            Iterator iterator = this.adList.iterator();

            while (iterator.hasNext()) {
                InterstitialAdapter ad = (InterstitialAdapter) iterator.next();
                if (ad != null) {
                    ad.setPreloaded(preloaded);
                }
            }
        }
    }

    @Override
    public void onPreload() {
        // Only the winner is forwarded; before settling this does nothing.
        if (this.selectedAd != null) {
            this.selectedAd.onPreload();
        }
    }

    @Override
    public void destroy() {
        // With children, the countdown in startTimeout drives loading and settling; with none
        // configured or matched, the error goes out at once through listener2.
        if (this.adList != null && this.adList.size() > 0) {
            this.startTimeout();
        } else {
            listener2.onSjmAdError(null);
        }
    }

    /**
     * Builds one child adapter for a setting and registers it, or does nothing when the setting is
     * null, invalid or names a platform with no branch below.
     */
    public final void createAd(final AdManager.AdSetting setting) {
        if (setting != null && setting.isValid()) {
            // Created before the adapter because the adapter takes it in its constructor. A load
            // is stored in resultMap under setting.adId with the child's price; a failure first
            // sends the child onBidLoss(0, 0, "Sjm") and then queues the key. A null ad, which
            // occurs when the child reports before setAd has run, is ignored on both paths.
            InterstitialBiddingListener listener = new InterstitialBiddingListener(new ResultCallback() {
                @Override
                public void onSuccess(Object obj) {
                    InterstitialAdapter ad = (InterstitialAdapter) obj;
                    if (ad != null) {
                        resultMap.put(setting.adId, ad.getPrice(), ad);
                    }
                }

                @Override
                public void onFailure(Object obj) {
                    InterstitialAdapter ad = (InterstitialAdapter) obj;
                    if (ad != null) {
                        ad.onBidLoss(0, 0, "Sjm");
                        resultMap.enqueue(setting.adId);
                    }
                }

            }, this.listener2);
            InterstitialAdapter adapter = null;
            // Platforms are matched case-sensitively with equals, so gdt and GDT2 are separate
            // keys, even though both build the same adapter type here.
            if (setting.platform.equals("gdt")) {
                GdtPackageChecker.checkGdtPackages(this.getActivity(), "com.tt.sjm", "23sq1ldlwe231d");
                adapter = new GdtFullScreenAdapter(this.getActivity(), setting.adId, listener.getSelf());
            } else if (setting.platform.equals("GDT2")) {
                GdtPackageChecker.checkGdtPackages(this.getActivity(), "com.tt.sjm", "23sq1ldlwe231d");
                adapter = new GdtFullScreenAdapter(this.getActivity(), setting.adId, listener.getSelf());
            } else if (setting.platform.equals("TT")) {
                TtPlatformConfig.checkAppConfig(this.getActivity(), "com.tt.sjm", "23sq1ldlwe231d");
                int isChapin;
                try {
                    // is_chapin picks the TT format: null params, a missing key (getInt throws) or
                    // 0 give FullScreenVideoCacheAdapter, and any other integer gives
                    // InterstitialAdAdapter. Example: {"is_chapin": 1} builds
                    // InterstitialAdAdapter.
                    JSONObject params = setting.params;
                    isChapin = params != null ? params.getInt("is_chapin") : 0;
                } catch (Exception e) {
                    isChapin = 0;
                }
                if (isChapin == 0) {
                    adapter = new FullScreenVideoCacheAdapter(this.getActivity(), setting.adId, listener.getSelf());
                } else {
                    adapter = new InterstitialAdAdapter(this.getActivity(), setting.adId, listener.getSelf());
                }
            } else if (setting.platform.equals("csjbd")) {
                adapter = new ToutiaoFullScreenVideoPreloadAd(this.getActivity(), setting.adId, listener.getSelf());
            } else if (setting.platform.equals("Sjm")) {
                adapter = new SjmRewardAdapter(this.getActivity(), setting.adId, listener.getSelf());
                // The Sjm child is given this slot's posId as its appId.
                adapter.appId = this.posId;

            } else if (setting.platform.equals("BD")) {
                int isChapin;
                try {
                    // BD defaults to 4 when params are null or the key is missing. Values 1, 2 and
                    // 3 select InterstitialBasicAd, NativeFeedAd and BdInterstitialAdType3, while
                    // 4 and every other value lead to InterstitialExpressAd. Example: is_chapin 7
                    // builds InterstitialExpressAd.
                    JSONObject params = setting.params;
                    isChapin = params != null ? params.getInt("is_chapin") : 4;
                } catch (Exception e) {
                    isChapin = 4;
                }
                if (isChapin == 1) {
                    adapter = new InterstitialBasicAd(this.getActivity(), setting.adId, listener.getSelf());
                } else if (isChapin == 2) {
                    adapter = new NativeFeedAd(this.getActivity(), setting.adId, listener.getSelf());
                } else if (isChapin == 3) {
                    adapter = new BdInterstitialAdType3(this.getActivity(), setting.adId, listener.getSelf());
                } else if (isChapin == 4) {
                    adapter = new InterstitialExpressAd(this.getActivity(), setting.adId, listener.getSelf());
                } else {
                    adapter = new InterstitialExpressAd(this.getActivity(), setting.adId, listener.getSelf());
                }

            } else if (setting.platform.equals("yx")) {
                adapter = new DefaultInterstitialAdapter(this.getActivity(), setting.adId, listener.getSelf());
            } else if (setting.platform.equals("ks")) {
                String pm_appid = "";
                // The ks SDK is set up only when initSwitch is 1. Null params or a missing
                // pm_appid leave it empty, because the Throwable is swallowed, and an empty id
                // selects initKsAds instead of initKsAd.
                if (setting.initSwitch == 1) {
                    try {
                        pm_appid = setting.params.getString("pm_appid");
                    } catch (Throwable throwable) {
                    }
                    if (TextUtils.isEmpty(pm_appid)) {
                        AdInitializer.initKsAds(getActivity().getApplicationContext());
                    } else {
                        AdInitializer.initKsAd(getActivity().getApplicationContext(), pm_appid);
                    }
                }
                adapter = new KsInterstitialAdapter(this.getActivity(), setting.adId, listener.getSelf());
            } else if (setting.platform.equals("ww")) {
                int videoimg;
                try {
                    JSONObject params = setting.params;
                    // videoimg 1 selects the image adapter; 0, any other value, a missing key or
                    // null params select OnewayInterstitialAdapter.
                    videoimg = params != null ? params.getInt("videoimg") : 0;
                } catch (Exception e) {
                    videoimg = 0;
                }
                if (videoimg == 1) {
                    adapter = new OnewayInterstitialImageAdapter(this.getActivity(), setting.adId, listener.getSelf());
                } else {
                    adapter = new OnewayInterstitialAdapter(this.getActivity(), setting.adId, listener.getSelf());
                }
            } else if (setting.platform.equals("sig")) {
                // The sig SDK is initialised here only when initSwitch is 1; otherwise the adapter
                // is built without that call.
                if (setting.initSwitch == 1) {
                    AdInitializer.initSigAds(getActivity().getApplicationContext());
                }
                adapter = new SigmobCachedInterstitialAd(this.getActivity(), setting.adId, listener.getSelf());
            } else if (setting.platform.equals("sigbd")) {
                adapter = new WindmillInterstitialLegacyAdapter(this.getActivity(), setting.adId, listener.getSelf());
            } else if (setting.platform.equals("xfly")) {
                adapter = new SjmBdNativeAd(this.getActivity(), setting.adId, listener.getSelf());
            } else if (setting.platform.equals("yky")) {
                if (setting.initSwitch == 1) {
                    AdInitializer.initYkyAds(getActivity().getApplicationContext());
                }
                adapter = new KlevinInterstitialAd(this.getActivity(), setting.adId, listener.getSelf());
            } else if (setting.platform.equals("MTG")) {
                String placementId = "";
                try {
                    if (setting.params != null) {
                        // optString returns an empty string when unitID is absent, so
                        // MtgInterstitialAd receives an empty placement id in that case and when
                        // params are null.
                        placementId = setting.params.optString("unitID");
                    }
                } catch (Exception e) {
                }
                adapter = new MtgInterstitialAd(this.getActivity(), setting.adId,placementId, listener.getSelf());
            }

            // Adapters implementing AdExtrasReceiver receive the raw params, which may be null,
            // before the common settings below are applied.
            if (adapter != null && AdExtrasReceiver.class.isAssignableFrom(adapter.getClass())) {
                AdExtrasReceiver adExtrasReceiver = (AdExtrasReceiver) adapter;
                adExtrasReceiver.onResult(setting.params);
            }

            if (adapter != null) {
                // Common per-setting options are applied only to a built adapter; a throwing
                // applyConfig is swallowed, so the child is still added.
                adapter.setNeedUp(setting.needUp);
                adapter.setAdIds(setting.platform, this.posId);
                adapter.setShowCount(setting.showCount);
                try {
                    JSONObject params = setting.params;
                    if (params != null) {
                        adapter.applyConfig(params);
                    }
                } catch (Throwable e) {
                }
                adapter.setConfirmDialog(setting.confirmDialog == 1);
                // setAd must come before any load or error report from the child, since the
                // listener hands the stored ad to resultMap. Adding the child to adList is what
                // makes it count toward the settle checks.
                listener.setAd(adapter);
                this.adList.add(adapter);
            }
        }
    }

    /**
     * Opens the five-second auction window. The listener's onStart launches the children, onTick
     * can settle early, and onFinish settles at 5000 ms with whatever has arrived.
     */
    public final void startTimeout() {
        timeoutTimer = new CountdownTimer(5000, new CountdownTimer.CountdownListener() {
            @Override
            public void onStart() {
                // Each child's destroy is submitted separately, so a slow child does not hold up
                // the others.
                for (InterstitialAdapter ad : adList) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            ad.destroy();
                        }
                    });
                }
            }

            @Override
            public void onFinish() {
                // At the deadline a single successful entry is enough to pick a winner; children
                // still pending are left out of the auction.
                if (resultMap.hasEntries()) {
                    timeoutTimer.cancel2();
                    selectedAd = (InterstitialAdapter) pickBestAd();
                    // The outer listener learns of a load only here or in onTick, never directly
                    // from a child, because children report to their InterstitialBiddingListener.
                    listener2.onSjmAdLoaded();
                } else {
                    timeoutTimer.cancel2();
                    listener2.onSjmAdError(null);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (resultMap != null) {
                    String msgS = "resultsMap.getSuccessAdsCount()= " + resultMap.size() + "" +
                            "+ resultsMap.getErrorAdsCount()=" + resultMap.queueSize();
                    // First check: once the failure tally reaches the child count, the auction
                    // ends in an error sent through the inherited adListener. Example: 3 children
                    // with 3 enqueued failures end here.
                    if (resultMap.queueSize() >= adList.size()) {
                        timeoutTimer.cancel2();
                        adListener.onSjmAdError(null);
                    } else if (resultMap.size() + resultMap.queueSize() >= adList.size()) {
                        timeoutTimer.cancel2();
                        selectedAd = (InterstitialAdapter) pickBestAd();
                        listener2.onSjmAdLoaded();
                    }
                } else {
                    timeoutTimer.cancel2();
                    listener2.onSjmAdError(null);
                }
            }
        });

        timeoutTimer.start();
    }


    /**
     * Returns the highest-priced successful adapter in resultMap after notifying the bidders, or
     * null when there are no entries or any step throws.
     */
    public final Object pickBestAd() {
        try {
            int ecpmValue = 0;
            InterstitialAdapter interstitialAdapter = null;
            if (resultMap.getIntValues().size() > 0) {
                // With a single entry, that adapter wins without any comparison.
                if (resultMap.getIntValues().size() > 1) {
                    List<Integer> ecpms = new ArrayList<>();
                    Iterator iterator = resultMap.getIntValues().entrySet().iterator();

                    while (iterator.hasNext()) {
                        Map.Entry<String, Integer> entry = (Map.Entry) iterator.next();
                        ecpms.add(entry.getValue());
                    }
                    // The highest price among the entries. Ties go to the first key holding it in
                    // the map's iteration order. Example: prices 120, 300 and 300 give 300, and
                    // whichever 300 key comes first wins.
                    ecpmValue = (Integer) Collections.max(ecpms);
                    String winkey = "";
                    String slotid = "";
                    iterator = resultMap.getIntValues().entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Integer> entry = (Map.Entry) iterator.next();
                        // The Integer is unboxed for this comparison, so equal prices match by
                        // value.
                        if (entry.getValue() == ecpmValue) {
                            // slotid keeps the winner's adId, which every loser receives in
                            // onBidLoss.
                            slotid = ((InterstitialAdapter) resultMap.getObjects().get(entry.getKey())).adId;
                            winkey = entry.getKey();
                            break;
                        }
                    }
                    iterator = resultMap.getIntValues().entrySet().iterator();
                    // Every entry except winkey gets onBidLoss(1, winning price, winner's adId),
                    // and the winner gets onBidWin. A tied entry that came later is also told it
                    // lost. Example: losers priced 120 and 300 both receive 300 and the winner's
                    // adId.
                    while (iterator.hasNext()) {
                        Map.Entry<String, Integer> entry = (Map.Entry) iterator.next();
                        interstitialAdapter = (InterstitialAdapter) resultMap.getObjects().get(entry.getKey());
                        if (!entry.getKey().equals(winkey)) {
                            interstitialAdapter.onBidLoss(1, ecpmValue, slotid);
                        } else {
                            interstitialAdapter.onBidWin();
                        }
                    }
                    // The loop variable ends on the last entry, so the winner is looked up again
                    // by winkey.
                    interstitialAdapter = (InterstitialAdapter) resultMap.getObjects().get(winkey);
                } else {
                    // Single-entry case: the only stored adapter is taken from the object map's
                    // values.
                    interstitialAdapter = (InterstitialAdapter) resultMap.getObjects().values().toArray()[0];
                    interstitialAdapter.onBidWin();
                }
                return interstitialAdapter;
            }
        } catch (Throwable e) {
        }
        return null;
    }
}
