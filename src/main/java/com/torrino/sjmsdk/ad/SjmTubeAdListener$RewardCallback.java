package com.torrino.sjmsdk.ad;

import androidx.annotation.Keep;

import com.kwad.sdk.api.core.KsAdSdkApi;

/**
 * 激励回调
 */
@Keep
@KsAdSdkApi
public interface SjmTubeAdListener$RewardCallback {
  // 激励产生，可以给用户发放奖励了
  void onRewardArrived();

  // 失败，不能给用户发放奖励
  void onRewardFail(int errorCode);
}
