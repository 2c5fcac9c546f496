/*
 * Grants a reward at most once per tag id. It reports the landing success to the server. If the
 * response grants a reading reward and a voice ad listener is set, it stores the tag id in
 * preferences and calls onRewardVerify.
 */
package app.speech.ui;

import android.content.SharedPreferences;

import com.meltara.speech.voicereadsdk.bean.resp.LandingSuccess;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import app.speech.report.AdStatusReporter;
import app.net.callback.HttpResponseCallback;

/**
 * 激励发放帮助类
 */
public class RewardGrantHelper {

    /**
     * 发放奖励
     *
     * @param tagId        发放标记，用于拦截重复发放
     * @param rewardId     奖励id
     * @param rewardNumber 奖励数
     * @param firstLanding 回传给 onRewardVerify 的标记
     */
    public static void grantReward(String tagId, String rewardId, float rewardNumber, boolean firstLanding) {
        // 防止重复发放奖励
        String cacheTagId = PrefsStore.getPreferences().getString("speech_reward_tag_id", "");
        // Only the most recently granted tag id is stored. A repeat of that tag is dropped, but an
        // older tag can pass again.
        if (cacheTagId.equals(tagId)) {
            return;
        }

        AdStatusReporter.reportLandingSuccess(tagId, new HttpResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                LandingSuccess response = (LandingSuccess) result;
                // 响应返回时再次检查，拦截并发请求的重复发放
                if (PrefsStore.getPreferences().getString("speech_reward_tag_id", "").equals(tagId)) {
                    return;
                }
                // When the response carries no reward, or no listener is set, nothing is stored,
                // so a later call with the same tag reports again.
                boolean reward = response.getGiveReadingReward() == 1;
                if (reward && SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
                    // 记录已发放的标记，防止重复调用 onRewardVerify
                    SharedPreferences.Editor editor = PrefsStore.getPreferences().edit();
                    editor.putString("speech_reward_tag_id", tagId);
                    editor.apply();

                    SpeechVoiceSdk.getAdManger()
                            .getVoiceAdListener()
                            .onRewardVerify(
                                    rewardId,
                                    rewardNumber,
                                    1,
                                    firstLanding
                            );
                }
            }
        });
    }
}
