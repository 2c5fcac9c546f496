/*
 * Sits between one ad adapter and the outer full-screen listener: most playback events pass
 * straight through to listener, while load outcomes go to callback instead. onSjmAdCached reports
 * success with the bound adapter and onSjmAdError reports failure with it. bindAd must therefore
 * run before either event fires, or the callback receives null. getSelf hands this same instance
 * to adapter constructors as their listener.
 */
package app.ad.adapter;

import app.sjm.ad.FullScreenVideoListener;
import app.sjm.ad.AdError2;
import ad.reward.RewardVideoAdAdapter;
import ad.reward2.ResultCallback;

public class AdListenerWrapper implements FullScreenVideoListener {

  public FullScreenVideoListener self = this;
  public FullScreenVideoListener listener;
  public ResultCallback callback;
  public RewardVideoAdAdapter adapter;

  public AdListenerWrapper(ResultCallback cc, FullScreenVideoListener l) {
      this.callback = cc;
      this.listener = l;
  }

  public FullScreenVideoListener getSelf() {
    return this.self;
  }

  @Override
  public void onSjmAdVerified() {
    listener.onSjmAdVerified();
  }
  @Override
  public void onSjmAdRewardVerify(java.lang.String transId, java.lang.String extra, boolean verified){
    listener.onSjmAdRewardVerify(transId, extra, verified);
  }
   @Override
  public void onAdFailed(AdError2 adError2){
    listener.onAdFailed(adError2);
  }

  @Override
  public void onSjmAdSkipped(String adSpaceId,String code){
    listener.onSjmAdSkipped(adSpaceId,code);
  }

  // Reports the loaded adapter to the manager instead of the outer listener.
  @Override
  public void onSjmAdCached(String adSpaceId) {
    this.callback.onSuccess(this.adapter);
  }


  @Override
  public void onSjmAdVideoStarted() {
     listener.onSjmAdVideoStarted();
  }

  @Override
  public void onSjmAdVideoResumed() {
    listener.onSjmAdVideoResumed();
  }

  @Override
  public void onSjmAdVideoCompleted() {
      listener.onSjmAdVideoCompleted();
  }

  // Not forwarded; the manager reports this itself once the best ad is chosen.
  @Override
  public void onSjmAdVideoPaused() {
  }

  @Override
  public void onSjmAdShow() {
     listener.onSjmAdShow();
  }

  @Override
  public void onSjmAdError(AdError2 adError2) {
    // The AdError2 is dropped, so only the adapter reaches the callback, and the manager's handler
    // ignores a null adapter.
    callback.onFailure(adapter);
  }

  public void bindAd(RewardVideoAdAdapter adapter) {
    this.adapter = adapter;
  }
}
