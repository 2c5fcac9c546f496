/*
 * Loads a rewarded video for one ad slot: it asks AdManager for the slot's config, builds the
 * adapter for its platform key, copies user, reward and skip settings onto it and starts its load.
 * The adapter reports failures back through onRewardError. There, each failing id is added to
 * loadedPositions and loadAd runs again with findAvailableAd, which receives that set. This
 * repeats until an id fails a second time or no config is found, and then the error goes to the
 * listener. loadAd2 must run first because it creates the set that onRewardError reads, and
 * setters and showAd forward to the current adapter.
 */
package ads.core;

import android.app.Activity;
import android.text.TextUtils;

import com.torrino.sjmsdk.core.init.SjmSdkInitMessage;

import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenVideoListener;
import ads.baidu.BaiduRewardVideoAd;
import ad.adapter.csj.ToutiaoRewardVideoAd;
import ads.adapter.gdt.GdtPackageChecker;
import ads.adapter.gdt.GdtRewardVideoAd;
import app.sjm.ads.SjmInterstitialAdapter;
import app.ad.klevin.KlevinRewardAd;
import ad.kuaishou.adapter.KsRewardVideoAdapter;
import app.ads.adapter.RewardVideoAd2;
import app.ads.oneway.OnewayRewardedAdapter;
import ad.reward.RewardVideoAdAdapter;
import ad.sigmob.SigmobRewardVideoAd;
import app.ads.tt.TtPlatformConfig;
import ad.windmill.WindmillRewardAd;
import ads.adapter.base.FeedAdapter;
import ad.config.AdManager;

import java.util.HashSet;

/**
 * 激励视频广告入口：按配置选择平台适配器，某个平台出错时换下一个平台重试。
 */
public class RewardVideoAdApi extends RewardVideoAdAdapter implements RewardVideoAdAdapter.RewardEventListener, SjmSdkInitMessage.Listener {
  /**
   * Read and cleared in onVisibilityChanged, which then restarts loading from the slot's primary
   * config as a first attempt.
   */
  public boolean loadPending;
  /**
   * When set, onVisibilityChanged unregisters it from the activity and nulls it, so it is
   * unregistered only once.
   */
  public SjmSdkInitMessage initReceiver;
  /**
   * Adapter built by the latest loadAd. It is null before the first load, or when the config named
   * no handled platform.
   */
  public RewardVideoAdAdapter currentAd;
  /**
   * Ids that already failed in the current load round; null until loadAd2 runs.
   */
  public HashSet<String> loadedPositions;

  public RewardVideoAdApi(Activity activity, String adId, FullScreenVideoListener handler, boolean skippable) {
    super(activity, adId, handler, skippable);
  }


  @Override
  public void loadAd2() {
    // A fresh set for each round, so ids that failed in an earlier round can be chosen again.
    loadedPositions = new HashSet<>();
    loadAd(null, null, null);
  }

  /**
   * An empty platform means a first attempt, which takes the slot's primary config. On a retry,
   * platform holds the failed id and adIdl holds the second string from onRewardError. Both go to
   * findAvailableAd, which also excludes loadedPositions, and error is the failure that caused the
   * retry.
   */
  public final void loadAd(String platform, String adIdl, AdError2 error) {
    AdManager.AdSetting adConfig = null;
    if (TextUtils.isEmpty(platform)) {
      String message = "SjmRewardVideoAdApi.adConfig.platform.null==adID,,posId=" + adId;
      adConfig = AdManager.getInstance().getAdConfig(adId, "rewardVideo");
    } else {
      String message = "SjmRewardVideoAdApi.adConfig.platform" + platform;
      adConfig = AdManager.getInstance().findAvailableAd(adId, "rewardVideo", loadedPositions, adIdl);
    }
    if (adConfig != null && adConfig.isValid()) {
      String message = "SjmRewardVideoAdApi.adConfig.platform" + adConfig.platform + ",interfaceType = " + adConfig.interfaceType + ",adConfig.clickSwitch=" + adConfig.clickSwitch;
      // Cleared first, so an unmatched platform or gdt with interfaceType 2 leaves nothing to
      // start (which is reported as an error) and the previous adapter is not reused.
      currentAd = null;
      // "gdt" and "GDT2" run the same package check and build the same adapter type.
      if (adConfig.platform.equals("gdt")) {
        GdtPackageChecker.checkGdtPackages(getActivity(), "com.tt.sjm", "23sq1ldlwe231d");
        // With interfaceType 2 no adapter is created, so nothing loads.
        if (adConfig.interfaceType != 2) {
          currentAd = new GdtRewardVideoAd(getActivity(), adConfig.adId, getAdListener(), cached);
        }
      }
      else if (adConfig.platform.equals("GDT2")) {
        GdtPackageChecker.checkGdtPackages(getActivity(), "com.tt.sjm", "23sq1ldlwe231d");
        if (adConfig.interfaceType != 2) {
          currentAd = new GdtRewardVideoAd(getActivity(), adConfig.adId, getAdListener(), cached);
        }
      } else if (adConfig.platform.equals("TT")) {
        TtPlatformConfig.checkAppConfig(getActivity(), "com.tt.sjm", "23sq1ldlwe231d");
        currentAd = new app.ads.tt.RewardVideoAdAdapter(getActivity(), adConfig.adId, getAdListener(), cached);
      } else if (adConfig.platform.equals("csjbd")) {
        currentAd = new ToutiaoRewardVideoAd(getActivity(), adConfig.adId, getAdListener(), cached);
      } else if (adConfig.platform.equals("ks")) {
        //配置了 pm_appid 就用它初始化快手，否则按平台列表初始化
        if (adConfig.initSwitch == 1) {
          String appid = "";
          try {
            // With params null or no pm_appid key this throws, appid stays empty, and the
            // list-based init is used.
            appid = adConfig.params.getString("pm_appid");
          } catch (Throwable e) {

          }
          if (TextUtils.isEmpty(appid)) {
            AdInitializer.initKsAds(getActivity().getApplicationContext());
          } else {
            AdInitializer.initKsAd(getActivity().getApplicationContext(), appid);
          }

        }
        currentAd = new KsRewardVideoAdapter(getActivity(), adConfig.adId, getAdListener(), cached);
      } else if (adConfig.platform.equals("BD")) {
        currentAd = new BaiduRewardVideoAd(getActivity(), adConfig.adId, getAdListener(), cached);
      } else if (adConfig.platform.equals("Sjm")) {
        currentAd = new SjmInterstitialAdapter(getActivity(), adConfig.adId, getAdListener(), cached);

      } else if (adConfig.platform.equals("MTG")) {
        String appid = "";
        try {
          if (adConfig.params != null) {
            // unitID is optional: without params or the key, an empty string goes to the adapter.
            appid = adConfig.params.getString("unitID");
          }
        } catch (Exception e) {
        }
        currentAd = new RewardVideoAd2(getActivity(), adConfig.adId, appid, getAdListener(), cached);

      } else if (adConfig.platform.equals("ww")) {
        currentAd = new OnewayRewardedAdapter(getActivity(), adConfig.adId, getAdListener(), cached);
      } else if (adConfig.platform.equals("sig")) {
        if (adConfig.initSwitch == 1) {
          AdInitializer.initSigAds(getActivity().getApplicationContext());
        }
        currentAd = new SigmobRewardVideoAd(getActivity(), adConfig.adId, getAdListener(), cached);

      } else if (adConfig.platform.equals("sigbd")) {
        currentAd = new WindmillRewardAd(getActivity(), adConfig.adId, getAdListener(), cached);
      } else if (adConfig.platform.equals("yky")) {
        if (adConfig.initSwitch == 1) {
          AdInitializer.initYkyAds(getActivity().getApplicationContext());
        }
        currentAd = new KlevinRewardAd(getActivity(), adConfig.adId, getAdListener(), cached);
      }
       else if (adConfig.platform.equals("yx")){
         currentAd = new FeedAdapter(getActivity(), adConfig.adId, getAdListener(), cached);
       }
      // Settings are copied before startAd and loadAd2 so the adapter already holds the slot id,
      // the reward fields and this object as its reward listener when loading begins. The listener
      // link is what routes failures back to onRewardError.
      if (currentAd != null) {
        currentAd.setNeedUp(adConfig.needUp);
        currentAd.setCodeId2(adConfig.platform);
        currentAd.setAdSpaceId(adId);
        currentAd.setRewardListener(this);
        currentAd.setServerVerify(true);
        currentAd.setUserId(userId);
        // The config's showCount is used as the reward amount.
        currentAd.setRewardAmount(adConfig.showCount);
        currentAd.setRewardName(rewardName);
        currentAd.setRewardType(rewardType);
        currentAd.setCustomData(customData);
        currentAd.setSkippable(skippable);
        currentAd.startAd(adConfig.platform, adId);
        //clickSwitch 为 0 时关闭
        currentAd.setSkipEnabled(adConfig.clickSwitch == 0 ? false : true);
        if (currentAd.isSkipEnabled()) {
          // 延迟不少于 7 秒，时长不少于 3 秒
          currentAd.setSkipDelay(Math.max(adConfig.clickDelay, 7 * 1000));
          currentAd.setSkipDuration(Math.max(adConfig.clickDuration, 3 * 1000));
          currentAd.setShowStage(adConfig.clickOpportunity);
          currentAd.setLayoutStyle(adConfig.clickStyle);
        }
        // Only a confirmDialog of 1 turns full screen on.
        currentAd.setFullScreen(adConfig.confirmDialog == 1 ? true : false);
        // A failure in setExtra is swallowed so that loading still starts.
        try {
          if (adConfig.params != null) {
            currentAd.setExtra(adConfig.params);
          }
        } catch (Throwable e) {

        }
        currentAd.loadAd2();
      } else {
        // Reached when the config is valid but its platform matched no branch, or when it is
        // gdt/GDT2 with interfaceType 2.
        handleAdError(new AdError2(999999, "未找到广告位"));
      }

    } else {
      //找不到就按照错误回调
      if (error != null) {
        // On a retry with nothing left, the adapter's own error reaches the listener instead of
        // the generic 999999 one.
        adListener.onSjmAdError(error);
      } else {
        handleAdError(new AdError2(999999, "未找到广告位"));
      }
    }
  }

  @Override
  public int getPrice() {
    // Falls back to 1 when no adapter exists.
    if (currentAd != null) {
      return currentAd.getPrice();
    }
    return 1;
  }

  @Override
  public void onVisibilityChanged(boolean bCloseScreen) {
    if (getActivity() != null && initReceiver != null) {
      getActivity().unregisterReceiver(initReceiver);
      initReceiver = null;
    }
    // A pending load starts over with an empty platform, so it takes the primary config.
    if (loadPending) {
      loadPending = false;
      loadAd(null, null, null);
    }
  }

  @Override
  public void setUserId(String userId) {
    super.setUserId(userId);
    if (currentAd != null) {
      currentAd.setUserId(userId);
    }
  }

  @Override
  public void setCustomData(String customData) {
    super.setCustomData(customData);
    if (currentAd != null) {
      currentAd.setCustomData(customData);
    }
  }

  @Override
  public void setSkippable(boolean bSkip) {
    super.setSkippable(bSkip);
    if (currentAd != null) {
      currentAd.setSkippable(bSkip);
    }
  }

  @Override
  public void setRewardType(int rewardType) {
    super.setRewardType(rewardType);
    if (currentAd != null) {
      currentAd.setRewardType(rewardType);
    }
  }

  @Override
  public void setRewardName(String rewardName) {
    super.setRewardName(rewardName);
    if (currentAd != null) {
      currentAd.setRewardName(rewardName);
    }
  }

  @Override
  public void onRewardError(String adId1, String errorMsg, AdError2 adError) {
    // Each id gets one retry. For example, A fails: the set becomes {A} and another config is
    // loaded. B then fails: the set becomes {A,B} and a third is tried. If no valid config
    // remains, B's error goes to the listener, and a repeated A ends the round through
    // handleAdError.
    if (!loadedPositions.contains(adId1)) {
      loadedPositions.add(adId1);
      loadAd(adId1, errorMsg, adError);
    } else {
      //都没有，就回到错误里面
      handleAdError(adError);
    }
  }

  @Override
  public void showAd() {
    // Does nothing when no adapter was created.
    if (currentAd != null) {
      currentAd.showAd();
    }
  }
}
