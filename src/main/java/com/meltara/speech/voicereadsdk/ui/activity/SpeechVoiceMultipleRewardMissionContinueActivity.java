/*
 * Asks the user back to a keep-experience task they left earlier. onCreate shows the ad name and a
 * tip with the task's reward, read from rewardConfig.getRewardInfo() rather than from the reward
 * list. One MissionContinuePageClickListener serves the whole page and the button, and quitting
 * goes to MissionContinueClickListener. continueMission is static so those listeners can reopen
 * the ad's page.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.meltara.speech.common.BaseVoiceActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.MissionContinueInfo;
import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.landing.listener.MissionContinueClickListener;
import app.landing.listener.MissionContinuePageClickListener;
import app.speech.ui.FormatUtils;

/**
 * Asks a user back to a keep-experience task left before: a tap on the page goes on with it; quit reports the quit
 * and, once the task was closed often enough, asks to keep the reward.
 */
public class SpeechVoiceMultipleRewardMissionContinueActivity extends BaseVoiceActivity {

    public SingleAdDetailResult adDetail;
    /**
     * Read from adDetail.missionContinue for the click listeners; this class itself never reads
     * it.
     */
    public MissionContinueInfo continueInfo;
    public MultipleRewardConfig missionDetail;

    /** Opens the ad's page again to go on with the task. */
    public static void continueMission(SpeechVoiceMultipleRewardMissionContinueActivity activity) {
        SingleAdDetailResult detail = activity.adDetail;
        SpeechWebViewActivity.start(activity, detail.downloadUrl, detail, detail.adName, "", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_popup_landing);
        // A missing "data" extra makes the field reads below throw a NullPointerException.
        adDetail = getIntent().getParcelableExtra("data");
        continueInfo = adDetail.missionContinue;
        missionDetail = adDetail.rewardConfig;
        ((TextView) findViewById(R.id.xlx_voice_tv_app_name)).setText(adDetail.adName);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_introduce)).setText(getString(R.string.xlx_voice_keep_tip,
                FormatUtils.formatNumber(missionDetail.getRewardInfo().getRewardCount()), missionDetail.getRewardName()));
        TextView go = findViewById(R.id.xlx_voice_tv_download);
        go.setText(R.string.xlx_voice_keep_experience);
        MissionContinuePageClickListener pageClick = new MissionContinuePageClickListener(this);
        // The root content view gets the same listener as the button, so a tap anywhere on the
        // page goes on with the task.
        findViewById(android.R.id.content).setOnClickListener(pageClick);
        go.setOnClickListener(pageClick);
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new MissionContinueClickListener(this));
    }
}
