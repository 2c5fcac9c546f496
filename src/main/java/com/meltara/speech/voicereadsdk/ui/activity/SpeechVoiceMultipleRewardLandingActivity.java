/*
 * Shows the landing page of a multiple-reward task. The shown reward counts up from the first
 * step's amount to the last step's. The button's listener calls recordClick and performJump, which
 * starts the experience guide for a result. When the guide returns CALLBACK_CODE, onActivityResult
 * opens the ad's page and grants the last step's reward. Back closes the SDK's pages instead of
 * finishing only this one.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.meltara.speech.base.RewardCountDisplay;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import java.util.Collections;
import java.util.List;

import app.landing.listener.MultipleRewardClickListener;
import app.landing.listener.MultipleRewardQuitClick;
import app.net.api.ApiClient;
import app.net.callback.SimpleHttpCallback;
import app.speech.ui.ActivityRouter;
import app.speech.ui.FormatUtils;
import app.speech.ui.RewardGrantHelper;

/**
 * The landing page of a multiple-reward experience task: the reward counts up from the first step's to the last
 * step's; its button reports the click and shows the experience
 * guide; once the guide closes, the ad's page opens and the task's last reward is granted.
 */
public class SpeechVoiceMultipleRewardLandingActivity extends RewardCountDisplay {

    public SingleAdDetailResult adDetail;
    /**
     * The last entry of rewardList; both the tip and the granted reward use its count.
     */
    public MultipleRewardConfig.RewardInfo targetRewardInfo;
    public TextView jumpButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_popup_landing);
        adDetail = getIntent().getParcelableExtra("data");
        List<MultipleRewardConfig.RewardInfo> rewards = adDetail.rewardConfig.rewardList;
        // An empty rewardList makes this throw IndexOutOfBoundsException.
        targetRewardInfo = rewards.get(rewards.size() - 1);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_introduce)).setText(getString(R.string.xlx_voice_keep_tip,
                FormatUtils.formatNumber(targetRewardInfo.getRewardCount()), adDetail.rewardConfig.getRewardName()));
        // rewardText is a field of the base class, assigned here before countUp runs.
        rewardText = findViewById(R.id.xlx_voice_tv_app_name);
        // Example: steps 10, 50, 100 count up from 10 to 100.
        countUp(rewards.get(0).getRewardCount(), targetRewardInfo.getRewardCount());
        jumpButton = findViewById(R.id.xlx_voice_tv_download);
        jumpButton.setText(R.string.xlx_voice_keep_experience);
        jumpButton.setOnClickListener(new MultipleRewardClickListener(this));
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new MultipleRewardQuitClick(this));
    }

    /** Reports the click on the ad. */
    public void recordClick() {
        ApiClient client = ApiClient.SingletonHolder.INSTANCE;
        // The report is enqueued, so this returns before it is sent, and the reply goes to a
        // generic callback.
        client.service.reportClickUp(client.buildBody(Collections.singletonMap("logId", adDetail.logId)))
                .enqueue(new SimpleHttpCallback<>());
    }

    /** Shows the experience guide; the ad's page opens when it closes. */
    public void performJump() {
        startActivityForResult(new Intent(this, SpeechVoiceMultipleRewardExperienceGuideActivity.class)
                .putExtra("data", adDetail), SpeechVoiceMultipleRewardExperienceGuideActivity.CALLBACK_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match: leaving the guide with back gives RESULT_CANCELED, so the page
        // stays and nothing is granted.
        if (requestCode == SpeechVoiceMultipleRewardExperienceGuideActivity.CALLBACK_CODE
                && resultCode == SpeechVoiceMultipleRewardExperienceGuideActivity.CALLBACK_CODE) {
            SpeechWebViewActivity.start(this, adDetail.downloadUrl, adDetail, adDetail.adName, "", false);
            // The grant uses the last step's count, not the first step's count shown at the start.
            RewardGrantHelper.grantReward(adDetail.tagId, adDetail.openLogId, targetRewardInfo.getRewardCount(), true);
        }
    }

    /** Leaving the task closes the SDK's pages. */
    @Override
    public void onBackPressed() {
        // super is not called, so back does not simply finish this activity.
        ActivityRouter.ClickAction.listener.onClose();
    }
}
