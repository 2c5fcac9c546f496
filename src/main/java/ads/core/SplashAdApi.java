/*
 * Runs a splash ad for one slot. The constructor reads the slot's config, builds the adapter for
 * its platform key and sets its skip and display options, but does not attach it. Container and
 * attach calls are stored here and forwarded to the current adapter. When an adapter fails it
 * calls onRewardError, which adds the failed platform to mFailedAds. reloadAd then asks
 * findAvailableAd for another config, builds its adapter and either attaches it to the saved
 * container or marks it attached if markAttached ran earlier. A platform failing twice, or a
 * missing config, ends in handleError.
 */
package ads.core;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import ad.adapter.SplashAdapter;
import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenAdListener;
import ads.baidu.BaiduSplashAd;
import ad.beizi.SplashAdAdapter;
import ad.adapter.csj.CsjSplashAdapter;
import ads.adapter.gdt.GdtPackageChecker;
import ads.adapter.gdt.GdtSplashAdapter;
import app.sjm.ads.SjmFullScreenAdapter;
import app.ad.klevin.KlevinSplashAd;
import ad.kuaishou.adapter.KsNativeAdView;
import ad.kuaishou.adapter.KuaishouSplashAd;
import app.ads.adapter.SplashAd2;
import app.ads.oneway.OnewaySplashAdapter;
import ad.reward.RewardEventListener;
import ad.sigmob.SigmobSplashAd;
import app.ads.tt.TtPlatformConfig;
import app.ads.tt.TtSplashAdapter;
import ad.windmill.WindmillSplashAd;
import app.ads.sjm.feed.SjmGdtExpressAd;
import ads.adapter.base.BannerAdapter;
import ad.sdk.core.config.ConfigCache;
import ad.config.AdManager;

import java.util.HashSet;

public class SplashAdApi extends SplashAdapter implements RewardEventListener {
  public static final String TAG = "k";
  /**
   * Ids reported as failed; passed to findAvailableAd so they are not picked again.
   */
  public HashSet<String> mFailedAds;
  public SplashAdapter currentAd;
  public ViewGroup adContainer;//开屏的背景布局
  /**
   * Set only when a retry finds no valid config and the failing adapter's listener has been told.
   * reloadAd then skips attaching.
   */
  public boolean adFailed = false;
  /**
   * True once markAttached has run; a replacement adapter is then marked attached instead of being
   * given the container.
   */
  public boolean adPaused =false;
  public SplashAdApi(Activity activity, FullScreenAdListener adListener, String adId, int loadTimeout) {
    super(activity, adListener, adId, loadTimeout);
    if (mFailedAds == null) {
      mFailedAds = new HashSet<>();
    }
    adFailed = false;
    adPaused=false;
    ConfigCache.getInstance().load(adId);
    AdManager.AdSetting adConfig = AdManager.getInstance().getAdConfig(adId, "SplashAD");
    adContainer = null;
    // The first attempt passes no error, so a missing or invalid config ends in handleError with
    // 999999.
    loadAdConfig(adConfig, null);
  }

  @Override
  public void setContainer(ViewGroup adContainer) {
    this.adContainer = adContainer;
    if (currentAd != null) {
      currentAd.setContainer(adContainer);
    }
  }

  @Override
  public void markAttached() {
    adPaused = true;
    if (currentAd != null) {
      currentAd.markAttached();
    }
  }
  /**
   * Builds and prepares currentAd from one config without attaching it. Attaching is left to
   * attachContainer, markAttached or reloadAd.
   */
  public final void loadAdConfig(AdManager.AdSetting adConfig, AdError2 error) {
    if (adConfig != null) {
      String message = "sjmSplashAd.adConfig != null+,,adConfig.isValid()=" + adConfig.isValid();
    }
    if (adConfig != null && adConfig.isValid()) {
      Log.i(TAG, adConfig.platform);
      Log.i(TAG, adConfig.adId);
      // Cleared so that an unmatched platform leaves no adapter and the previous one is not
      // reused.
      currentAd = null;
      //初始化+渠道
      if (adConfig.platform.equals("gdt")) {
        GdtPackageChecker.checkGdtPackages(getActivity2(), "com.tt.sjm", "23sq1ldlwe231d");
        currentAd = new GdtSplashAdapter(getActivity2(), adListener, adConfig.adId, loadTimeout);
      } else if (adConfig.platform.equals("GDT2")) {
        GdtPackageChecker.checkGdtPackages(getActivity2(), "com.tt.sjm", "23sq1ldlwe231d");
        currentAd = new GdtSplashAdapter(getActivity2(), adListener, adConfig.adId, loadTimeout);
      } else if (adConfig.platform.equals("TT")) {
        TtPlatformConfig.checkAppConfig(getActivity2(), "com.tt.sjm", "23sq1ldlwe231d");
        currentAd = new TtSplashAdapter(getActivity2(), adListener, adConfig.adId, loadTimeout);
      } else if (adConfig.platform.equals("csjbd")) {
        // "csjbd" runs the same app config check as "TT".
        TtPlatformConfig.checkAppConfig(getActivity2(), "com.tt.sjm", "23sq1ldlwe231d");
        currentAd = new CsjSplashAdapter(getActivity2(), adListener, adConfig.adId, loadTimeout);
      } else if (adConfig.platform.equals("yx")){
        String message = "sjmSplashAd.yx"+ adConfig.adId;
        currentAd = new BannerAdapter(getActivity2(), adListener, adConfig.adId, loadTimeout);
      }else if (adConfig.platform.equals("ks")) {
        //配置了 pm_appid 就用它初始化快手，否则按平台列表初始化
        if (adConfig.initSwitch == 1) {
          String appid = "";
          try {
            appid = adConfig.params.getString("pm_appid");
          } catch (Throwable e) {

          }
          if (TextUtils.isEmpty(appid)) {
            AdInitializer.initKsAds(getActivity2().getApplicationContext());
          } else {
            AdInitializer.initKsAd(getActivity2().getApplicationContext(), appid);
          }

        }
        //splash_native 为 0 用开屏广告，否则用原生开屏
        int splash_native=0;
        try {
          if (adConfig.params != null) {
            // A missing key throws, which leaves splash_native at 0 and selects the regular splash
            // adapter.
            splash_native = adConfig.params.getInt("splash_native");
          }
        } catch (Exception e) {
        }
        if (splash_native == 0) {
          currentAd = new KuaishouSplashAd(getActivity2(), adListener, adConfig.adId, loadTimeout);
        } else {
          currentAd = new KsNativeAdView(getActivity2(), adListener, adConfig.adId, loadTimeout);
        }
      } else if (adConfig.platform.equals("Sjm")) {
        int load_type=0;
        try {
          if (adConfig.params != null) {
            // load_type stays 0 when params or the key is missing.
            load_type = adConfig.params.getInt("load_type");
          }
        } catch (Exception e) {
        }
        currentAd = new SjmFullScreenAdapter(getActivity2(), adListener, adConfig.adId, loadTimeout,load_type);
      } else if (adConfig.platform.equals("BD")) {
        currentAd = new BaiduSplashAd(getActivity2(), adListener, adConfig.adId, loadTimeout);
      } else if (adConfig.platform.equals("MTG")) {
        String appid = "";
        try {
          if (adConfig.params != null) {
            appid = adConfig.params.getString("unitID");
          }
        } catch (Exception e) {
        }
        currentAd = new SplashAd2(getActivity2(), adListener, adConfig.adId, appid, loadTimeout);
      } else if (adConfig.platform.equals("ww")) {
        currentAd = new OnewaySplashAdapter(getActivity2(), adListener, adConfig.adId, loadTimeout);
      } else if (adConfig.platform.equals("sig")) {
        if (adConfig.initSwitch == 1) {
          AdInitializer.initSigAds(getActivity2().getApplicationContext());
        }
        currentAd = new SigmobSplashAd(getActivity2(), adListener, adConfig.adId, loadTimeout);
      } else if (adConfig.platform.equals("sigbd")) {
        if (adConfig.initSwitch == 1) {
          AdInitializer.initSigAds(getActivity2().getApplicationContext());
        }
        currentAd = new WindmillSplashAd(getActivity2(), adListener, adConfig.adId, loadTimeout);
      } else if (adConfig.platform.equals("yky")) {
        if (adConfig.initSwitch == 1) {
          AdInitializer.initYkyAds(getActivity2().getApplicationContext());
        }
        currentAd = new KlevinSplashAd(getActivity2(), adListener, adConfig.adId, loadTimeout);
      } else if (adConfig.platform.equals("beizi")) {
        currentAd = new SplashAdAdapter(getActivity2(), adListener, adConfig.adId, loadTimeout);
      } else if (adConfig.platform.equals("xfly")){
        currentAd = new SjmGdtExpressAd(getActivity2(), adListener, adConfig.adId, loadTimeout);
      }
      if (currentAd != null) {
        currentAd.setNeedUp(adConfig.needUp);
        currentAd.setAdType(adConfig.showCount);
        currentAd.setAdIds(adConfig.platform,adId);
        // This link routes adapter failures to onRewardError.
        currentAd.setErrorCallback(this);
        currentAd.setAdLoading(true);
        //clickSwitch 为 0 时关闭
        currentAd.setSkipEnabled(adConfig.clickSwitch == 0 ? false : true);
        if (currentAd.isSkipEnabled()) {
          // Unlike the rewarded video entry, delay and duration are used as configured, with no
          // minimum.
          currentAd.setSkipDelay(adConfig.clickDelay);
          currentAd.setSkipDuration(adConfig.clickDuration);
          currentAd.setSkipLayoutStyle(adConfig.clickStyle);
        }
        // Only a confirmDialog of 1 turns auto skip on.
        currentAd.setAutoSkip(adConfig.confirmDialog == 1 ? true : false);
        try {
          if (adConfig.params != null) {
            currentAd.setAdData(adConfig.params);
          }
        } catch (Throwable e) {

        }
      }

    } else {
      //找不到就按照错误回调
      if (error != null) {
        // A retry found no alternative. currentAd is not cleared on this branch, so it still holds
        // the adapter that failed, and its listener receives the error.
        adFailed =true;
        currentAd.getListener().onSjmAdError(error);
      } else {
        // A first attempt without a valid config.
        handleError(new AdError2(999999, "未找到广告位"));
      }
    }
  }

  @Override
  public int getTimeoutMs() {
    // Returns 1 when no adapter exists.
    if (currentAd!=null){
     return currentAd.getTimeoutMs();
    }
    return 1;
  }

  @Override
  public void onRewardError(String platform, String adId, AdError2 adError) {
    String message = "onSjmAdError.isAdLoading=" + platform + ",,platform" + adId;
    // Same one-retry-per-id rule as the rewarded entry: the first failure of an id adds it to
    // mFailedAds and reloads, and a repeated id ends in handleError.
    if (!mFailedAds.contains(platform)) {
      mFailedAds.add(platform);
      reloadAd(platform, adId, adError);
    } else {
      //都没有，就回到错误里面
      handleError(adError);
    }
  }
  public final void reloadAd(String platform, String adIdl, AdError2 error) {
    AdManager.AdSetting adConfig = null;
    adConfig = AdManager.getInstance().findAvailableAd(adId, "SplashAD", mFailedAds, adIdl);
    loadAdConfig(adConfig, error);
    // With a replacement adapter and adPaused false, it gets attachContainer(adContainer). With
    // adPaused true, it gets markAttached, matching what already happened to the one it replaces.
    if (!adFailed&&currentAd!=null) {
      if(adPaused){
        currentAd.markAttached();
      }else {
        currentAd.attachContainer(adContainer);
      }
    } else if (!adFailed && adConfig != null) {
      handleError(error);
    }
  }

  @Override
  public void attachContainer(ViewGroup container) {
    // Saved so that a replacement adapter built later by reloadAd can be attached to the same
    // container.
    this.adContainer = container;
    if (currentAd != null) {
      currentAd.attachContainer(container);
    }
  }

}
