/*
 * Shows the reserve page of a multiple-reward task. The tip shows the last step's reward. The
 * proceed button's listener reserves the task and records success with setReserved, then calls
 * proceed with a step index. proceed opens the ad's page titled with that step's reward. Quitting
 * goes to ReservedQuitClickListener.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.meltara.speech.common.BaseVoiceActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.landing.listener.ReservedProceedClickListener;
import app.landing.listener.ReservedQuitClickListener;
import app.speech.ui.FormatUtils;

/**
 * The reserve page of a multiple-reward task: "proceed" reserves the task's tag (once) and opens the ad's page for
 * the step's reward; quit closes the SDK's pages.
 */
public class SpeechVoiceMultipleRewardReservedActivity extends BaseVoiceActivity {

    public SingleAdDetailResult adInfo;
    /** Whether the server took the reservation. */
    public boolean reserved;
    public TextView proceedButton;

    /**
     * A static setter so the proceed listener can record the server's answer.
     */
    public static void setReserved(SpeechVoiceMultipleRewardReservedActivity activity, boolean reserved) {
        activity.reserved = reserved;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_popup_landing);
        adInfo = getIntent().getParcelableExtra("data");
        MultipleRewardConfig config = adInfo.rewardConfig;
        ((TextView) findViewById(R.id.xlx_voice_tv_app_name)).setText(adInfo.adName);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_introduce)).setText(getString(R.string.xlx_voice_keep_tip,
                FormatUtils.formatNumber(config.rewardList.get(config.rewardList.size() - 1).getRewardCount()), config.getRewardName()));
        proceedButton = findViewById(R.id.xlx_voice_tv_download);
        proceedButton.setText(R.string.xlx_voice_keep_experience);
        proceedButton.setOnClickListener(new ReservedProceedClickListener(this));
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new ReservedQuitClickListener(this));
    }

    /** Opens the ad's page for the task's reward step {@code step}. */
    public void proceed(int step) {
        // step must be a valid index into rewardList; out of range throws
        // IndexOutOfBoundsException.
        MultipleRewardConfig.RewardInfo reward = adInfo.rewardConfig.rewardList.get(step);
        // Unlike the other pages, the title passed is the keep tip with this step's count, not the
        // ad name; with step 0 and count 10, the tip shows 10 as formatted by FormatUtils.
        SpeechWebViewActivity.start(this, adInfo.downloadUrl, adInfo, getString(R.string.xlx_voice_keep_tip,
                FormatUtils.formatNumber(reward.getRewardCount()), adInfo.rewardConfig.getRewardName()), "", false);
    }
}
