/*
 * Runs the same timed auction for splash adapters. The constructor builds one adapter per usable
 * splash setting, and each adapter reports through an AdListenerBridge whose callback records
 * success or failure in resultsMap. markAttached and attachContainer each start a round whose
 * onStart calls markAttached on every adapter from the thread pool. The round ends when all
 * adapters have answered or the timer finishes; the chosen adapter becomes currentAd before
 * onSjmAdLoaded is sent. getTimeoutMs and setContainer then delegate to currentAd.
 */
package app.ad.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.sjm.ad.FullScreenAdListener;
import ad.adapter.SplashAdapter;
import ad.reward2.AdCache;
import ad.reward2.CountdownTimer;
import ad.reward2.ResultCallback;
import ad.config.AdManager;
import ads.core.AdInitializer;
import ads.adapter.gdt.GdtPackageChecker;
import ads.adapter.gdt.GdtSplashAdapter;
import app.ads.tt.TtPlatformConfig;
import app.ads.tt.TtSplashAdapter;
import ad.adapter.csj.CsjSplashAdapter;
import ads.adapter.base.BannerAdapter;
import app.sjm.ads.SjmFullScreenAdapter;
import ads.baidu.BaiduSplashAd;
import ad.kuaishou.adapter.KuaishouSplashAd;
import ad.kuaishou.adapter.KsNativeAdView;
import app.ads.adapter.SplashAd2;
import app.ads.oneway.OnewaySplashAdapter;
import ad.sigmob.SigmobSplashAd;
import ad.windmill.WindmillSplashAd;
import app.ad.klevin.KlevinSplashAd;
import ad.beizi.SplashAdAdapter;
import app.ads.sjm.feed.SjmGdtExpressAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class SplashAdManager extends SplashAdapter {

  public AdCache resultsMap;
  public CountdownTimer timeoutTimer;
  /**
   * Outer listener that the bridges forward to and that receives each round's outcome.
   */
  public FullScreenAdListener listener4;
  public List<SplashAdapter> adapterList;
  // 使用缓存线程池复用线程
  public final ExecutorService executor = Executors.newCachedThreadPool();
  /**
   * Chosen adapter; null until a round picks one, and it stays null if selectBestResult returns
   * null.
   */
  public SplashAdapter currentAd;
  public ViewGroup adContainer;
  /**
   * Set true by markAttached and false by attachContainer.
   */
  public boolean isPaused = false;

  public SplashAdManager(Activity activity, FullScreenAdListener listenerB4,String str,int i) {
    super(activity, listenerB4,  str,  i);
    listener4 = listenerB4;
    if (this.resultsMap == null) {
      this.resultsMap = new AdCache();
    }
    this.isPaused = false;
    this.adapterList = new ArrayList();

    // Settings are read under "SplashAD"; an unknown platform key adds no adapter, so adapterList
    // may be empty.
    final List<AdManager.AdSetting> adSettings = AdManager.getInstance().getAdConfigs(str, "SplashAD");
    for (AdManager.AdSetting setting: adSettings) {
      loadAdapter(setting);
    }
  }

  public static List getAdapterList(SplashAdManager manager) {
    return manager.adapterList;
  }

  public static ExecutorService getExecutor(SplashAdManager manager) {
    return manager.executor;
  }

  public static FullScreenAdListener getBaseListener(SplashAdManager manager) {
    return manager.adListener;
  }

  public static Object pickBestAd(SplashAdManager manager) {
    return manager.selectBestResult();
  }

  /**
   * Builds one splash adapter for a setting, passes loadTimeout to each constructor, configures
   * the adapter, binds it to its bridge and appends it. Invalid or unmatched settings add nothing.
   */
  public final void loadAdapter(final AdManager.AdSetting setting) {
    SplashAdapter adapter = null;
    if (setting == null || !setting.isValid()) {
      return;
    }
    AdListenerBridge adListenerBridge = new AdListenerBridge(new ResultCallback() {
      @Override
      public void onSuccess(Object obj) {
        SplashAdapter adapter =(SplashAdapter) obj;
        if (adapter != null) {
          // The int stored with a loaded adapter is its getShowTimeout(), and selectBestResult
          // compares these values.
          resultsMap.put(setting.adId, adapter.getShowTimeout(), adapter);
        }
      }

      @Override
      public void onFailure(Object obj) {
        SplashAdapter adapter = (SplashAdapter) obj;
        if (adapter != null) {
          // A failed adapter gets onAdFailed(0, 0, "Sjm") before its adId is queued as a failure;
          // selectBestResult calls the same method with 1 for auction losers.
          adapter.onAdFailed(0, 0, "Sjm");
          resultsMap.enqueue(setting.adId);
        }
      }
    }, listener4);

    // Here "gdt" and "GDT2" always produce an adapter, because interfaceType is not checked.
    if (setting.platform.equals("gdt")) {
      GdtPackageChecker.checkGdtPackages(getActivity2(), "com.tt.sjm", "23sq1ldlwe231d");
      adapter = new GdtSplashAdapter(getActivity2(), adListenerBridge.getSelf(), setting.adId, loadTimeout);
    } else if (setting.platform.equals("GDT2")) {
      GdtPackageChecker.checkGdtPackages(getActivity2(), "com.tt.sjm", "23sq1ldlwe231d");
      adapter = new GdtSplashAdapter(getActivity2(), adListenerBridge.getSelf(), setting.adId, loadTimeout);
    } else if (setting.platform.equals("TT")) {
      TtPlatformConfig.checkAppConfig(getActivity2(), "com.tt.sjm", "23sq1ldlwe231d");
      adapter = new TtSplashAdapter(getActivity2(), adListenerBridge.getSelf(), setting.adId, loadTimeout);
    } else if (setting.platform.equals("csjbd")) {
      TtPlatformConfig.checkAppConfig(getActivity2(), "com.tt.sjm", "23sq1ldlwe231d");
      adapter = new CsjSplashAdapter(getActivity2(), adListenerBridge.getSelf(), setting.adId, loadTimeout);
    } else if (setting.platform.equals("yx")) {
      String yxInfo = "sjmSplashAd.yx" + setting.adId;
      adapter = new BannerAdapter(getActivity2(), adListenerBridge.getSelf(), setting.adId, loadTimeout);
    } else if (setting.platform.equals("ks")) {
      String appId = "";
      if (setting.initSwitch == 1) {
        try {
          appId = setting.params.getString("pm_appid");
        } catch (Throwable th) {
        }
        if (TextUtils.isEmpty(appId)) {
          AdInitializer.initKsAds(getActivity2().getApplicationContext());
        } else {
          AdInitializer.initKsAd(getActivity2().getApplicationContext(), appId);
        }
      }
      // splash_native picks the adapter type: 0, a missing key or null params give the standard
      // splash, and any other int gives the native view.
      int splashNative = 0;
      try {
        JSONObject jSONObject = setting.params;
        if (jSONObject != null) {
          splashNative = jSONObject.getInt("splash_native");
        }
      } catch (Exception e) {
      }
      if (splashNative == 0) {
        adapter = new KuaishouSplashAd(getActivity2(), adListenerBridge.getSelf(), setting.adId, this.loadTimeout);
      } else {
        adapter = new KsNativeAdView(getActivity2(), adListenerBridge.getSelf(), setting.adId, this.loadTimeout);
      }
    } else if (setting.platform.equals("Sjm")) {
      // load_type defaults to 0 when params is null or lacks it, and is passed as the last
      // constructor argument.
      int i = 0;
      try {
        JSONObject jSONObject2 = setting.params;
        if (jSONObject2 != null) {
          i = jSONObject2.getInt("load_type");
        }
      } catch (Exception e2) {
      }
      adapter = new SjmFullScreenAdapter(getActivity2(), adListenerBridge.getSelf(), setting.adId, loadTimeout,  i);
    } else if (setting.platform.equals("BD")) {
      adapter = new BaiduSplashAd(getActivity2(), adListenerBridge.getSelf(), setting.adId, loadTimeout);
    } else if (setting.platform.equals("MTG")) {
      String appId = "";
      try {
        JSONObject jSONObject3 = setting.params;
        if (jSONObject3 != null) {
          appId = jSONObject3.getString("unitID");
        }
      } catch (Exception e3) {
      }
      adapter = new SplashAd2(getActivity2(), adListenerBridge.getSelf(), setting.adId, appId, loadTimeout);
    } else if (setting.platform.equals("ww")) {
      adapter = new OnewaySplashAdapter(getActivity2(), adListenerBridge.getSelf(), setting.adId, loadTimeout);
    } else if (setting.platform.equals("sig")) {
      // "sig" and "sigbd" both use the same initializer when initSwitch is 1.
      if (setting.initSwitch == 1) {
        AdInitializer.initSigAds(getActivity2().getApplicationContext());
      }
      adapter = new SigmobSplashAd(getActivity2(), adListenerBridge.getSelf(), setting.adId, loadTimeout);
    } else if (setting.platform.equals("sigbd")) {
      if (setting.initSwitch == 1) {
        AdInitializer.initSigAds(getActivity2().getApplicationContext());
      }
      adapter = new WindmillSplashAd(getActivity2(), adListenerBridge.getSelf(), setting.adId, loadTimeout);
    } else if (setting.platform.equals("yky")) {
      if (setting.initSwitch == 1) {
        AdInitializer.initYkyAds(getActivity2().getApplicationContext());
      }
      adapter = new KlevinSplashAd(getActivity2(), adListenerBridge.getSelf(), setting.adId, loadTimeout);
    } else if (setting.platform.equals("beizi")) {
      adapter = new SplashAdAdapter(getActivity2(), adListenerBridge.getSelf(), setting.adId, loadTimeout);
    } else if (setting.platform.equals("xfly")) {
      adapter = new SjmGdtExpressAd(getActivity2(), adListenerBridge.getSelf(), setting.adId, this.loadTimeout);
    } else {
      adapter = null;
    }

    if (adapter == null) {
      return;
    }
    adapter.setNeedUp(setting.needUp);
    adapter.setAdType(setting.showCount);
    // Passes the manager's adId, not setting.adId, next to the platform key.
    adapter.setAdIds(setting.platform, adId);
    adapter.setSkipEnabled((setting.clickSwitch != 0));
    if (adapter.isSkipEnabled()) {
      // No minimums here: clickDelay and clickDuration pass through as configured.
      adapter.setSkipDelay(setting.clickDelay);
      adapter.setSkipDuration(setting.clickDuration);
      adapter.setSkipLayoutStyle(setting.clickStyle);
    }
    adapter.setAutoSkip(setting.confirmDialog == 1);
    try {
      JSONObject jSONObject5 = setting.params;
      if (jSONObject5 != null) {
        adapter.setAdData(jSONObject5);

      }
    } catch (Throwable th3) {
    }

    // Bound before any load starts, so the bridge's callbacks carry this adapter.
    adListenerBridge.setLoader(adapter);
    this.adapterList.add(adapter);

  }


  /**
   * Starts a round without a container; an empty adapterList reports an error at once.
   */
  @Override
  public void markAttached() {
    this.isPaused = true;
    if (adapterList != null  && adapterList.size() > 0) {
      startTimeoutTimer();
    } else {
      listener4.onSjmAdError(null);
    }
  }

  @Override
  public int getTimeoutMs() {
    SplashAdapter splshadapter = this.currentAd;
    if (splshadapter != null) {
      return splshadapter.getTimeoutMs();
    }
    // Falls back to 1 when no adapter has been chosen.
    return 1;
  }

  @Override
  public void setContainer(ViewGroup viewGroup) {
    // The container goes only to the chosen adapter, so a call before a round picks one does
    // nothing.
    SplashAdapter splshadapter = this.currentAd;
    if (splshadapter != null) {
      splshadapter.setContainer(viewGroup);
    }
  }



  /**
   * Same round as the rewarded manager, built with 5000L, but each adapter is started with
   * markAttached, and success is announced only with onSjmAdLoaded.
   */
  public final void startTimeoutTimer() {
		this.timeoutTimer = new CountdownTimer(5000L, new CountdownTimer.CountdownListener() {
			@Override
			public void onStart() {
				for (final SplashAdapter ad : adapterList) {
				  executor.execute(new Runnable() {
							public void run() {
								ad.markAttached();
							}
						});
				}
			}

			@Override
			public void onFinish() {
				// On timeout, any loaded adapter is enough to pick a winner; with none, an error
				// is reported.
				if (resultsMap.hasEntries()) {
					timeoutTimer.cancel2();
					currentAd = (SplashAdapter) pickBestAd(SplashAdManager.this);//选出最优
					listener4.onSjmAdLoaded();//通知外面拿开屏广告显示
				} else {
					timeoutTimer.cancel2();
					listener4.onSjmAdError(null);
				}
			}

			@Override
			public void onTick(long l) {
				if (resultsMap != null) {
					String countInfo = "resultsMap.getSuccessAdsCount()= " + resultsMap.size()
							+ "+ resultsMap.getErrorAdsCount()=" + resultsMap.queueSize();
					// With 2 adapters, 2 failures report an error through the base adListener, and
					// 1 success plus 1 failure picks a winner. One success alone keeps waiting.
					if (resultsMap.queueSize() >= ((List) adapterList).size()) {
						timeoutTimer.cancel2();
						getBaseListener(SplashAdManager.this).onSjmAdError(null);
					} else if (resultsMap.size() + resultsMap.queueSize() >= ((List) adapterList).size()) {
						timeoutTimer.cancel2();
						currentAd = (SplashAdapter) pickBestAd(SplashAdManager.this);
						listener4.onSjmAdLoaded();//通知外面拿开屏广告显示
					}
				} else {
					timeoutTimer.cancel2();
					listener4.onSjmAdError(null);
				}
			}
		});
		this.timeoutTimer.start();
	}


  /**
   * Picks the entry with the largest int value in getIntValues(), taking the first in iteration
   * order on a tie. Losers get onAdFailed(1, max, winner's adUnitId). The winner, or the only
   * adapter when there is one entry, gets release() before it is returned. Any exception yields
   * null.
   */
  public final Object selectBestResult() {
    try {
      if (resultsMap.getIntValues().size() > 0) {
        if (resultsMap.getIntValues().size() > 1) {
          List list = new ArrayList();

          for (Map.Entry entry : resultsMap.getIntValues().entrySet()) {
            String entryInfo = "key=" + (String) entry.getKey() + ", ecpm=" + entry.getValue();
            list.add(entry.getValue());
          }
          // For values 3000 and 5000, max is 5000, its key becomes str, and the 3000 entry gets
          // onAdFailed(1, 5000, winner's adUnitId).
          int max = (Integer) Collections.max(list);
          // 筛选出值为最高的键
          String str2 = "";
          String str = "";
          for (Map.Entry<String, Integer> entry : resultsMap.getIntValues().entrySet()) {
            if (entry.getValue().intValue() == max) {
              str2 = ((SplashAdapter) resultsMap.getObjects().get(entry.getKey())).adUnitId;
              str = (String) entry.getKey();
              break;
            }
          }

          String ecpmInfo = ", ecpm=" + str2;


          for (Map.Entry<String,Integer> entry : resultsMap.getIntValues().entrySet()) {
            SplashAdapter ioListener = (SplashAdapter) resultsMap.getObjects().get(entry.getKey());
            if (!entry.getKey().equals(str)) {
              ioListener.onAdFailed(1, max, str2);
            } else {
              ioListener.release();
            }
          }
          return resultsMap.getObjects().get(str);
        }
        SplashAdapter splashAd = (SplashAdapter) resultsMap.getObjects().values().toArray()[0];
        splashAd.release();
        return splashAd;
      }
    } catch (Throwable unused) {
    }
    return null;
  }

  /**
   * Clears isPaused, keeps the container and starts a new round; an empty adapterList reports an
   * error at once.
   */
  @Override
  public void attachContainer(ViewGroup viewGroup) {
    this.isPaused = false;
    this.adContainer = viewGroup;
    if (adapterList != null  && adapterList.size() > 0) {
      startTimeoutTimer();
    } else {
      listener4.onSjmAdError(null);
    }
  }



}
