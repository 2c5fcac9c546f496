/*
 * Loads and shows a rewarded video for a placement. It uses a mediated RewardVideoManager when
 * AdManager holds settings for the placement, and a direct RewardVideoAdApi otherwise. The
 * DrawListener callbacks act as the control surface: onMessage, onProgress and onFailed store the
 * user id, reward count and reward name; onOpen builds the ad, applies them and loads it;
 * onDismiss shows it; getCount reports its price. Mediated events are turned into numbered
 * messages and replayed on the main thread to the outer listener. A mediated failure swaps in a
 * direct ad, which reports straight to that listener.
 */
package ad.reward2;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import ad.reward.RewardVideoAdAdapter;
import sdk.ad.api.DrawListener;
import ad.config.AdManager;
import ads.core.RewardVideoAdApi;
import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenVideoListener;
import app.ad.adapter.RewardVideoManager;

import java.util.List;

public class RewardVideoAd implements DrawListener {
    public RewardVideoAdAdapter ad;
    public Activity activity;
    public final Handler handler;
    /**
     * Read once in the constructor; null selects the direct ad in initAd.
     */
    public List<AdManager.AdSetting> configs;
    public String userId = "defaultUserId";
    public String rewardName = "默认奖励";
    public int rewardCount = 1;
    public String customData = "";

    public FullScreenVideoListener listener;
    public String placementId;
    public boolean fullScreen;

    public RewardVideoAd(Activity activity, String placementId, FullScreenVideoListener listener, boolean fullScreen) {
        this.configs = AdManager.getInstance().getAdConfigs(placementId, "rewardVideo");
        this.listener = listener;
        this.placementId = placementId;
        this.activity = activity;
        this.fullScreen = fullScreen;

        // Delivers the ad callbacks to the listener on the main thread
        this.handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Codes: 1 cached (String obj), 2 error (AdError2 obj), 3 shown, 4 completed, 5
                // resumed, 6 paused, 7 started; 8 skipped and 9 reward verify read "tradeid" and
                // "key" from the message Bundle.
                switch (msg.what) {
                    case 1:
                        RewardVideoAd.this.listener.onSjmAdCached((String) msg.obj);
                        break;
                    case 2:
                        RewardVideoAd.this.listener.onSjmAdError((AdError2) msg.obj);
                        break;
                    case 3:
                        RewardVideoAd.this.listener.onSjmAdShow();
                        break;
                    case 4:
                        RewardVideoAd.this.listener.onSjmAdVideoCompleted();
                        break;
                    case 5:
                        RewardVideoAd.this.listener.onSjmAdVideoResumed();
                        break;
                    case 6:
                        RewardVideoAd.this.listener.onSjmAdVideoPaused();
                        break;
                    case 7:
                        RewardVideoAd.this.listener.onSjmAdVideoStarted();
                        break;
                    case 8: {
                        Bundle bundle = msg.getData();
                        String tradeId = bundle.getString("tradeid");
                        String message = bundle.getString("key");
                        RewardVideoAd.this.listener.onSjmAdSkipped(tradeId, message);
                        break;
                    }
                    case 9: {
                        Bundle bundle = msg.getData();
                        String tradeId = bundle.getString("tradeid");
                        String message = bundle.getString("key");
                        // The verified flag is always passed as true, because sendTradeMessage
                        // carries only the trade id and key.
                        RewardVideoAd.this.listener.onSjmAdRewardVerify(tradeId, message, true);
                        break;
                    }
                }
                return false;
            }
        });

    }

    // Uses the mediated ad when configs exist and falls back to the direct ad on errors
    public final void initAd() {
        if (configs != null) {
            // Each mediated callback maps to one handler code, so the outer listener sees it on
            // the main thread.
            ad = new RewardVideoManager(activity, placementId, new FullScreenVideoListener() {
                @Override
                public void onSjmAdCached(String s) {
                    sendMessage(handler, 1, s);
                }

                @Override
                public void onSjmAdVideoCompleted() {
                    sendMessage(handler, 4, null);
                }

                @Override
                public void onSjmAdVideoStarted() {
                    sendMessage(handler, 7, null);
                }

                @Override
                public void onSjmAdVideoPaused() {
                    sendMessage(handler, 6, null);
                }

                @Override
                public void onSjmAdVideoResumed() {
                    sendMessage(handler, 5, null);
                }

                @Override
                public void onAdFailed(AdError2 adError2) {
                    // Unlike onSjmAdError, this rebuild runs on whatever thread reports the
                    // failure, not through the handler. It reads the fields as they are now, so
                    // values changed after onOpen are used here.
                    ad = new RewardVideoAdApi(activity, placementId, listener, fullScreen);
                    ad.setUserId(userId);
                    ad.setRewardType(rewardCount);
                    ad.setRewardName(rewardName);
                    ad.setCustomData(customData);
                    ad.loadAd2();
                }

                @Override
                public void onSjmAdRewardVerify(String tradeId, String key, boolean verified) {
                    sendTradeMessage(handler, 9, tradeId, key);
                }

                @Override
                public void onSjmAdSkipped(String tradeId, String key) {
                    sendTradeMessage(handler, 8, tradeId, key);
                }

                @Override
                public void onSjmAdError(AdError2 adError2) {
                    Log.e("test", "bderror");
                    // This is the same fallback as a load failure, made on the main thread (the
                    // manager reports from its timer's thread); the direct ad's error reaches the
                    // outer listener.
                    handler.post(() -> {
                    ad = new RewardVideoAdApi(activity, placementId, listener, fullScreen);
                    ad.setUserId(userId);
                    ad.setRewardType(rewardCount);
                    ad.setRewardName(rewardName);
                    ad.setCustomData(customData);
                    ad.loadAd2();
                    });
                }

                @Override
                public void onSjmAdShow() {
                    sendMessage(handler, 3, null);
                }

                @Override
                public void onSjmAdVerified() {

                }
            }, fullScreen);
        } else {
            // No relay here, so the direct ad's callbacks reach the outer listener on the thread
            // it uses.
            ad = new RewardVideoAdApi(activity, placementId, listener, fullScreen);
        }

    }

    /**
     * A null handler or any thrown error drops the event with no report.
     */
    public final void sendMessage(Handler handler, int what, Object obj) {
        if (handler != null) {
            try {
                handler.obtainMessage(what, obj).sendToTarget();
            } catch (Throwable e) {
            }
        }
    }
    /**
     * Packs the trade id and key under the Bundle keys that handler cases 8 and 9 read back.
     */
    public final void sendTradeMessage(Handler handler, int what, String tradeId, String key) {
        if (handler != null) {
            try {
                Message message = handler.obtainMessage(what);
                Bundle bundle = new Bundle();
                bundle.putString("tradeid", tradeId);
                bundle.putString("key", key);
                message.setData(bundle);
                message.sendToTarget();
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void onOpen() {
        // initAd replaces any earlier ad. The four settings are applied before loadAd2 so the load
        // uses them.
        initAd();
        if (ad != null) {
            ad.setUserId(userId);
        }
        if (ad != null) {
            ad.setRewardType(rewardCount);
        }
        if (ad != null) {
            ad.setRewardName(rewardName);
        }
        if (ad != null) {
            ad.setCustomData(customData);
        }
        if (ad != null) {
            ad.loadAd2();
        }
    }

    @Override
    public void onDismiss() {
        if (ad != null) {
            // Does nothing before onOpen has built an ad.
            ad.showAd();
        }
    }

    @Override
    public void onFailed(String s) {
        // The string becomes the reward name; it only affects an ad built or rebuilt after this
        // call.
        this.rewardName = s;
    }

    @Override
    public int getCount() {
        if (ad != null) {
            // Before onOpen there is no ad, so this returns 1.
            return ad.getPrice();
        }
        return 1;
    }

    @Override
    public void onMessage(String s) {
        // Stored as the user id for the next initAd or fallback.
        this.userId = s;
    }

    @Override
    public void onProgress(int i) {
        // Stored as the reward count, passed to setRewardType.
        this.rewardCount = i;
    }
}
