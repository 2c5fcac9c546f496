/*
 * Wraps a Kuaishou rewarded video ad in the shared reward adapter. loadAd2 requests one ad for
 * placementId and keeps the first result in rewardAd, reporting load and cache. showAd then plays
 * it in landscape or default mode and turns SDK callbacks into the base class's click, show,
 * complete, reward and dismiss events. setExtra supplies the sharing rate, a fallback price and
 * the orientation, and getPrice and the bid win or loss callbacks report pricing back to Kuaishou.
 */
package ad.kuaishou.adapter;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenVideoListener;
import ad.reward.RewardVideoAdAdapter;

import java.util.List;

import org.json.JSONObject;

public class KsRewardVideoAdapter extends RewardVideoAdAdapter {
    /**
     * Holds the loaded ad; cleared at the start of every load and set only by a non-empty load
     * result.
     */
    public KsRewardVideoAd rewardAd;

    public boolean landscape = false;

    public KsRewardVideoAdapter(Activity activity, String posId, FullScreenVideoListener listener, boolean isNeedServerVerify) {
        super(activity,posId,listener,isNeedServerVerify);
    }

    /**
     * Maps an internal network code to the name sent with a lost bid: "TT" or "csjbd" gives
     * "chuanshanjia", "gdt" gives "guangdiantong", "BD" gives "baidu", and anything else gives
     * "other".
     */
    public final String toAdnName(String v) {
        String name;
        if(v.equals("TT") || v.equals("csjbd")){name="chuanshanjia";}
        else if( v.equals("gdt")){name="guangdiantong";}
        else if(v.equals("BD")){name="baidu";}
        else {name="other";}
        return name;
    }

    public final void showRewardVideo(Activity activity, KsVideoPlayConfig videoPlayConfig) {
        // Plays only when an ad is loaded and the SDK still reports it as enabled; otherwise it
        // reports error 999001.
        if (rewardAd != null && rewardAd.isAdEnable()) {
            rewardAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    handleAdClick();
                }

                @Override
                public void onPageDismiss() {
                    handlePageDismiss();
                }

                @Override
                public void onVideoPlayError(int what, int extra) {
                    AdError2 err = new AdError2(what, "" + extra);
                    handleAdError(err);
                }

                @Override
                public void onVideoPlayEnd() {
                    handleVideoComplete();
                }

                @Override
                public void onVideoPlayStart() {
                    handleAdShow();
                }

                @Override
                public void onRewardVerify() {
                    handleReward(placementId);
                }

                @Override
                public void onRewardStepVerify(int i, int i1) {

                }

                @Override
                public void onExtraRewardVerify(int i) {

                }

                @Override
                public void onVideoSkipToEnd(long l) {

                }
            });
            rewardAd.showRewardVideoAd(activity, videoPlayConfig);

            // Reports the start of display right after the SDK is asked to show the ad.
            super.reportStartShow();

        } else
            handleAdError(new AdError2(999001, "暂无可用激励视频广告，请等待缓存加载或者重新刷新"));
    }

    @Override
    public int getPrice() {
        // Uses the live ECPM when positive and stores it in price; for example, ECPM 1000 with
        // sharing 0.8 returns 800. Otherwise it falls back to price, so the default 200 gives 160.
        // rewardAd must already be loaded.
        if (rewardAd.getECPM() > 0) {
            price = rewardAd.getECPM();
            return (int) (rewardAd.getECPM() * sharingRate);
        }
        return (int) (price * sharingRate);
    }

    @Override
    public int getPriceValue() {
        // Gives the raw ECPM without the sharing rate.
        return rewardAd.getECPM();
    }

    @Override
    public void loadAd2() {
        loadRewardAd();
    }

    public void loadRewardAd() {
        rewardAd = null;
        // placementId must be a decimal long, or parseLong throws here.
        KsScene scene = new KsScene.Builder(Long.parseLong(placementId)).build();
        KsLoadManager manager = KsAdSDK.getLoadManager();

        manager.loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                String logMsg2 = "SjmRewardVideoAdApi.onError.i==" + i + ",,ss=" + s;
                AdError2 err = new AdError2(i, s);
                handleAdError(err);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                // Only the first ad is kept; an empty or null list is reported as error 88888.
                if (list != null && list.size() > 0) {
                    rewardAd = list.get(0);
                    handleAdLoaded(placementId);
                    handleVideoCached();
                } else {
                    AdError2 adError2 = new AdError2(88888, "没有获取到广告内容");
                    handleAdError(adError2);
                }
            }

            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {
            }
        });
    }

    @Override
    public void onBidLoss(int errCode, int oldWinPrice, String aw) {
        AdExposureFailedReason reason=new AdExposureFailedReason();
        if (rewardAd != null) {
            // errCode 0 reports reason 3 with an empty reason object. Any other code fills in the
            // winning price, an ADN type of 2 and the mapped network name, and reports reason 2.
            if(errCode==0) {
                rewardAd.reportAdExposureFailed(3, reason);
            } else {
                reason.setWinEcpm(oldWinPrice);
                reason.setAdnType(2);
                reason.setAdnName(toAdnName(aw));
                //向快手报告竞争失败
                rewardAd.reportAdExposureFailed(2, reason);
            }
        }
    }

    @Override
    public void onBidWin() {
        if (rewardAd != null) {
            // 上报竞价成功，二价固定为1
            rewardAd.setBidEcpm(rewardAd.getECPM(), 1);
        }
    }

    @Override
    public void setExtra(JSONObject dld) {
        super.setExtra(dld);
        try {
            // Each field keeps its previous value if its parse throws; the sharing rate defaults
            // to 0.8 and the price to 200.
            sharingRate = Float.parseFloat(dld.optString("sharing", "0.8"));
        } catch (Throwable th) {
        }
        try {
            price = dld.optInt("price", 200);
        } catch (Throwable th) {
        }
        try {
            landscape = dld.optBoolean("isLandscape", false);
        } catch (Throwable th) {
        }
    }

    @Override
    public void showAd() {
        // Landscape plays with a landscape config; otherwise a null config is passed.
        if (landscape) {
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().showLandscape(true).build();
            showRewardVideo(getActivity(), videoPlayConfig);
        } else {
            showRewardVideo(getActivity(), null);
        }
    }
}
