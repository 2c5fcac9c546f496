/*
 * Runs an ad video page. start reads the host's skip state, sets up the skip label and the
 * end-of-video listener, starts a CountdownTimer that repeatedly runs CountdownTask, then plays.
 * Each tick redraws the remaining seconds, reveals the skip view once enough time has passed and,
 * at a configured time, pauses for an exclusion question dialog whose dismissal restarts playback
 * and the timer. finish, reached on a natural end or a type 2 skip, reports completion and hides
 * the controls before the host's onVideoFinished runs.
 */
package app.video;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;
import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;

import app.net.api.Analytics;
import app.dialog.QuestionDialog;
import app.dialog.TypeOneExcludeDialog;
import app.dialog.TypeTwoExcludeDialog;
import app.voice.sdk.page.AdPageController;
import app.voice.sdk.page.PermissionDialog;
import app.page.SkipState;
import app.speech.report.AdStatusReporter;
import app.speech.ui.ActivityRouter;
import app.speech.ui.CountdownTimer;
import app.speech.ui.TextHelper;

import java.util.Collections;

public class VideoPagePresenter implements PermissionDialog {
    public Activity activity;
    public SingleAdDetailResult adDetail;
    public TextView textCountdownView;
    public TextView textSkipView;
    public IVideoPlayer videoPlayer;
    public CountdownTimer countdownTimer;
    public final int skipAfterSeconds;
    public int skipType;
    public SkipState skipState;
    public IAudioListener audioListener;
    public CheckBox checkBox;
    public String textCountdownStr = "";
    public String textCountdownColor = "";
    public boolean hasDuplicateQuestion = false;
    /**
     * questionShown keeps the question to one showing; questionPaused tells resume not to restart
     * the video while the dialog is up.
     */
    public boolean questionShown = false;
    public boolean questionPaused = false;
    public int pageType;

    public VideoPagePresenter(Activity activity, SingleAdDetailResult adDetail,
                              TextView textCountdownView, TextView textSkipView, CheckBox checkBox,
                              String textCountdownStr, String textCountdownColor, int skipType, int skipAfterSeconds, IVideoPlayer videoPlayer, int pageType) {
        this.activity = activity;
        this.adDetail = adDetail;
        this.textCountdownView = textCountdownView;
        this.textSkipView = textSkipView;
        this.textCountdownStr = textCountdownStr;
        this.textCountdownColor = textCountdownColor;
        this.skipType = skipType;
        this.skipAfterSeconds = skipAfterSeconds;
        this.videoPlayer = videoPlayer;
        this.checkBox = checkBox;
        this.pageType = pageType;

        // This dereferences both adDetail and its question, so neither may be null when the
        // presenter is constructed.
        hasDuplicateQuestion = adDetail.duplicatesExcludeQuestion.isShow();
    }

    @Override
    public void start(PresenterHost host) {
        // The host must be an AdPageController or the cast throws; skipState is read first because
        // onSkipClicked writes to it.
        skipState = ((AdPageController) host).skipState;
        setupPlayback(host);
        countdownTimer = new CountdownTimer(100);
        countdownTimer.start(new CountdownTask(this));
        videoPlayer.play();

        Analytics.trackWithParams("videoapp_page_view", Collections.singletonMap("page_type", pageType));
    }

    public final void updateCountdown(long currentPosition) {
        if (videoPlayer.getDuration() <= 0) {
            return;
        }

        // Integer division truncates: at position 12,300 of a 30,500 duration, elapsed is 12 and
        // remaining is 18.
        int elapsedSeconds = (int) (currentPosition / 1000);
        int remainingSeconds = (int) ((videoPlayer.getDuration() - currentPosition) / 1000);
        TextHelper.highlightText(textCountdownView, remainingSeconds + textCountdownStr, textCountdownColor, "#FFE556");

        // The comparison is strict, so with skipAfterSeconds 5 the view appears only once elapsed
        // reaches 6, that is from position 6,000 on.
        if (textSkipView.getVisibility() != View.VISIBLE && elapsedSeconds > skipAfterSeconds) {
            textSkipView.setVisibility(View.VISIBLE);
        }

        // A null activity or adDetail only stops the question logic; the countdown text above is
        // still drawn.
        if (activity == null || adDetail == null) {
            return;
        }

        // The question time is compared against the same position as the countdown, so the branch
        // fires on the first tick at or past it.
        if (hasDuplicateQuestion && !questionShown && currentPosition >= adDetail.duplicatesExcludeQuestion.getShowDuplicatesExcludeQuestionTime()) {
            try {
                if (adDetail.duplicatesExcludeQuestion.isShow()) {
                    questionShown = true;
                    questionPaused = true;
                    videoPlayer.pause();
                    cancelCountdown();
                }

                QuestionDialog dialog;
                if (adDetail.duplicatesExcludeQuestion.getQuestionType() == 1) {
                    dialog = new TypeOneExcludeDialog(activity, adDetail.logId, adDetail.tagId, adDetail.duplicatesExcludeQuestion);
                    if (!activity.isFinishing() && adDetail.duplicatesExcludeQuestion.isShow()) {
                        dialog.show();
                    }
                } else {
                    dialog = new TypeTwoExcludeDialog(activity, adDetail.logId, adDetail.tagId, adDetail.duplicatesExcludeQuestion);
                    if (!activity.isFinishing() && adDetail.duplicatesExcludeQuestion.isShow()) {
                        dialog.show();
                    }
                }
                dialog.setOnDismissListener(dialog1 -> onDialogDismissed(dialog1));
            } catch (Throwable ignored) {}
        }
    }

    /**
     * Clears questionPaused so later resume calls restart playback again, and builds a fresh timer
     * because cancelCountdown left the field null.
     */
    public final void onDialogDismissed(DialogInterface dialog1) {
        videoPlayer.restart();
        questionPaused = false;
        countdownTimer = new CountdownTimer(100);
        countdownTimer.start(new CountdownTask(this));
    }

    @Override
    public void resume() {
        // While the question dialog holds the video, returning to the page does not restart it;
        // onDialogDismissed does that instead.
        if (!questionPaused) {
            videoPlayer.restart();
        }
    }

    @Override
    public void stop() {
        // The timer is cancelled first, so no further tick reads the position of a stopped player.
        cancelCountdown();
        videoPlayer.stop();
    }

    public final void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.stop();
        }
        countdownTimer = null;
    }

    @Override
    public void pause() {
        videoPlayer.pause();
    }

    public final void onSkipClicked(PresenterHost host, View view) {
        int skipReason;
        // Skip type 2 ends the video in place: the listener from setupPlayback is detached before
        // stop, then finish reports a skip. Other types go to the global onClose listener.
        // skipReason 0 or 1 records which path ran.
        if (skipType == 2) {
            skipState.skipped = true;
            videoPlayer.setAudioListener(null);
            videoPlayer.stop();
            finish(true);
            ((AdPageController) host).onVideoFinished();
            skipReason = 0;
        } else {
            ActivityRouter.ClickAction.listener.onClose();
            skipReason = 1;
        }
        Analytics.trackWithParams("videoapp_skip_click", Collections.singletonMap("skiptype", skipReason));
    }

    /**
     * 执行完成操作
     */
    public void finish(boolean skip) {
        // The status string is 2 for a skip and 1 for a natural end; with no adDetail nothing is
        // reported, but the page still tears down.
        if (adDetail != null) {
            AdStatusReporter.reportVideoComplete(adDetail.logId, adDetail.tagId, skip ? "2" : "1");
        }
        videoPlayer.removeAudioListener(audioListener);
        skipState.getClass();
        cancelCountdown();

        Analytics.trackWithParams("video_complete", Collections.singletonMap("page_type", pageType));

        textSkipView.setVisibility(View.GONE);
        textCountdownView.setVisibility(View.INVISIBLE);
        checkBox.setVisibility(View.INVISIBLE);
    }

    public void setupPlayback(PresenterHost host) {
        checkBox.setVisibility(View.VISIBLE);
        textCountdownView.setVisibility(View.VISIBLE);
        textSkipView.setVisibility(View.GONE);
        // Type 1 gets a close label, type 2 a skip label, any other type an empty string; the view
        // stays hidden until updateCountdown reveals it.
        textSkipView.setText(skipType == 1 ? " | 关闭" : (skipType == 2 ? " | 跳过" : ""));
        textSkipView.setOnClickListener(v -> onSkipClicked(host, v));

        audioListener = new IAudioListener() {
            @Override
            public void playReady() {
            }

            @Override
            public void playEnd(int index) {
                // A natural end reports completion as not skipped, then hands control to the host.
                finish(false);
                ((AdPageController) host).onVideoFinished();
            }
        };
        videoPlayer.setAudioListener(audioListener);
    }
}
