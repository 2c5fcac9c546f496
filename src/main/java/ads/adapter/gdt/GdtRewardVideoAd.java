/*
 * Bridges GDT's RewardVideoAD to the RewardVideoAdAdapter base, with this class acting as GDT's
 * listener so that each GDT callback is forwarded to the matching handle method of the base. The
 * rewardVideoAD field is shared between loading and showing, so showAd only works after loadAd2;
 * before that it reports a load failure instead. The bid value the base reads is the configured
 * price scaled by the sharing rate.
 */
package ads.adapter.gdt;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import ad.reward.RewardVideoAdAdapter;
import app.sjm.ad.AdError2;
import app.sjm.ad.FullScreenVideoListener;

import org.json.JSONObject;

import java.util.Map;

/** GDT rewarded video adapter ("gdt" and "GDT2"): loadAd2 loads, showAd plays the loaded video. */
public class GdtRewardVideoAd extends RewardVideoAdAdapter implements RewardVideoADListener {
    public RewardVideoAD rewardVideoAD;

    public GdtRewardVideoAd(Activity activity, String placementId, FullScreenVideoListener listener, boolean cached) {
        super(activity, placementId, listener, cached);
    }

    /** The position's "price" is what the ad bids, and "sharing" the media's share of it. */
    @Override
    public void setExtra(JSONObject extra) {
        super.setExtra(extra);
        // Keys absent from the entry keep the values already held, whether set by the base class
        // or by an earlier call.
        price = extra.optInt("price", price);
        sharingRate = (float) extra.optDouble("sharing", sharingRate);
    }

    /**
     * Truncates toward zero: a price of 1000 with sharing 0.85 gives 850, and a product of 99.9
     * becomes 99.
     */
    @Override
    public int getPriceValue() {
        return (int) (price * sharingRate);
    }

    @Override
    public void loadAd2() {
        // Each load replaces the previous ad object, so only the most recent load can be shown.
        rewardVideoAD = new RewardVideoAD(getActivity(), placementId, this);
        rewardVideoAD.loadAD();
    }

    @Override
    public void showAd() {
        if (rewardVideoAD == null) {
            onLoadFailed2();
            return;
        }
        reportStartShow();
        rewardVideoAD.showAD(getActivity());
    }

    @Override
    public void onADLoad() {
        handleAdLoaded(placementId);
    }

    @Override
    public void onVideoCached() {
        handleVideoCached();
    }

    @Override
    public void onADShow() {
        handleAdShow();
    }

    @Override
    public void onADExpose() {
        handleAdExpose();
    }

    @Override
    public void onReward(Map<String, Object> extra) {
        // String.valueOf turns a missing "transId" entry into the text "null" rather than failing.
        handleReward(String.valueOf(extra.get("transId")));
    }

    @Override
    public void onADClick() {
        handleAdClick();
    }

    @Override
    public void onVideoComplete() {
        handleVideoComplete();
    }

    @Override
    public void onADClose() {
        handleAdClose();
    }

    @Override
    public void onError(AdError error) {
        // GDT's error code and message are copied into the SDK's own error type, so the base class
        // handles a single error format.
        handleAdError(new AdError2(error.getErrorCode(), error.getErrorMsg()));
    }
}
