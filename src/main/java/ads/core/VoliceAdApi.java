/*
 * Sets up a voice reward ad for one slot. The constructor reads the slot's config and, when it is
 * valid and its platform is "volice", builds a VoiceRewardAdapter, reports the start and passes it
 * the config params. The NativeListener callbacks are forwarded to that adapter when it exists.
 * There is no retry: an invalid config or any other platform is reported once through reportError.
 */
package ads.core;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import sdk.ad.api.NativeListener;
import app.sjm.ad.AdError2;
import app.sjm.ad.RewardAdListener;
import ad.adapter.voice.BaseVoiceAdapter;
import ad.adapter.voice.VoiceRewardAdapter;
import ad.sdk.core.config.ConfigCache;
import ad.config.AdManager;

import java.util.HashSet;

public class VoliceAdApi extends BaseVoiceAdapter implements NativeListener {
  public static final String TAG = "l";
  public HashSet<String> mFailedAds;
  public VoiceRewardAdapter voliceAd;
  public ViewGroup adContainer;
  public boolean started =false;
  public VoliceAdApi(Activity activity, RewardAdListener adListener, String adId) {
    super(activity, adListener, adId);
    if (mFailedAds == null) {
      mFailedAds = new HashSet<>();
    }
    started=false;
    ConfigCache.getInstance().load(adId);
    AdManager.AdSetting adConfig = AdManager.getInstance().getAdConfig(adId, "VoliceAD");
    adContainer = null;
    loadVoliceAd(adConfig);
  }
  public final void loadVoliceAd(AdManager.AdSetting adConfig) {
    if (adConfig != null) {
      String message = "SjmVoliceAdApi.adConfig != null,adConfig.isValid()=" + adConfig.isValid();
    }
    if (adConfig != null && adConfig.isValid()) {
      Log.i(TAG, adConfig.platform);
      Log.i(TAG, adConfig.adId);
      //初始化+渠道
      if ("volice".equals(adConfig.platform)){
        // Any other platform leaves voliceAd null, which leads to error 999997 below.
        voliceAd =new VoiceRewardAdapter(getActivity(), listener, adConfig.adId);
      }
      if (voliceAd!=null){
        voliceAd.reportStart(adConfig.platform, slotId);
        voliceAd.setAdType(adConfig.showCount);
        voliceAd.parseConfig(adConfig.params);
        voliceAd.adLoading = true;
      }else {
        reportError(new AdError2(999997, "Platform not support..."));
      }
    } else {
      // Covers both a null config and one that fails isValid.
      reportError(new AdError2(999999, "未找到广告位"));
    }
  }

  @Override
  public void onLoadFailed(String msg) {
    if (voliceAd!=null){
      voliceAd.setUserId(msg);
    }
  }

  @Override
  public void onShowFailed(String msg) {
    super.onShowFailed(msg);
  }

  @Override
  public void onShow() {
    if (voliceAd!=null){
      voliceAd.onShow();
    }
  }

  @Override
  public void onLoad() {
    if (voliceAd!=null){
      voliceAd.onLoad();
    }
  }


}
