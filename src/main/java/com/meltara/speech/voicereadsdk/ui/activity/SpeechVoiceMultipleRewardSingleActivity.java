/*
 * Runs a keep-experience task from a popup page. The button opens the ad's page and sets
 * experienceStarted. When the user comes back, onRestart calls the base class's checkExperience,
 * which answers through showSuccess or showFailure. Success grants the last step's reward; failure
 * shows how many seconds are still needed. Back opens a quit-retain dialog; keep going and quit go
 * to KeepExperienceClick and TaskRetainQuitListener.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.meltara.speech.base.BottomBarController;
import com.meltara.speech.dialog.QuitRetainDialog;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import java.util.List;

import app.landing.listener.KeepExperienceClick;
import app.landing.listener.MultipleRewardSingleQuitClick;
import app.landing.listener.TaskRetainQuitListener;
import app.speech.ui.FormatUtils;
import app.speech.ui.RewardGrantHelper;

/**
 * The page of a keep-experience task: the user goes on using the ad's page for the task's last reward; leaving asks
 * to stay, and quitting there moves on to the next ad of the same tag. Back from the ad's page, the task is checked:
 * done grants the last reward, else the page tells how long to go on.
 */
public class SpeechVoiceMultipleRewardSingleActivity extends BottomBarController {

    public SingleAdDetailResult adDetail;
    public MultipleRewardConfig rewardConfig;
    /**
     * Built once in onCreate, then reused as the page tip and as the retain dialog's tip.
     */
    public String rewardTip;
    /**
     * Holds only the latest dialog; each back press builds a new one.
     */
    public QuitRetainDialog retainDialog;
    /** Whether the user has gone to the ad's page, so coming back checks the task. */
    public boolean experienceStarted;
    public TextView tipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_popup_landing);
        adDetail = getIntent().getParcelableExtra("data");
        rewardConfig = adDetail.rewardConfig;
        List<MultipleRewardConfig.RewardInfo> rewards = rewardConfig.rewardList;
        // Uses the last step of rewardList, so an empty list throws IndexOutOfBoundsException.
        rewardTip = getString(R.string.xlx_voice_keep_tip,
                FormatUtils.formatNumber(rewards.get(rewards.size() - 1).getRewardCount()), rewardConfig.getRewardName());
        ((TextView) findViewById(R.id.xlx_voice_tv_app_name)).setText(adDetail.adName);
        tipView = findViewById(R.id.xlx_voice_tv_ad_introduce);
        tipView.setText(rewardTip);
        TextView go = findViewById(R.id.xlx_voice_tv_download);
        go.setText(R.string.xlx_voice_keep_experience);
        go.setOnClickListener(v -> continueExperience());
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new MultipleRewardSingleQuitClick(this));
    }

    /** Leaving asks to stay: keep going continues the task, quit moves on to the next ad. */
    @Override
    public void onBackPressed() {
        // Earlier dialogs are not dismissed here; closeRetainView reaches only the latest one.
        retainDialog = new QuitRetainDialog(this);
        retainDialog.tipsView.setText(rewardTip);
        retainDialog.continueButton.setText(R.string.xlx_voice_keep_experience);
        retainDialog.continueButton.setOnClickListener(new KeepExperienceClick(this));
        retainDialog.quitButton.setOnClickListener(new TaskRetainQuitListener(this, retainDialog));
        retainDialog.show();
    }

    public void closeRetainView() {
        // Null until the first back press, so calling this before then does nothing.
        if (retainDialog != null) {
            retainDialog.dismiss();
        }
    }

    /** Opens the ad's page again to go on with the task. */
    public void continueExperience() {
        // Set before the page opens, so the onRestart that follows runs the check.
        experienceStarted = true;
        SpeechWebViewActivity.start(this, adDetail.downloadUrl, adDetail, adDetail.adName, "", false);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when a stopped activity comes back, such as after the ad's page; without
        // the flag, any return would run a check.
        if (experienceStarted) {
            checkExperience(adDetail.logId);
        }
    }

    @Override
    public void showSuccess(String tips) {
        // Clearing the flag stops later restarts from checking again and granting the reward a
        // second time.
        experienceStarted = false;
        tipView.setText(tips);
        List<MultipleRewardConfig.RewardInfo> rewards = rewardConfig.rewardList;
        RewardGrantHelper.grantReward(adDetail.tagId, adDetail.openLogId, rewards.get(rewards.size() - 1).getRewardCount(), true);
    }

    @Override
    public void showFailure(ExperienceCheckResult result) {
        // A null result shows the check-failed text; otherwise the base class's needSecond fills
        // the seconds still needed.
        tipView.setText(result == null ? getString(R.string.xlx_voice_check_failed) : getString(R.string.xlx_voice_need_seconds, needSecond));
    }

    /** The tip shown when the next ad of the flow opens. */
    public String createAdCallback() {
        // Gives the next ad in the flow its tip from a string resource; the activity's state is
        // not used.
        return getString(R.string.xlx_voice_next_task);
    }
}
