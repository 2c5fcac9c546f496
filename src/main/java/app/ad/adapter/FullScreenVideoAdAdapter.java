/*
 * Runs the same timed eCPM auction as the banner aggregate, but across full-screen video ads for
 * one placement. Each ad setting for posId becomes a platform adapter, tagged by a
 * FullScreenVideoAdListenerProxy whose load results land in a shared AdCache. load() starts a
 * countdown that loads every ad on a cached thread pool. A tick or the timeout then either reports
 * an error or sets currentAd to the ad with the highest real eCPM. On a successful pick, the outer
 * listener receives loaded and then closed.
 */
package app.ad.adapter;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ad.config.AdManager;
import ad.adapter.AdExtrasReceiver;
import ad.adapter.BaseFullScreenAdapter;
import ads.core.AdInitializer;
import app.sjm.ad.InterstitialListener;
import ads.baidu.FullScreenVideo;
import ad.adapter.csj.ToutiaoFullScreenVideoAd;
import ads.adapter.gdt.GdtInterstitialAdapter;
import ads.adapter.gdt.GdtPackageChecker;
import app.sjm.ads.SjmSplashAdapter;
import ad.kuaishou.adapter.KsFullScreenVideoAdapter;
import app.ads.adapter.MtgFullScreenVideoAd;
import ad.sigmob.SigmobInterstitialAd;
import ad.windmill.WindmillInterstitialAdapter;
import app.ads.tt.FullScreenVideoAdapter;
import app.ads.tt.TtPlatformConfig;
import ads.adapter.base.FullScreenAdapter;
import ad.reward2.AdCache;
import ad.reward2.CountdownTimer;
import ad.reward2.ResultCallback;

public class FullScreenVideoAdAdapter extends BaseFullScreenAdapter {

    /**
     * Winner of the last auction; getEcpm and destroy delegate to it.
     */
    public BaseFullScreenAdapter currentAd;
    /**
     * Ads built from valid settings with a known platform; its size is the total that onTick
     * compares reported results against.
     */
    public List<BaseFullScreenAdapter> adList;
    public final ExecutorService threadPool = Executors.newCachedThreadPool();
    /**
     * Outcomes keyed by setting.adId: successful ads with their real eCPM, plus the ids of failed
     * ads in its queue.
     */
    public AdCache resultsMap;
    public CountdownTimer loadTimer;
    public InterstitialListener listener;

    /**
     * Settings come from the "FullScreenVideoAd" type; every valid setting with a known platform
     * adds one adapter.
     */
    public FullScreenVideoAdAdapter(Activity activity, String posId, InterstitialListener listener) {
        super(activity, posId,listener);
        this.listener = listener;

        // Created before createAd runs, so the callbacks it registers have somewhere to write.
        if (resultsMap == null) {
            resultsMap = new AdCache();
        }
        adList = new ArrayList<>();
        List<AdManager.AdSetting> list = AdManager.getInstance().getAdConfigs(posId, "FullScreenVideoAd");

        for (final AdManager.AdSetting item : list) {
            createAd(item);

        }
    }

    @Override
    public int getEcpm() {
        // Returns 1 while currentAd is null.
        return currentAd != null ? currentAd.getEcpm() : 1;
    }

    @Override
    public void destroy() {
        // Destroys only the chosen ad.
        if (currentAd != null) {
            currentAd.destroy();
        }

    }

    @Override
    public void load() {
        // Without any built ad no timer runs, and the error is reported at once.
        if (adList != null && adList.size() > 0) {
            startLoadTimer();
        } else {
            listener.onSjmAdError(null);
        }

    }


    /**
     * Unlike the banner path, every branch uses a constructor without a container. Platforms match
     * exactly and case-sensitively: "gdt" and "GDT2" both build GdtInterstitialAdapter, and "sig"
     * is also accepted here. An unmatched platform leaves adApi null, and the setting is skipped.
     */
    public final void createAd(final AdManager.AdSetting setting) {

        if (setting == null || !setting.isValid()) {
            return;
        }
        // The proxy sends this ad's load success and error to the callback below, and its cached,
        // show, click and dismiss events to listener. Its closed event is dropped.
        FullScreenVideoAdListenerProxy resultCallbackProxy = new FullScreenVideoAdListenerProxy
                (new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        BaseFullScreenAdapter ad = (BaseFullScreenAdapter) result;
                        if (ad != null) {
                            // The real eCPM stored here is what pickBestAd ranks.
                            resultsMap.put(setting.adId, ad.getRealEcpm(), ad);
                        }
                    }

                    @Override
                    public void onFailure(Object result) {
                        BaseFullScreenAdapter ad = (BaseFullScreenAdapter) result;
                        if (ad != null) {
                            // The zero-price loss notice comes before enqueue; the queue length is
                            // the failure count onTick reads.
                            ad.sendLossNotification(0, 0, "Sjm");
                            resultsMap.enqueue(setting.adId);
                        }
                    }
                }, listener);
        BaseFullScreenAdapter adApi = null;

        /**
         * GDT
         */
        if (setting.platform.equals("gdt")) {
            String tag = "SjmFullScreenVideoAdApi.gdt=" + setting.adId;
            GdtPackageChecker.checkGdtPackages(getActivity(), "com.tt.sjm", "23sq1ldlwe231d");
            adApi = new GdtInterstitialAdapter(getActivity(), setting.adId, resultCallbackProxy.getListener());
        } else if (setting.platform.equals("GDT2")) {
            String tag = "SjmFullScreenVideoAdApi.gdt=" + setting.adId;
            GdtPackageChecker.checkGdtPackages(getActivity(), "com.tt.sjm", "23sq1ldlwe231d");
            adApi = new GdtInterstitialAdapter(getActivity(), setting.adId, resultCallbackProxy.getListener());
        } else if (setting.platform.equals("ks")) {
            /**
             * KS
             */
            String tag = "SjmFullScreenVideoAdApi.ks=" + setting.adId;

            String ksappid = "";
            // With initSwitch 1, a readable pm_appid selects the id-based init; anything else,
            // including null params, falls back to initKsAds.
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
            adApi = new KsFullScreenVideoAdapter(getActivity(), setting.adId, resultCallbackProxy.getListener());
        }
        else if (setting.platform.equals("TT")) {
            String tag = "SjmFullScreenVideoAdApi.tt=" + setting.adId;
            TtPlatformConfig.checkAppConfig(getActivity(), "com.tt.sjm", "23sq1ldlwe231d");
            adApi = new FullScreenVideoAdapter(getActivity(), setting.adId, resultCallbackProxy.getListener());
        }
        else if (setting.platform.equals("csjbd")) {
            adApi = new ToutiaoFullScreenVideoAd(getActivity(), setting.adId, resultCallbackProxy.getListener());
        }
        else if (setting.platform.equals("yx")) {
            String tag = "SjmFullScreenVideoAdApi.yx=" + setting.adId;
            adApi = new FullScreenAdapter(getActivity(), setting.adId, resultCallbackProxy.getListener());
        }
        else if (setting.platform.equals("BD")) {
            String tag = "SjmFullScreenVideoAdApi.BD=" + setting.adId;
            adApi = new FullScreenVideo(getActivity(), setting.adId, resultCallbackProxy.getListener());
        }
        else if (setting.platform.equals("sigbd")) {
            String tag = "SjmFullScreenVideoAdApi.sigbd=" + setting.adId;
            adApi = new WindmillInterstitialAdapter(getActivity(), setting.adId, resultCallbackProxy.getListener());
        }
        /**
         * SIG
         */
        else if (setting.platform.equals("sig")) {
            String tag = "SjmFullScreenVideoAdApi.sig=" + setting.adId;
            adApi = new SigmobInterstitialAd(getActivity(), setting.adId, resultCallbackProxy.getListener());
        }
        else if (setting.platform.equals("Sjm")) {
            String tag = "SjmFullScreenVideoAdApi.Sjm=" + setting.adId;
            adApi = new SjmSplashAdapter(getActivity(), setting.adId, resultCallbackProxy.getListener());
        }
        else if (setting.platform.equals("MTG")) {
            // Left empty if params is null or reading unitID throws.
            String unitID = "";
            try {
                if (setting.params != null) {
                    unitID = setting.params.optString("unitID");
                }
            } catch (Exception e) {

            }
            adApi = new MtgFullScreenVideoAd(getActivity(), setting.adId, unitID, resultCallbackProxy.getListener());
        }

        // Adapters implementing AdExtrasReceiver also get the raw params, possibly null.
        if (adApi != null && AdExtrasReceiver.class.isAssignableFrom(adApi.getClass())) {
            ((AdExtrasReceiver) adApi).onResult(setting.params);
        }
        if (null != adApi) {
            adApi.setNeedUp(setting.needUp);
            adApi.setShowCount(setting.showCount);
            adApi.setPlatform(setting.platform,codeId);;
            adApi.setConfirmDialog(setting.confirmDialog == 1);
            // Config errors are ignored, so the adapter still enters adList.
            try {
                if (setting.params != null) {
                    adApi.parseConfig(setting.params);
                }

            } catch (Throwable t) {
            }
            // Must precede load, since callbacks before setAd carry a null ad that the
            // ResultCallback ignores. Unlike the banner path, autoload is not switched on here.
            resultCallbackProxy.setAd(adApi);
            adList.add(adApi);

        }

    }

    /**
     * Uses the same decision rules as the banner timer: a 5000L countdown, and an early error once
     * failures reach adList.size(). It picks early once successes plus failures reach that size,
     * and at timeout it picks if any success arrived.
     */
    public final void startLoadTimer() {
        loadTimer = new CountdownTimer(5000L, new CountdownTimer.CountdownListener() {

            @Override
            public void onStart() {
                for (final BaseFullScreenAdapter ad : adList) {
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
                if (resultsMap.hasEntries()) {
                    loadTimer.cancel2();
                    currentAd = (BaseFullScreenAdapter) pickBestAd();
                    // A pick is reported as loaded followed by closed on the outer listener. This
                    // closed call is the only one that listener gets from the auction, since the
                    // proxy drops the ads' own closed events.
                    listener.onSjmAdLoaded();
                    listener.onSjmAdClosed();
                } else {
                    loadTimer.cancel2();
                    listener.onSjmAdError(null);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (resultsMap != null) {
                    String countLog = "resultsMap.getSuccessAdsCount()= " + resultsMap.size() + "+ resultsMap.getErrorAdsCount()=" + resultsMap.queueSize();
                    // Example with two ads: two failures end in an error at once, while one
                    // success and one failure pick a winner immediately.
                    if (resultsMap.queueSize() >= adList.size()) {
                        loadTimer.cancel2();
                        listener6.onSjmAdError(null);
                    } else if ((resultsMap.size() + resultsMap.queueSize()) >= adList.size()) {
                        // every ad has reported back
                        loadTimer.cancel2();
                        currentAd = (BaseFullScreenAdapter) pickBestAd();
                        listener.onSjmAdLoaded();
                        listener.onSjmAdClosed();
                    }
                } else {
                    loadTimer.cancel2();
                    listener.onSjmAdError(null);
                }
            }
        }).start();

    }



    /**
     * Ranks the recorded ads by real eCPM. With several, the first entry in iteration order that
     * holds the maximum wins, and the others receive a loss notice with that maximum and the
     * winner's adnName. Example: X=80, Y=40 sends Y a loss at 80 and X a win. Returns null on an
     * empty cache or any exception, which leaves currentAd null.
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
                    maxEcpm = Collections.max(ecpmList);

                    for (Map.Entry<String, Integer> it : resultsMap.getIntValues().entrySet()) {
                        if (it.getValue() == maxEcpm) {
                            BaseFullScreenAdapter adapter = (BaseFullScreenAdapter) resultsMap.getObjects().get(it.getKey());
                            sKey = it.getKey();
                            sName = adapter.adnName;
                            break;
                        }
                    }

                    for (Map.Entry<String, Integer> it : resultsMap.getIntValues().entrySet()) {
                        BaseFullScreenAdapter adapter = (BaseFullScreenAdapter) resultsMap.getObjects().get(it.getKey());
                        if (!it.getKey().equals(sKey)) {
                            adapter.sendLossNotification(1, maxEcpm, sName);
                        } else {
                            adapter.sendWinNotification();
                        }
                    }

                    return resultsMap.getObjects().get(sKey);
                } else {
                    // A lone result wins directly and still gets a win notice.
                    BaseFullScreenAdapter adapter = (BaseFullScreenAdapter) resultsMap.getObjects().values().toArray()[0];
                    String winlogstr = "SjmFullScreenVideoAdAdapter,"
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


}
