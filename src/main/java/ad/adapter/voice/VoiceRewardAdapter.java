/*
 * Runs a rewarded voice ad through SpeechVoiceSdk and reports its lifecycle through the
 * BaseVoiceAdapter helpers. onLoad builds an AdSlot from the tracker's user id and the slot id,
 * then loads it. onShow asks the SDK to show the ad, and the SDK then calls back here both for
 * events and to ask for the reward name and amount. Reward amounts start from the SDK's price
 * scaled by sharingRatio. The listener's ratio is used when it is positive, and fixed fallbacks
 * are used otherwise.
 */
package ad.adapter.voice;

import android.app.Activity;

import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;

import ad.callback.AdError;
import app.sjm.ad.RewardAdListener;

import org.json.JSONObject;

public class VoiceRewardAdapter extends BaseVoiceAdapter implements VoiceAdListener, VoiceAdLoadListener {

    public String rewardName = "金币";
    public float sharingRatio = 0.8F;

    public boolean shown;
    public boolean started;
    public AdSlot adSlot;

    public VoiceRewardAdapter(Activity activity, RewardAdListener listener, String slotId) {
        super(activity, listener, slotId);
    }

    /**
     * The listener converts the shared price, and the result is clamped at zero. Only a zero
     * result uses the fallbacks: type 1 gives 20, type 2 gives 300, and any other type gives 300
     * times the type, so type 3 gives 900 and type 0 gives 0. For example, price 500 at ratio 0.8
     * passes 400 to getEcpmRatio.
     */
    public final float calcReward(float price, int rewardType) {
        String str = "rewardCount=iCPM=" + price;
        float reward = Math.max(0F, this.listener.getEcpmRatio((int) (price * this.sharingRatio), rewardType));
        String str2 = "rewardCount=" + reward;
        if (reward > 0) return reward;

        if (rewardType != 1) {
            if (rewardType != 2) {
                return 300F * rewardType;
            } else {
                return 300F;
            }
        } else {
            return 20F;
        }
    }

    /**
     * shown is reset on every load, so onAdError can report again until the new ad is shown.
     */
    public final void loadVoiceAd() {
        this.shown = false;
        this.adSlot = new AdSlot.Builder()
                .setUserId(this.tracker.userId)
                .mediaUserId(this.tracker.userId)
                .resourceId(this.slotId)
                .build();
        SpeechVoiceSdk.getAdManger().loadVoiceAd(getActivity(), this.adSlot, this);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        this.started = false;
        this.loadVoiceAd();
    }

    @Override
    public void onShow() {
        super.onShow();
        SpeechVoiceSdk.getAdManger().showVoiceAd(getActivity(), this);
    }

    /**
     * A null or blank rewardName falls back to the default name.
     */
    @Override
    public AdReward getRewardInfo(float price, AdReward adReward, int rewardType, boolean z) {
        String str = this.rewardName;
        if (str == null || str.trim().isEmpty()) {
            str = "金币";
        }
        adReward.setRewardName(str);
        adReward.setRewardCount(this.calcReward(price, rewardType));
        return adReward;
    }

    @Override
    public void onAdClose() {
        this.reportClose();
    }

    /**
     * Errors after the ad has been shown are dropped. Only earlier ones reach reportError.
     */
    @Override
    public void onAdError(int i) {
        if (!this.shown) {
            this.reportError(new AdError(i, "广告加载失败"));
        }
    }

    @Override
    public void onAdLoadError(int i, String str) {
        this.reportError(new AdError(i, str));
    }

    /**
     * A load counts as a success only when the third argument is positive. Zero or less is
     * reported as error 999005.
     */
    @Override
    public void onAdLoadSuccess(float price, int i, int i2) {
        if (i2 > 0) {
            this.reportLoadSuccess();
        } else {
            this.reportError(new AdError(999005, "surplusReadNum <= 0"));
        }
    }

    @Override
    public void onAdShow() {
        this.shown = true;
        this.reportShow();
    }

    /**
     * The reported count is iCpm times sharingRatio, truncated, so 150.5 at 0.8 gives 120. It does
     * not use the calcReward amount.
     */
    @Override
    public void onRewardVerify(String str, float iCpm, int rewardType, boolean z) {
        this.reportReward((int) (iCpm * this.sharingRatio), rewardType, z);
    }

    /**
     * Only sharing is read. A bad number or a null object keeps the current ratio.
     */
    public void parseConfig(JSONObject jSONObject) {
        try {
            String str;
            str = jSONObject.optString("sharing", "0.8");
            this.sharingRatio = Float.parseFloat(str);
        } catch (NumberFormatException ignored) {
        } catch (NullPointerException ignored) {
        }
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }
}
