/*
 * Runs a timed price auction among the native express sources configured for one slot. They all
 * share one container, and the best-paying source becomes selectedAd. Each setting yields a child
 * adapter whose load and error reports pass through a NativeBiddingListener into resultMap.
 * destroy starts a five-second countdown that first runs every child's destroy on the thread pool,
 * then settles on any tick where all children have answered, or at the deadline. pickBestAd picks
 * the highest price and sends win or loss notices, and the result is reported through listener3.
 * Layout and visibility calls reach every child, while getEcpm and onPreload use only the winner.
 */
package app.ad.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import ad.adapter.AdExtrasReceiver;
import ad.adapter.NativeExpressAdapter;
import ad.config.AdManager;
import ads.core.AdInitializer;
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
import app.ads.tt.NativeExpressAdAdapter;
import app.ads.tt.TtPlatformConfig;
import ad.windmill.WindmillNativeAdapter;
import app.ads.sjm.feed.SjmExpressAd;
import ads.adapter.base.SplashAdapter;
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

public class BiddingNativeExpressAd extends NativeExpressAdapter {
    /**
     * Pool used to run each child's destroy concurrently from the countdown's onStart.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Winning child set when the auction settles; null before that, or when pickBestAd returned
     * null.
     */
    public NativeExpressAdapter selectedAd;
    /**
     * Children built from matched settings; its size is the answer count that onTick waits for.
     */
    public List<NativeExpressAdapter> adList;
    /**
     * Outer listener: gets the final loaded or error report, and through NativeBiddingListener
     * every child's show, render and click events.
     */
    public ExpressListener listener3;
    public CountdownTimer timeoutTimer;
    /**
     * Results keyed by setting adId: put stores a success with its price, and enqueue records a
     * failure.
     */
    public AdCache resultMap;
    /**
     * Last size given to setAdView, kept here as well as pushed to the children.
     */
    public AdSize2 adParams;

    /**
     * Creates all children during construction, so adList is final before destroy can start the
     * auction.
     */
    public BiddingNativeExpressAd(Activity activity, String slotId, ExpressListener listener, ViewGroup adContainer) {
        super(activity, slotId, listener, adContainer);
        this.listener3 = listener;
        // resultMap has to exist before the loop, because the callbacks installed by createAd
        // write to it.
        if (this.resultMap == null) {
            this.resultMap = new AdCache();
        }
        this.adList = new ArrayList<>();
        // Settings are looked up for this slot under the fixed type NativeExpress and processed in
        // order.
        List<AdManager.AdSetting> adSettings = AdManager.getInstance().getAdConfigs(slotId, "NativeExpress");
        Iterator iterator = adSettings.iterator();
        while (iterator.hasNext()) {
            AdManager.AdSetting adSetting = (AdManager.AdSetting) iterator.next();
            this.createAd(adSetting);
        }
    }

    @Override
    public void setAdView(AdSize2 adParams) {
        // Every child gets the same size, since any of them may win and render into the shared
        // container.
        this.adParams = adParams;
        if (this.adList != null && this.adList.size() > 0) {
            Iterator iterator = this.adList.iterator();
            while (iterator.hasNext()) {
                NativeExpressAdapter ad = (NativeExpressAdapter) iterator.next();
                if (ad != null) {
                    ad.setAdView(this.adParams);
                }
            }
        }
    }

    @Override
    public void setVisible(boolean visible) {
        // Visibility is pushed to all children rather than only selectedAd, so it also takes
        // effect before the auction settles.
        if (this.adList != null && this.adList.size() > 0) {
            Iterator iterator = this.adList.iterator();
            while (iterator.hasNext()) {
                NativeExpressAdapter ad = (NativeExpressAdapter) iterator.next();
                if (ad != null) {
                    ad.setVisible(visible);
                }
            }
        }
    }

    @Override
    public void destroy() {
        // Starts the settle countdown instead of tearing down, and the countdown destroys the
        // children first. With no children the error goes to listener3.
        if (this.adList != null && adList.size() > 0) {
            this.startTimeout();
        } else {
            listener3.onSjmAdError(null);
        }
    }

    @Override
    public void onPreload() {
        // Forwarded only to the winner, so it does nothing until settling.
        if (this.selectedAd != null) {
            this.selectedAd.onPreload();
        }
    }

    @Override
    public int getEcpm() {
        // Returns 1 whenever no winner is stored.
        return this.selectedAd != null ? this.selectedAd.getEcpm() : 1;
    }

    /**
     * Turns one setting into a child adapter bound to this.container, or does nothing for null,
     * invalid or unmatched settings.
     */
    public final void createAd(final AdManager.AdSetting setting) {
        if (setting != null && setting.isValid()) {
            // Built before the adapter because the adapter receives it in its constructor.
            // Successes go into resultMap with their price; failures get onBidLoss(0, 0, "Sjm")
            // and are queued. A null ad, as when a report comes before setAd, is dropped.
            NativeBiddingListener listener = new NativeBiddingListener(new ResultCallback() {
                @Override
                public void onSuccess(Object obj) {
                    NativeExpressAdapter ad = (NativeExpressAdapter) obj;
                    if (ad != null) {
                        resultMap.put(setting.adId, ad.getPrice(), ad);
                    }
                }

                @Override
                public void onFailure(Object obj) {
                    NativeExpressAdapter ad = (NativeExpressAdapter) obj;
                    if (ad != null) {
                        ad.onBidLoss(0, 0, "Sjm");
                        resultMap.enqueue(setting.adId);
                    }
                }
            }, this.listener3);
            NativeExpressAdapter adapter = null;
            if (setting.platform.equals("gdt")) {
                String msg = "SjmNativeExpressAdApi.gdt=" + setting.adId + ",interfaceType = " + setting.interfaceType;
                GdtPackageChecker.checkGdtPackages(this.getActivity(), "com.tt.sjm", "23sq1ldlwe231d");
                adapter = new GdtNativeExpressAdapter(this.getActivity(), setting.adId, listener.getSelf(), this.container);
            } else if (setting.platform.equals("GDT2")) {
                String msg = "SjmNativeExpressAdApi.GDT2=" + setting.adId + ",interfaceType = " + setting.interfaceType;
                GdtPackageChecker.checkGdtPackages(this.getActivity(), "com.tt.sjm", "23sq1ldlwe231d");
                // GDT2 builds a child only when interfaceType is not 2; with 2 the adapter stays
                // null and this setting adds nothing to adList.
                if (setting.interfaceType != 2) {
                    adapter = new GdtNativeExpressAdapter(this.getActivity(), setting.adId, listener.getSelf(), this.container);
                }
            } else if (setting.platform.equals("ks")) {
                String msg = "SjmNativeExpressAdApi.ks=" + setting.adId;
                String pm_appid = "";
                // ks SDK setup runs only when initSwitch is 1. It uses pm_appid from params when
                // present, and the default initialiser when that is empty or reading it threw.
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
                adapter = new GroupFeedAdapter(this.getActivity(), setting.adId, listener.getSelf(), this.container);
            } else if (setting.platform.equals("TT")) {
                String msg = "SjmNativeExpressAdApi.tt=" + setting.adId;
                TtPlatformConfig.checkAppConfig(this.getActivity(), "com.tt.sjm", "23sq1ldlwe231d");
                adapter = new NativeExpressAdAdapter(this.getActivity(), setting.adId, listener.getSelf(), this.container);
            } else if (setting.platform.equals("csjbd")) {
                String msg = "SjmNativeExpressAdApi.csjbd=" + setting.adId;
                adapter = new ToutiaoNativeExpressAd(this.getActivity(), setting.adId, listener.getSelf(), this.container);
            } else if (setting.platform.equals("sigbd")) {
                String msg = "SjmNativeExpressAdApi.sigbd=" + setting.adId;
                adapter = new WindmillNativeAdapter(this.getActivity(), setting.adId, listener.getSelf(), this.container);
            } else if (setting.platform.equals("Sjm")) {
                String msg = "SjmNativeExpressAdApi.Sjm=" + setting.adId;
                int loadType = 0;
                try {
                    JSONObject params = setting.params;
                    // load_type defaults to 0 when params are null or the key is missing, and is
                    // passed to SjmFeedAdapter.
                    loadType = params != null ? params.getInt("load_type") : 0;
                } catch (Exception e) {
                    loadType = 0;
                }
                adapter = new SjmFeedAdapter(this.getActivity(), setting.adId, listener.getSelf(), this.container, loadType);
                // appId is set on this bidding object from posId, not on the child.
                this.appId = this.posId;
            } else if (setting.platform.equals("BD")) {
                String msg = "SjmNativeExpressAdApi.bd=" + setting.adId;
                adapter = new BdNativeExpressAd(this.getActivity(), setting.adId, listener.getSelf(), this.container);
            } else if (setting.platform.equals("ww")) {
                String msg = "SjmNativeExpressAdApi.ww=" + setting.adId;
                adapter = new OnewayFeedAdapter(this.getActivity(), setting.adId, listener.getSelf(), this.container);
            } else if (setting.platform.equals("yx")) {
                String msg = "SjmNativeExpressAdApi.yx=" + setting.adId;
                adapter = new SplashAdapter(this.getActivity(), setting.adId, listener.getSelf(), this.container);
            } else if (setting.platform.equals("MTG")) {
                String placementId = "";
                try {
                    if (setting.params != null) {
                        // optString yields an empty string for a missing unitID, so the MTG child
                        // may get an empty placement id.
                        placementId = setting.params.optString("unitID");
                    }
                } catch (Exception e) {
                }
                adapter = new MtgNativeExpressAd(this.getActivity(), setting.adId, placementId, listener.getSelf(), this.container);
            } else if (setting.platform.equals("beizi")) {
                String msg = "SjmNativeExpressAdApi.beizi=" + setting.adId;
                adapter = new NativeAdAdapter(this.getActivity(), setting.adId, listener.getSelf(), this.container);
            } else if (setting.platform.equals("xfly")) {
                adapter = new SjmExpressAd(this.getActivity(), setting.adId, listener.getSelf(), this.container);
            } else if (setting.platform.equals("yky")) {
                String msg = "SjmNativeExpressAdApi.yky=" + setting.adId;
                // The yky SDK is initialised only when initSwitch is 1.
                if (setting.initSwitch == 1) {
                    AdInitializer.initYkyAds(getActivity().getApplicationContext());
                }
                adapter = new KlevinNativeExpressAd(this.getActivity(), setting.adId, listener.getSelf(), this.container);
            }
            // Children implementing AdExtrasReceiver get the raw params first, possibly null.
            if (adapter != null && AdExtrasReceiver.class.isAssignableFrom(adapter.getClass())) {
                AdExtrasReceiver adExtrasReceiver = (AdExtrasReceiver) adapter;
                adExtrasReceiver.onResult(setting.params);
            }

            if (adapter != null) {
                // Per-setting options; applyConfig failures are swallowed so the child is still
                // registered, and every registered child is marked closed before being added.
                adapter.setNeedUp(setting.needUp);
                adapter.setAdIds(setting.platform, this.posId);
                adapter.setShowCount(setting.showCount);
                adapter.setConfirmDialog(setting.confirmDialog == 1);
                try {
                    JSONObject params = setting.params;
                    if (params != null) {
                        adapter.applyConfig(params);
                    }
                } catch (Throwable e) {
                }
                adapter.setClosed(true);
                // setAd has to happen before the child can report, or its result arrives as null
                // and is ignored. Adding the child to adList makes it count toward settling.
                listener.setAd(adapter);
                this.adList.add(adapter);
            }
        }
    }

    /**
     * Starts the five-second window: onStart launches every child, onTick ends the auction early
     * once all have answered, and onFinish settles at 5000 ms with whatever results exist.
     */
    public final void startTimeout() {
        timeoutTimer = new CountdownTimer(5000, new CountdownTimer.CountdownListener() {
            @Override
            public void onStart() {
                // One task per child, so the children run side by side on the cached pool.
                for (NativeExpressAdapter ad : adList) {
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
                // At 5000 ms one success is enough; children that never answered are left out of
                // pickBestAd.
                if (resultMap.hasEntries()) {
                    timeoutTimer.cancel2();
                    selectedAd = (NativeExpressAdapter) pickBestAd();
                    // listener3 hears of a load only from this settling code, since each child's
                    // own load report goes to its NativeBiddingListener callback.
                    listener3.onSjmAdLoaded();
                } else {
                    timeoutTimer.cancel2();
                    listener3.onSjmAdError(null);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (resultMap != null) {
                    String msgS = "resultsMap.getSuccessAdsCount()= " + resultMap.size() + "" +
                            "+ resultsMap.getErrorAdsCount()=" + resultMap.queueSize();
                    // If all children failed, the error goes out through the inherited adListener.
                    // Example: 2 children with 2 enqueued failures.
                    if (resultMap.queueSize() >= adList.size()) {
                        timeoutTimer.cancel2();
                        adListener.onSjmAdError(null);
                    } else if (resultMap.size() + resultMap.queueSize() >= adList.size()) {
                        timeoutTimer.cancel2();
                        selectedAd = (NativeExpressAdapter) pickBestAd();
                        listener3.onSjmAdLoaded();
                    }
                } else {
                    timeoutTimer.cancel2();
                    listener3.onSjmAdError(null);
                }
            }
        });

        timeoutTimer.start();
    }


    /**
     * Picks the highest-priced success in resultMap and sends win and loss notices. It returns
     * null for no entries or on any exception.
     */
    public final Object pickBestAd() {
        try {
            int ecpmValue = 0;
            NativeExpressAdapter nativeExpressAdapter = null;
            if (resultMap.getIntValues().size() > 0) {
                // Two or more entries are compared; a single entry wins directly.
                if (resultMap.getIntValues().size() > 1) {
                    List<Integer> ecpms = new ArrayList<>();
                    Iterator iterator = resultMap.getIntValues().entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Integer> entry = (Map.Entry) iterator.next();
                        String msg = "key=" + entry.getKey() + ", ecpm=" + entry.getValue();
                        ecpms.add(entry.getValue());
                    }
                    // The maximum price; the first key holding it in iteration order becomes the
                    // winner. Example: prices 80, 150 and 60 give 150.
                    ecpmValue = (Integer) Collections.max(ecpms);
                    String winkey = "";
                    String slotid = "";
                    iterator = resultMap.getIntValues().entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Integer> entry = (Map.Entry) iterator.next();
                        if (entry.getValue() == ecpmValue) {
                            // The winner's adId, which is reported to each loser.
                            slotid = ((NativeExpressAdapter) resultMap.getObjects().get(entry.getKey())).adId;
                            winkey = entry.getKey();
                            break;
                        }
                    }
                    iterator = resultMap.getIntValues().entrySet().iterator();
                    // Losers get onBidLoss(1, winning price, winner's adId), and entries tied with
                    // the winner count as losers too. Example: with 80, 150 and 60, the two losers
                    // get onBidLoss(1, 150, winner's adId).
                    while (iterator.hasNext()) {
                        Map.Entry<String, Integer> entry = (Map.Entry) iterator.next();
                        nativeExpressAdapter = (NativeExpressAdapter) resultMap.getObjects().get(entry.getKey());
                        if (!entry.getKey().equals(winkey)) {
                            nativeExpressAdapter.onBidLoss(1, ecpmValue, slotid);
                        } else {
                            nativeExpressAdapter.onBidWin();
                        }
                    }
                    // Looked up again by winkey, because the loop variable holds the last entry
                    // rather than the winner.
                    nativeExpressAdapter = (NativeExpressAdapter) resultMap.getObjects().get(winkey);
                } else {
                    // A single success takes the win.
                    nativeExpressAdapter = (NativeExpressAdapter) resultMap.getObjects().values().toArray()[0];
                    String msg = "SjmNativeExpressAdAdapter,,ecpm=" + nativeExpressAdapter.getEcpm() + ",,real.ecpm=" + nativeExpressAdapter.getPrice();
                    nativeExpressAdapter.onBidWin();
                }
                return nativeExpressAdapter;
            }
        } catch (Throwable e) {
        }
        return null;
    }

}
