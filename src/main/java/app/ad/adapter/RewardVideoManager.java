/*
 * Runs a timed auction among rewarded-video adapters built from the configured settings for one
 * placement. The constructor builds one adapter per usable setting, and each adapter reports
 * through an AdListenerWrapper whose callback records success or failure in resultsMap. loadAd2
 * starts a CountdownTimer whose onStart loads every adapter on the thread pool. onTick ends the
 * round once every adapter has answered, and onFinish ends it on timeout. The highest-valued
 * cached adapter becomes currentAd, the others are told they lost, and showAd and getPrice then
 * delegate to currentAd.
 */
package app.ad.adapter;

import android.app.Activity;
import android.text.TextUtils;

import app.sjm.ad.FullScreenVideoListener;
import ad.reward.RewardVideoAdAdapter;
import ad.reward2.AdCache;
import ad.reward2.CountdownTimer;
import ad.reward2.ResultCallback;
import ad.config.AdManager;
import ads.core.AdInitializer;
import ads.adapter.gdt.GdtPackageChecker;
import ads.adapter.gdt.GdtRewardVideoAd;
import ad.adapter.csj.ToutiaoRewardVideoAd;
import ad.kuaishou.adapter.KsRewardVideoAdapter;
import ads.baidu.BaiduRewardVideoAd;
import app.sjm.ads.SjmInterstitialAdapter;
import app.ads.adapter.RewardVideoAd2;
import app.ads.oneway.OnewayRewardedAdapter;
import ad.sigmob.SigmobRewardVideoAd;
import ad.windmill.WindmillRewardAd;
import app.ad.klevin.KlevinRewardAd;
import ads.adapter.base.FeedAdapter;
import app.ads.tt.TtPlatformConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class RewardVideoManager extends RewardVideoAdAdapter {

  /**
   * Successes arrive through put keyed by setting.adId and failures through enqueue; onTick reads
   * size() and queueSize() as those two counts.
   */
  public AdCache resultsMap;
  public CountdownTimer timeoutTimer;
  public List<RewardVideoAdAdapter> adapterList;
  // 使用缓存线程池复用线程
  public final ExecutorService executor = Executors.newCachedThreadPool();
  /**
   * Winner of the last auction, null until one is picked; showAd and getPrice check for that.
   */
  public RewardVideoAdAdapter currentAd;
  public FullScreenVideoListener listener;

  public RewardVideoManager(Activity activity2, String str,
                                  FullScreenVideoListener listenerA, boolean cached) {
    super(activity2, str, listenerA,cached) ;
    // The wrappers and most timer paths report to this field, while in this class the base
    // adListener is reached only through getBaseListener.
    this.listener = listenerA;
    if (this.resultsMap == null) {
      this.resultsMap = new AdCache();
    }
    // Must exist before the loop below, since loadAdapter appends to it.
    this.adapterList = new ArrayList();

    // Each setting yields at most one adapter. Invalid settings, unknown platforms and gdt/GDT2
    // with interfaceType 2 add nothing, so adapterList may end up empty and loadAd2 then reports an
    // error.
    final List<AdManager.AdSetting> adSettings = AdManager.getInstance().getAdConfigs(str, "rewardVideo");
    for (AdManager.AdSetting setting: adSettings) {
      loadAdapter(setting);
    }
  }

  public static List getAdapterList(RewardVideoManager manager) {
    return manager.adapterList;
  }

  public static ExecutorService getExecutor(RewardVideoManager manager) {
    return manager.executor;
  }

  public static FullScreenVideoListener getBaseListener(RewardVideoManager manager) {
    return manager.adListener;
  }

  /**
   * Lets the timer callbacks run selectBestResult on this manager.
   */
  public static Object pickBestAd(RewardVideoManager manager) {
    return manager.selectBestResult();
  }

  /**
   * Builds the platform-specific adapter for one setting, configures it from the setting and the
   * manager's current values, binds it to its wrapper and appends it to adapterList. Nothing loads
   * here; a setting that is null, invalid or maps to no adapter is dropped without a report.
   */
  public final void loadAdapter(final AdManager.AdSetting setting) {
    RewardVideoAdAdapter rewardVideoAdAdapter = null;

    if (setting == null || !setting.isValid()) {
      return;
    }
    // The callback captures setting, so each success or failure is recorded under this setting's
    // adId.
    final AdListenerWrapper adListenerWrapper = new AdListenerWrapper(new ResultCallback() {
      @Override
      public void onSuccess(Object obj) {
        RewardVideoAdAdapter rewardVideoAdAdapter = (RewardVideoAdAdapter) obj;
        if (rewardVideoAdAdapter != null) {
          // The int stored with a loaded adapter is its getPriceValue(), and selectBestResult
          // compares these values.
          resultsMap.put(setting.adId, rewardVideoAdAdapter.getPriceValue(), rewardVideoAdAdapter);
        }
      }

      @Override
      public void onFailure(Object obj) {
        RewardVideoAdAdapter ad = (RewardVideoAdAdapter) obj;
        if (ad != null) {
          // A failed adapter is told it lost, with zero values, before its adId is queued as a
          // failure.
          ad.onBidLoss(0, 0, "Sjm");
          resultsMap.enqueue(setting.adId);
        }
      }
    }, listener);

    // Platform keys are matched exactly and case-sensitively, so "gdt" and "GDT2" are separate
    // branches; every branch passes the wrapper's getSelf() as the adapter's listener.
    if (setting.platform.equals("gdt")) {
      GdtPackageChecker.checkGdtPackages(getActivity(), "com.tt.sjm", "23sq1ldlwe231d");
      // With interfaceType 2 the adapter stays null, and the setCodeId2 call below is skipped.
      if (setting.interfaceType == 2) {
        rewardVideoAdAdapter = null;
      } else {
        rewardVideoAdAdapter = new GdtRewardVideoAd(getActivity(), setting.adId, adListenerWrapper.getSelf(),cached);
      }
      if (rewardVideoAdAdapter != null) {
        rewardVideoAdAdapter.setCodeId2("gdt");
      }
    } else if (setting.platform.equals("GDT2")) {
      GdtPackageChecker.checkGdtPackages(getActivity(), "com.tt.sjm", "23sq1ldlwe231d");
      if (setting.interfaceType == 2) {
        rewardVideoAdAdapter = null;
      } else {
        rewardVideoAdAdapter = new GdtRewardVideoAd(getActivity(), setting.adId, adListenerWrapper.getSelf(),cached);
      }
      if (rewardVideoAdAdapter != null) {
        rewardVideoAdAdapter.setCodeId2("GDT2");
      }
    } else if (setting.platform.equals("TT")) {
      TtPlatformConfig.checkAppConfig(getActivity(), "com.tt.sjm","23sq1ldlwe231d");
      rewardVideoAdAdapter = new app.ads.tt.RewardVideoAdAdapter(getActivity(), setting.adId,adListenerWrapper.getSelf(),cached);
      rewardVideoAdAdapter.setCodeId2("TT");
    } else if (setting.platform.equals("csjbd")) {
      rewardVideoAdAdapter = new ToutiaoRewardVideoAd(getActivity(), setting.adId, adListenerWrapper.getSelf(),cached);
      rewardVideoAdAdapter.setCodeId2("csjbd");
    } else if (setting.platform.equals("ks")) {
      // appId stays empty when params is null or lacks pm_appid, since the exception is swallowed;
      // the initializer is then called without an app id.
      String appId = "";
      if (setting.initSwitch == 1) {
        try {
          appId = setting.params.getString("pm_appid");
        } catch (Throwable th) {
        }
        if (TextUtils.isEmpty(appId)) {
          AdInitializer.initKsAds(getActivity().getApplicationContext());
        } else {
          AdInitializer.initKsAd(getActivity().getApplicationContext(), appId);
        }
      }
      rewardVideoAdAdapter = new KsRewardVideoAdapter(getActivity(), setting.adId, adListenerWrapper.getSelf(),cached);
      rewardVideoAdAdapter.setCodeId2("ks");
    } else if (setting.platform.equals("BD")) {
      rewardVideoAdAdapter = new BaiduRewardVideoAd(getActivity(), setting.adId, adListenerWrapper.getSelf(),cached);
      rewardVideoAdAdapter.setCodeId2("BD");
    } else if (setting.platform.equals("Sjm")) {
      rewardVideoAdAdapter = new SjmInterstitialAdapter(getActivity(), setting.adId, adListenerWrapper.getSelf(),cached);
      rewardVideoAdAdapter.setCodeId2("Sjm");
    } else if (setting.platform.equals("MTG")) {
      // adKey stays empty when params is null or has no unitID, and the adapter is still built.
      String adKey = "";
      try {
        JSONObject jSONObject = setting.params;
        if (jSONObject != null) {
          adKey = jSONObject.getString("unitID");
        }
      } catch (Exception e) {
      }
      rewardVideoAdAdapter = new RewardVideoAd2(getActivity(), setting.adId, adKey,adListenerWrapper.getSelf(),cached);
      rewardVideoAdAdapter.setCodeId2("MTG");
    } else if (setting.platform.equals("ww")) {
      rewardVideoAdAdapter = new OnewayRewardedAdapter(getActivity(), setting.adId, adListenerWrapper.getSelf(),cached);
      rewardVideoAdAdapter.setCodeId2("ww");
    } else if (setting.platform.equals("sig")) {
      if (setting.initSwitch == 1) {
        AdInitializer.initSigAds(getActivity().getApplicationContext());
      }
      rewardVideoAdAdapter = new SigmobRewardVideoAd(getActivity(), setting.adId, adListenerWrapper.getSelf(),cached);
      rewardVideoAdAdapter.setCodeId2("sig");
    } else if (setting.platform.equals("sigbd")) {
      rewardVideoAdAdapter = new WindmillRewardAd(getActivity(), setting.adId, adListenerWrapper.getSelf(),cached);
      rewardVideoAdAdapter.setCodeId2("sigbd");
    } else if (setting.platform.equals("yky")) {
      if (setting.initSwitch == 1) {
        AdInitializer.initYkyAds(getActivity().getApplicationContext());
      }
      rewardVideoAdAdapter = new KlevinRewardAd(getActivity(), setting.adId, adListenerWrapper.getSelf(),cached);
      rewardVideoAdAdapter.setCodeId2("yky");
    } else if (setting.platform.equals("yx")) {
      rewardVideoAdAdapter = new FeedAdapter(getActivity(), setting.adId, adListenerWrapper.getSelf(),cached);
      rewardVideoAdAdapter.setCodeId2("yx");
    }

    if (rewardVideoAdAdapter==null) {
      return;
    }

    // Every branch above already set codeId2 to this same platform string.
    rewardVideoAdAdapter.setCodeId2(setting.platform);
    // Copies the manager's current placement, user and reward values; values changed later reach
    // the adapter through the setter overrides below.
    rewardVideoAdAdapter.setAdSpaceId(this.placementId);
    rewardVideoAdAdapter.setUserId(this.userId);
    rewardVideoAdAdapter.setRewardAmount(setting.showCount);
    rewardVideoAdAdapter.setNeedUp(setting.needUp);
    rewardVideoAdAdapter.setRewardName(this.rewardName);
    rewardVideoAdAdapter.setRewardType(this.rewardType);
    rewardVideoAdAdapter.setCustomData(this.customData);
    rewardVideoAdAdapter.setSkippable(this.skippable);
    rewardVideoAdAdapter.startAd(setting.platform, this.placementId);
    rewardVideoAdAdapter.setSkipEnabled((setting.clickSwitch != 0));
    if (rewardVideoAdAdapter.isSkipEnabled()) {
      // Minimums apply: a clickDelay of 5000 becomes 7000 and a clickDuration of 1000 becomes
      // 3000, while larger values pass through.
      rewardVideoAdAdapter.setSkipDelay(Math.max(setting.clickDelay, 7000));
      rewardVideoAdAdapter.setSkipDuration(Math.max(setting.clickDuration, 3000));
      rewardVideoAdAdapter.setShowStage(setting.clickOpportunity);
      rewardVideoAdAdapter.setLayoutStyle(setting.clickStyle);
    }
    rewardVideoAdAdapter.setFullScreen(setting.confirmDialog == 1);
    // A failure while attaching params is swallowed, so the adapter is still added.
    try {
     JSONObject jSONObject2 = setting.params;
     if (jSONObject2 != null) {
      rewardVideoAdAdapter.setExtra(jSONObject2);
     }
    } catch (Throwable unused2) {
    }

    // Binding happens before any load starts, so the wrapper's callbacks carry this adapter rather
    // than null.
    adListenerWrapper.bindAd(rewardVideoAdAdapter);
    this.adapterList.add(rewardVideoAdAdapter);
  }

  /**
   * Updates the manager, then every adapter already in adapterList; adapters built later get the
   * value in loadAdapter. The other setter overrides below follow the same pattern.
   */
  @Override
  public void setCustomData(String customData){
    super.setCustomData(customData);
    if (adapterList != null  && adapterList.size() > 0) {
      for(RewardVideoAdAdapter ad:adapterList){
        if (ad != null) {
            ad.setCustomData(customData);
          }
      }
    }
  }

  @Override
  public void setSkippable(boolean skippable){
    super.setSkippable(skippable);
    if (adapterList != null  && adapterList.size() > 0) {
      for(RewardVideoAdAdapter ad:adapterList){
        if (ad != null) {
            ad.setSkippable(skippable);
          }
      }
    }
  }

  @Override
  public void setRewardType(int rewardType){
    super.setRewardType(rewardType);
    if (adapterList != null  && adapterList.size() > 0) {
      for(RewardVideoAdAdapter ad:adapterList){
        if (ad != null) {
            ad.setRewardType(rewardType);
          }
      }
    }
  }

  @Override
  public void setRewardName(String rewardName){
    super.setRewardName(rewardName);
    if (adapterList != null  && adapterList.size() > 0) {
      for(RewardVideoAdAdapter ad:adapterList){
        if (ad != null) {
            ad.setRewardName(rewardName);
          }
      }
    }
  }

  @Override
  public void setUserId(String userId){
    super.setUserId(userId);
    if (adapterList != null  && adapterList.size() > 0) {
      for(RewardVideoAdAdapter ad:adapterList){
        if (ad != null) {
            ad.setUserId(userId);
          }
      }
    }
  }


  /**
   * Does not load ads directly. Loading happens in the timer's onStart; an empty adapterList
   * reports an error at once.
   */
  @Override
  public void loadAd2(){
    if (adapterList != null  && adapterList.size() > 0) {
      startTimeoutTimer();
    } else {
      // An error is reported with a null error object.
      listener.onSjmAdError(null);
    }
  }

	/**
	 * Starts an auction round. The timer is built with 5000L; onStart fans out the loads, onTick
	 * checks whether every adapter has answered, and onFinish settles with whatever has loaded.
	 */
	public final void startTimeoutTimer() {
		this.timeoutTimer = new CountdownTimer(5000L, new CountdownTimer.CountdownListener() {
			@Override
			public void onStart() {
				for (final RewardVideoAdAdapter ad : adapterList) {
				  // Loads run concurrently on pool threads, so results can reach resultsMap in any
				  // order.
				  executor.execute(new Runnable() {
							public void run() {
								ad.loadAd2();
							}
						});
				}
			}

			@Override
			public void onFinish() {
				// On timeout, any loaded adapter is enough: the best of those wins even if others
				// never answered. With none loaded, an error is reported.
				if (resultsMap.hasEntries()) {
					timeoutTimer.cancel2();
					currentAd = (RewardVideoAdAdapter) pickBestAd(RewardVideoManager.this);//选出最优
					if (currentAd == null) {
						listener.onSjmAdError(null);
						return;
					}
					listener.onSjmAdCached(currentAd.getAdSpaceId());
					// Sent together with onSjmAdCached as the pair that announces the chosen ad.
					listener.onSjmAdVideoPaused();
				} else {
					timeoutTimer.cancel2();
					listener.onSjmAdError(null);
				}
			}

			@Override
			public void onTick(long l) {
				if (resultsMap != null) {
					String listSizeInfo = "resultsMap.adapter_list.size()= " + adapterList.size();
					String countInfo = "resultsMap.getSuccessAdsCount()= " + resultsMap.size()
							+ "+ resultsMap.getErrorAdsCount()=" + resultsMap.queueSize();
					// With 3 adapters, 3 failures end with an error through the base adListener.
					// One success and 2 failures give 3 >= 3 and pick a winner now, while 1
					// success and 1 failure keep waiting.
					if (resultsMap.queueSize() >= ((List) adapterList).size()) {
						timeoutTimer.cancel2();
						getBaseListener(RewardVideoManager.this).onSjmAdError(null);
					} else if (resultsMap.size() + resultsMap.queueSize() >= ((List) adapterList).size()) {
						timeoutTimer.cancel2();
						currentAd = (RewardVideoAdAdapter) pickBestAd(RewardVideoManager.this);
						if (currentAd == null) {
							listener.onSjmAdError(null);
							return;
						}
						listener.onSjmAdCached(currentAd.adSpaceId);
						listener.onSjmAdVideoPaused();
						return;
					}
				} else {
					timeoutTimer.cancel2();
					listener.onSjmAdError(null);
				}
			}
		});
		this.timeoutTimer.start();
	}


  /**
   * Runs the auction over the int values in resultsMap.getIntValues(). With several entries, the
   * largest value wins, and on a tie the first entry met in iteration order wins. Each other entry
   * gets onBidLoss(1, max, winner's codeId2), and the winner gets onBidWin. A single entry wins
   * directly, and any exception yields null.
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
          // For values 300, 500 and 500, max is 500, and the first 500 entry in iteration order
          // becomes the winner.
          int max = (Integer) Collections.max(list);
          // 筛选出值为最高的键
          String str2 = "";
          String str = "";
          for (Map.Entry<String, Integer> entry : resultsMap.getIntValues().entrySet()) {
            if (entry.getValue().intValue() == max) {
              str2 = ((RewardVideoAdAdapter) resultsMap.getObjects().get(entry.getKey())).codeId2;
              str = (String) entry.getKey();
              break;
            }
          }

          for (Map.Entry<String,Integer> entry : resultsMap.getIntValues().entrySet()) {
            RewardVideoAdAdapter ioListener = (RewardVideoAdAdapter) resultsMap.getObjects().get(entry.getKey());
            if (!entry.getKey().equals(str)) {
              ioListener.onBidLoss(1, max, str2);
            } else {
              ioListener.onBidWin();
            }
          }

          return resultsMap.getObjects().get(str);
        }
        // Single-entry case: the first object in getObjects() wins without a comparison.
        RewardVideoAdAdapter rewardVideoAdAdapter = (RewardVideoAdAdapter) resultsMap.getObjects().values().toArray()[0];
        rewardVideoAdAdapter.onBidWin();
        return rewardVideoAdAdapter;
      }
    } catch (Throwable unused) {
    }
    return null;
  }


  @Override
  public void showAd() {
    if (this.currentAd != null) {
      this.currentAd.showAd();
    }
  }

  @Override
  public int getPrice() {
    // Returns 1, not 0, when no ad has been chosen yet.
    RewardVideoAdAdapter rewardVideoAdAdapter = this.currentAd;
    if (rewardVideoAdAdapter != null) {
      return rewardVideoAdAdapter.getPrice();
    }
    return 1;
  }

}
