/*
 * Runs the enter page of a multiple-reward task. It reads the ad from the intent, targets the last
 * reward in the list, animates the tip in, and asks the server for the experience page keyed by
 * the ad's logId. The register button does nothing until the static setters set either
 * enterAnimationEnded or canProceed. After that it opens the ad's download URL in
 * SpeechWebViewActivity and grants the last step's reward count. The shared audio strategy is
 * released when the page is destroyed.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.common.BaseVoiceActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.media.audio.AudioPlayManager;
import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;
import com.meltara.speech.voicereadsdk.media.audio.VoicePlayHelper;

import java.util.Collections;
import java.util.List;

import app.landing.listener.EnterAnimationEndListener;
import app.landing.listener.RewardExperienceQuitClickListener;
import app.landing.listener.SingleEnterPageCallback;
import app.net.api.ApiClient;
import app.speech.ui.RewardGrantHelper;

/**
 * The enter page of a multiple-reward task: plays the page's voice, counts the reward up from the current step's to
 * the last step's, and on "register" opens the ad's page and grants the reward.
 */
public class SpeechVoiceMultipleRewardSingleEnterActivity extends BaseVoiceActivity {

    public SingleAdDetailResult adDetail;
    public MultipleRewardConfig rewardConfig;
    /**
     * The last entry of rewardList; its count is the amount register() grants.
     */
    public MultipleRewardConfig.RewardInfo targetRewardInfo;
    public ExperienceAdvertPageInfo pageInfo;
    /**
     * True only when the last reward's count is greater than the first's, e.g. 10 after 2; equal
     * counts leave it false.
     */
    public boolean rewardAnimationEnabled;
    public boolean canProceed;
    public boolean enterAnimationEnded;
    public final IAudioStrategy audioPlayer = AudioPlayManager.getAudioStrategy();
    /**
     * The same object as audioPlayer, not a second player; onDestroy releases it through this
     * name.
     */
    public final IAudioStrategy voiceManager = audioPlayer;
    public final VoicePlayHelper voicePlayHelper = new VoicePlayHelper();
    public TextView enterTipView;
    public TextView rewardAmountText;
    public TextView registerButtonText;
    public View rewardLayout;
    public View rewardContainer;
    public View actionContainer;

    /**
     * Lets code that holds the activity set the flags that register() checks before it goes on.
     */
    public static void setCanProceed(SpeechVoiceMultipleRewardSingleEnterActivity activity, boolean canProceed) {
        activity.canProceed = canProceed;
    }

    public static void setEnterAnimationEnded(SpeechVoiceMultipleRewardSingleEnterActivity activity, boolean ended) {
        activity.enterAnimationEnded = ended;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_multiple_reward_enter);
        adDetail = getIntent().getParcelableExtra("data");
        rewardConfig = adDetail.rewardConfig;
        List<MultipleRewardConfig.RewardInfo> rewards = rewardConfig.rewardList;
        // Takes the last element, so an empty rewardList throws here; with a one-entry list the
        // target and current rewards are the same object.
        targetRewardInfo = rewards.get(rewards.size() - 1);
        rewardAnimationEnabled = targetRewardInfo.getRewardCount() > getCurrentRewardInfo().getRewardCount();
        enterTipView = findViewById(R.id.xlx_voice_tv_enter_tip);
        rewardLayout = findViewById(R.id.xlx_voice_layout_reward);
        rewardContainer = findViewById(R.id.xlx_voice_layout_reward_container);
        actionContainer = findViewById(R.id.xlx_voice_layout_action);
        rewardAmountText = findViewById(R.id.xlx_voice_tv_reward_amount);
        registerButtonText = findViewById(R.id.xlx_voice_tv_register);
        registerButtonText.setOnClickListener(v -> register());
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new RewardExperienceQuitClickListener(this));
        enterTipView.setScaleX(0);
        // The tip grows from zero width to full width over 300 ms, and EnterAnimationEndListener
        // is attached to the end of that animation.
        enterTipView.animate().scaleX(1).setDuration(300).setListener(new EnterAnimationEndListener(this)).start();
        ApiClient client = ApiClient.SingletonHolder.INSTANCE;
        // The request body carries only the logId; the answer goes to a SingleEnterPageCallback
        // bound to this activity.
        client.service.getExperienceAdvertPage(client.buildBody(Collections.singletonMap("logId", adDetail.logId)))
                .enqueue(new SingleEnterPageCallback(this));
    }

    /** The reward the user has before this step: the task's first. */
    public MultipleRewardConfig.RewardInfo getCurrentRewardInfo() {
        return rewardConfig.rewardList.get(0);
    }

    /** Once the count-up ended (or the voice could not run), opens the ad's page and grants the target reward. */
    void register() {
        // Either flag alone is enough to go on; with both false a tap does nothing.
        if (!enterAnimationEnded && !canProceed) {
            return;
        }
        // Opens with an empty referer and no new task, which is enough because the context is this
        // Activity.
        SpeechWebViewActivity.start(this, adDetail.downloadUrl, adDetail, adDetail.adName, "", false);
        RewardGrantHelper.grantReward(adDetail.tagId, adDetail.openLogId, targetRewardInfo.getRewardCount(), true);
    }

    @Override
    protected void onDestroy() {
        // Frees the shared strategy for this activity before the base class tears down.
        voiceManager.release(this);
        super.onDestroy();
    }
}
