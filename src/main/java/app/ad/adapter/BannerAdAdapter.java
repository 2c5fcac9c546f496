/*
 * Runs a timed auction among several banner ads for one placement and serves the one with the
 * highest real eCPM. The constructor turns each ad setting for posId into a platform-specific
 * BannerAd. Each ad is wired to its own BannerAdListenerProxy, whose load and error events feed a
 * shared AdCache through a ResultCallback. load() starts a countdown whose start launches every
 * ad's load on a cached thread pool. The ticks and the final timeout then either report an error
 * or pick a winner, which becomes currentAd for getEcpm and destroy. Visibility and container
 * changes go to every built ad.
 */
package app.ad.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ad.config.AdManager;
import ad.adapter.AdExtrasReceiver;
import ad.adapter.BannerAd;
import ads.core.AdInitializer;
import app.sjm.ad.SplashListener;
import ad.adapter.csj.ToutiaoBannerAd;
import ads.adapter.gdt.GdtBannerAdapter;
import ads.adapter.gdt.GdtPackageChecker;
import app.sjm.ads.SjmBannerAdapter;
import ad.kuaishou.adapter.FeedAdapter;
import app.ads.adapter.MtgBannerAd;
import ad.windmill.WindmillBannerAdapter;
import app.ads.tt.TtPlatformConfig;
import app.ads.sjm.feed.SjmExpressFeedAd;
import ads.adapter.base.ContainerAdapter;
import ad.reward2.AdCache;
import ad.reward2.CountdownTimer;
import ad.reward2.ResultCallback;

public class BannerAdAdapter extends BannerAd {

    /**
     * Winner chosen by pickBestAd once loading settles; null before then, or when pickBestAd
     * returns null.
     */
    public BannerAd currentAd;
    /**
     * Every ad built by createAd, in setting order; its size is the total that the tick checks
     * compare reported results against.
     */
    public List<BannerAd> adList;
    /**
     * Runs each ad's load concurrently; a cached pool starts a new thread for a task whenever no
     * idle thread is free.
     */
    public final ExecutorService threadPool = Executors.newCachedThreadPool();
    /**
     * Outcomes keyed by setting.adId: successful ads with their real eCPM through put, failed ids
     * through enqueue.
     */
    public AdCache resultsMap;
    /**
     * Replaced on every load() call, because startLoadTimer builds a new timer each time.
     */
    public CountdownTimer loadTimer;
    /**
     * Set by attachContainer.
     */
    public ViewGroup bannerContainer;
    public SplashListener listener;

    /**
     * Delegates with a null container.
     */
    public BannerAdAdapter(final Activity activity, final String posId, final SplashListener listener) {
        this(activity, posId, listener, null);
    }

    @Override
    public int getEcpm() {
        // Returns 1 while no winner exists, for example before loading settles or after pickBestAd
        // returned null.
        return currentAd != null ? currentAd.getEcpm() : 1;
    }

    @Override
    public void destroy() {
        // Only the winner is destroyed; the other ads in adList are not touched here.
        if (currentAd != null) {
            currentAd.destroy();
        }

    }

    @Override
    public void load() {
        // With no valid settings the timer never starts, and the error goes straight to listener.
        if (adList != null && adList.size() > 0) {
            startLoadTimer();
        } else {
            listener.onSjmAdError(null);
        }

    }

    /**
     * Reads the settings for posId under the "BannerAD" type and builds one ad per setting.
     * Invalid or unrecognised settings add nothing, so adList can be shorter than the settings
     * list, or empty.
     */
    public BannerAdAdapter(final Activity activity, final String posId, final SplashListener listener, ViewGroup container) {
        super(activity, posId,listener);
        this.listener = listener;

        // The cache must exist before any ad callback fires, since every ResultCallback built in
        // createAd writes into it.
        if (resultsMap == null) {
            resultsMap = new AdCache();
        }
        adList = new ArrayList<>();
        List<AdManager.AdSetting> list = AdManager.getInstance().getAdConfigs(posId, "BannerAD");

        for (final AdManager.AdSetting item : list) {
            createAd(item);

        }
    }

    /**
     * Maps one setting to a platform adapter by exact, case-sensitive comparison of
     * setting.platform; for example, "gdt" and "GDT2" both yield GdtBannerAdapter. Each branch
     * uses the container-taking constructor when the inherited container field is non-null. A
     * platform that matches no branch leaves adApi null, and the setting is dropped without any
     * error.
     */
    public final void createAd(final AdManager.AdSetting setting) {

        if (setting == null || !setting.isValid()) {
            return;
        }


        // Each ad gets its own proxy so its callbacks can be tagged with the ad through setAd. The
        // proxy forwards show, click and dismiss events to listener, while load success and
        // failure go to this ResultCallback instead.
        BannerAdListenerProxy resultCallbackProxy = new BannerAdListenerProxy
                (new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        BannerAd ad = (BannerAd) result;
                        if (ad != null) {
                            // Stores the ad under its setting's adId with its real eCPM, the
                            // number pickBestAd later compares.
                            resultsMap.put(setting.adId, ad.getRealEcpm(), ad);
                        }
                    }

                    @Override
                    public void onFailure(Object result) {
                        BannerAd ad = (BannerAd) result;
                        if (ad != null) {
                            // A failed ad is told it lost at zero price before its id is queued;
                            // the queue length is what onTick counts as failures.
                            ad.sendLossNotification(0, 0, "Sjm");
                            resultsMap.enqueue(setting.adId);
                        }
                    }
                }, listener);
        BannerAd adApi = null;
        /*
         * GDT
         */
        if (setting.platform.equals("gdt")) {
            GdtPackageChecker.checkGdtPackages(getActivity(), "com.tt.sjm", "23sq1ldlwe231d");
            if (container != null) {

                adApi = new GdtBannerAdapter(getActivity(), setting.adId, resultCallbackProxy.getListener(), container);
            } else {

                adApi = new GdtBannerAdapter(getActivity(), setting.adId, resultCallbackProxy.getListener());
            }

        } else if (setting.platform.equals("GDT2")) {

            GdtPackageChecker.checkGdtPackages(getActivity(), "com.tt.sjm", "23sq1ldlwe231d");
            if (container != null) {

                adApi = new GdtBannerAdapter(getActivity(), setting.adId, resultCallbackProxy.getListener(), container);
            } else {

                adApi = new GdtBannerAdapter(getActivity(), setting.adId, resultCallbackProxy.getListener());
            }

        } /*
         * KS
         */
        else if (setting.platform.equals("ks")) {

            String ksappid = "";
            // When initSwitch is 1, initialisation runs first. A readable pm_appid selects
            // initKsAd. A missing id, null params or any read failure leaves the id empty and
            // falls back to initKsAds.
            if (setting.initSwitch == 1) {
                try {
                    ksappid = setting.params.getString("pm_appid");
                } catch (Throwable e) {

                }
                if (TextUtils.isEmpty(ksappid)) {
                    AdInitializer.initKsAds(getActivity().getApplicationContext());
                } else {
                    AdInitializer.initKsAd(getActivity().getApplicationContext(), ksappid);
                }
            }
            if (container != null) {

                adApi = new FeedAdapter(getActivity(), setting.adId, resultCallbackProxy.getListener(), container);
            } else {

                adApi = new FeedAdapter(getActivity(), setting.adId, resultCallbackProxy.getListener());
            }
        }
        else if (setting.platform.equals("TT")) {
            TtPlatformConfig.checkAppConfig(getActivity(), "com.tt.sjm", "23sq1ldlwe231d");
            if (container != null) {

                adApi = new app.ads.tt.BannerAdAdapter(getActivity(), setting.adId, resultCallbackProxy.getListener(), container);
            } else {

                adApi = new app.ads.tt.BannerAdAdapter(getActivity(), setting.adId, resultCallbackProxy.getListener());
            }

        }
        else if (setting.platform.equals("csjbd")) {

            if (container != null) {

                adApi = new ToutiaoBannerAd(getActivity(), setting.adId, resultCallbackProxy.getListener(), container);
            } else {

                adApi = new ToutiaoBannerAd(getActivity(), setting.adId, resultCallbackProxy.getListener());
            }

        }

        else if (setting.platform.equals("yx")) {

            if (container != null) {

                adApi = new ContainerAdapter(getActivity(), setting.adId, resultCallbackProxy.getListener(), container);
            } else {

                adApi = new ContainerAdapter(getActivity(), setting.adId, resultCallbackProxy.getListener());
            }
        }
        else if (setting.platform.equals("Sjm")) {
            int load_type = 0;

            try {
                // load_type stays 0 when params is null or the key cannot be read as an int.
                load_type = setting.params != null ? setting.params.getInt("load_type") : 0;
            } catch (Exception e) {
            }
            if (container != null) {

                adApi = new SjmBannerAdapter(getActivity(), setting.adId, resultCallbackProxy.getListener(), container, load_type);

            } else {

                adApi = new SjmBannerAdapter(getActivity(), setting.adId, resultCallbackProxy.getListener(),load_type);
            }
        }
        else if (setting.platform.equals("BD")) {
            if (container != null) {
                adApi = new ads.baidu.BannerAd(getActivity(), setting.adId, resultCallbackProxy.getListener(), container);
            } else {
                adApi = new ads.baidu.BannerAd(getActivity(), setting.adId, resultCallbackProxy.getListener());
            }
        }
        else if (setting.platform.equals("sigbd")) {
            if (container != null) {
                adApi = new WindmillBannerAdapter(getActivity(), setting.adId, resultCallbackProxy.getListener(), container);
            } else {
                adApi = new WindmillBannerAdapter(getActivity(), setting.adId, resultCallbackProxy.getListener());
            }
        }
        /*
         * XFLY
         */
        else if (setting.platform.equals("xfly")) {
            if (container != null) {
                adApi = new SjmExpressFeedAd(getActivity(), setting.adId, resultCallbackProxy.getListener(), container);
            } else {
                adApi = new SjmExpressFeedAd(getActivity(), setting.adId, resultCallbackProxy.getListener());
            }
        }
        else if (setting.platform.equals("MTG")) {
            // unitID stays empty when params is null or the read throws.
            String unitID = "";
            try {
                if (setting.params != null) {
                    unitID = setting.params.optString("unitID");
                }

            } catch (Exception e) {
            }
            if (container == null) {
                adApi = new MtgBannerAd(getActivity(), setting.adId, unitID, resultCallbackProxy.getListener());
            } else {
                adApi = new MtgBannerAd(getActivity(), setting.adId, unitID, resultCallbackProxy.getListener(), container
                );
            }
        }

        // A runtime-class check equivalent to instanceof, so any adapter implementing
        // AdExtrasReceiver also receives the raw params, which may be null.
        if (adApi != null && AdExtrasReceiver.class.isAssignableFrom(adApi.getClass())) {
            ((AdExtrasReceiver) adApi).onResult(setting.params);
        }

        if (null != adApi) {
            // Copies the setting's options, such as needUp, show count and the confirm-dialog
            // flag, onto the adapter before it joins adList.
            adApi.setNeedUp(setting.needUp);
            adApi.setPlatform(setting.platform,codeId);
            adApi.setShowCount(setting.showCount);

            adApi.setConfirmDialog(setting.confirmDialog == 1);
            // A parseConfig failure is swallowed, so one malformed params object does not keep the
            // ad out of the auction.
            try {
                if (setting.params != null) {
                    adApi.parseConfig(setting.params);
                }

            } catch (Throwable t) {
            }
            adApi.setAutoLoad(true);
            // setAd must run before load so the proxy's callbacks carry this ad; the
            // ResultCallback ignores a null ad.
            resultCallbackProxy.setAd(adApi);
            adList.add(adApi);
        }

    }


    /**
     * Starts a 5000L countdown that drives the whole auction: onStart fans out the loads, onTick
     * ends early once enough results are in, and onFinish settles whatever arrived in time.
     * Example with three ads: two successes and one failure give 2 + 1 >= 3, so a winner is picked
     * at once. Three failures give a queue of 3 >= 3 and an error. If one ad never answers, the
     * decision waits for onFinish.
     */
    public final void startLoadTimer(){
        loadTimer = new CountdownTimer(5000L, new CountdownTimer.CountdownListener() {

            @Override
            public void onStart() {
                // Loads start in parallel, so result callbacks may arrive in any order.
                for (final BannerAd ad : adList) {
                    threadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            ad.load();
                        }
                    });
                }
            }

            @Override
            public void onFinish() {
                // At timeout a single successful entry is enough to pick a winner; ads still
                // loading are left out.
                if (resultsMap.hasEntries()) {
                    loadTimer.cancel2();
                    currentAd = (BannerAd) pickBestAd();
                    listener.onSjmAdLoaded();
                }else{
                    loadTimer.cancel2();
                    listener.onSjmAdError(null);
                }

            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (resultsMap != null) {
                    String countLog = "resultsMap.getSuccessAdsCount()= " + resultsMap.size() + "+ resultsMap.getErrorAdsCount()=" + resultsMap.queueSize();
                    // Failures alone reaching the ad count means no ad can still succeed, so this
                    // check comes before the combined one.
                    if (resultsMap.queueSize() >= adList.size()) {
                        loadTimer.cancel2();
                        listener5.onSjmAdError(null);
                    } else if ((resultsMap.size() + resultsMap.queueSize()) >= adList.size()) {
                        // every ad has reported back
                        loadTimer.cancel2();
                        currentAd = (BannerAd) pickBestAd();
                        listener.onSjmAdLoaded();
                    }
                } else {
                    loadTimer.cancel2();
                    listener.onSjmAdError(null);
                }
            }
        }).start();

    }

    /**
     * Returns the ad with the highest real eCPM and notifies every recorded bidder. With two or
     * more entries, the first entry in the cache's iteration order that holds the maximum wins.
     * Each other entry gets a loss notice carrying that maximum and the winner's adnName. Example:
     * A=30, B=50 gives B a win and sends A a loss at 50. A single entry just gets a win notice,
     * and an empty cache or any exception yields null.
     */
    public final Object pickBestAd() {
        try {
            if (resultsMap.getIntValues().size() > 0) {

                if (resultsMap.getIntValues().size() > 1) {
                    int maxEcpm = 0;
                    String sKey = "";
                    String sName = "";
                    List<Integer> ecpmList = new ArrayList<>();
                    for (Map.Entry<String, Integer> it : resultsMap.getIntValues().entrySet()) {
                        String winlogstr = "key=" + it.getKey() + ", ecpm=" + it.getValue();
                        ecpmList.add(it.getValue());
                    }
                    // Ties are broken by the next loop, which takes the first entry that matches.
                    maxEcpm = Collections.max(ecpmList);

                    for (Map.Entry<String, Integer> it : resultsMap.getIntValues().entrySet()) {
                        // The Integer unboxes here, so the comparison is by value.
                        if (it.getValue() == maxEcpm) {
                            BannerAd adapter = (BannerAd) resultsMap.getObjects().get(it.getKey());
                            sKey = it.getKey();
                            sName = adapter.adnName;
                            break;
                        }
                    }

                    for (Map.Entry<String, Integer> it : resultsMap.getIntValues().entrySet()) {
                        BannerAd adapter = (BannerAd) resultsMap.getObjects().get(it.getKey());
                        if (!it.getKey().equals(sKey)) {
                            adapter.sendLossNotification(1, maxEcpm, sName);
                        } else {
                            adapter.sendWinNotification();
                        }
                    }

                    return resultsMap.getObjects().get(sKey);
                } else {
                    // With one entry, the only stored object wins without any eCPM comparison.
                    BannerAd adapter = (BannerAd) resultsMap.getObjects().values().toArray()[0];
                    String winlogstr = "SjmBannerAdAdapter,"
                            + ",ecpm=" + adapter.getEcpm() + ","
                            + ",real.ecpm=" + adapter.getRealEcpm();

                    adapter.sendWinNotification();
                    return adapter;
                }
            }
        } catch (Throwable t) {
        }
        return null;

    }


    @Override
    public void setAdVisibility(int status) {
        // Applies to every built ad, not only the winner.
        if (adList != null && adList.size() > 0) {
            for (final BannerAd ad : adList) {
                if(ad != null){
                    ad.setAdVisibility(status);
                }

            }
        }
    }

    @Override
    public void attachContainer(ViewGroup container){
        // Keeps the container and hands it to every built ad, whether it won or not.
        bannerContainer = container;
        if (adList != null && adList.size() > 0) {
            for (final BannerAd ad : adList) {
                if (ad != null) {
                    ad.attachContainer(container);
                }
            }
        }
    }
}
