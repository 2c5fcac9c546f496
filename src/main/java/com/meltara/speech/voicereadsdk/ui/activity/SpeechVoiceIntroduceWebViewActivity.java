/*
 * Shows an ad's interaction page in a WebView and counts the draws the user makes there, granting
 * the reward once the server says the task is done. onCreate reads the ad from the "data" extra
 * and loads the URL at interactIndex through WebViewWrapper, whose page callback gets the
 * activity. Each draw the server counts comes back through onDrawCounted, which updates the shown
 * count and either fires the reward once or re-arms keyword reporting. A gesture hint is posted
 * for 3 seconds after start, and the first touch on the page or destroying the activity cancels it
 * through hideGesture. The fields are public because listener classes outside this class read and
 * write them.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.meltara.speech.common.BaseVoiceActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertInteract;
import com.meltara.speech.voicereadsdk.bean.resp.InteractCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.animation.AnimationCreator;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.webview.WebViewWrapper;

import app.landing.listener.IntroduceChangeUrlClickListener;
import app.landing.listener.IntroduceGestureRunnable;
import app.landing.listener.IntroduceQuitClickListener;
import app.landing.listener.IntroduceStrategyClick;
import app.landing.listener.KeywordWatchCallback;

/**
 * The introduce (lottery) page: shows the ad's lottery page; each draw, seen as a keyword in a URL the page loads,
 * is counted by the API, and the reward is granted once the task's draws are done. A gesture hint shows until the
 * user touches the page.
 */
public class SpeechVoiceIntroduceWebViewActivity extends BaseVoiceActivity {

    /**
     * Must be present in the intent: if the "data" extra is missing, onCreate throws a
     * NullPointerException on the next line.
     */
    public SingleAdDetailResult adDetail;
    public AdvertInteract advertInteract;
    /**
     * The same object as advertInteract (see onCreate); the URL and the needed draw count are both
     * read from it.
     */
    public AdvertInteract interactConfig;
    public AdvertInteract.Strategy interactStrategy;
    /**
     * Index into interactConfig.getInteracts(); it starts at 0, and getInteractUrl throws
     * IndexOutOfBoundsException if it points past the list.
     */
    public int interactIndex;
    /**
     * The draw count from the server's last result (result.times); it is never incremented here.
     */
    public int interactCount;
    /**
     * Set on the first successful result so onRewardVerify fires at most once per activity, even
     * if the server reports success again.
     */
    public boolean taskCompleted;
    /**
     * onDrawCounted sets it back to false whenever the result does not newly complete the task.
     */
    public boolean keywordReported;
    public boolean pageInteracted;
    public WebView webView;
    public WebViewWrapper webViewHelper;
    public TextView countText;
    public View gestureView;
    public View gestureAnchorView;
    /**
     * Null once hideGesture has run, so the pending post is removed only once.
     */
    public Runnable gestureTask;
    public AnimationCreator.AnimationDisposable gestureAnimation;
    /**
     * Bound to the main looper, so the posted gesture task runs on the UI thread and can touch
     * views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static void setPageInteracted(SpeechVoiceIntroduceWebViewActivity activity, boolean interacted) {
        activity.pageInteracted = interacted;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_introduce);
        adDetail = getIntent().getParcelableExtra("data");
        advertInteract = adDetail.advertInteract;
        interactConfig = advertInteract;
        interactStrategy = advertInteract.strategy;
        countText = findViewById(R.id.xlx_voice_tv_count);
        gestureView = findViewById(R.id.xlx_voice_iv_gesture);
        gestureAnchorView = findViewById(R.id.xlx_voice_gesture_anchor);
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new IntroduceQuitClickListener(this));
        findViewById(R.id.xlx_voice_tv_change).setOnClickListener(new IntroduceChangeUrlClickListener(this));
        View strategy = findViewById(R.id.xlx_voice_tv_strategy);
        // Without a strategy the link is removed from the layout (GONE), but its click listener is
        // still attached.
        strategy.setVisibility(interactStrategy == null ? View.GONE : View.VISIBLE);
        strategy.setOnClickListener(new IntroduceStrategyClick(this));
        webView = findViewById(R.id.xlx_voice_web_view);
        webViewHelper = new WebViewWrapper(webView, null);
        webViewHelper.setWebViewClient(new KeywordWatchCallback(this));
        // Returning false leaves the touch unconsumed, so the WebView still scrolls and clicks
        // normally.
        webViewHelper.setOnTouchListener((v, event) -> {
            setPageInteracted(this, true);
            hideGesture();
            return false;
        });
        // Runs before the first load, so the counter shows 0 against the needed times from the
        // start.
        showCount();
        webViewHelper.loadUrl(getInteractUrl());
        gestureTask = new IntroduceGestureRunnable(this);
        // The hint appears after 3000 ms unless a touch or onDestroy cancels it first.
        handler.postDelayed(gestureTask, 3000);
    }

    public String getInteractUrl() {
        return interactConfig.getInteracts().get(interactIndex).url;
    }

    public String getCurrentUrl() {
        // WebView.getUrl returns null until a page has started loading.
        return webView.getUrl();
    }

    /** A draw was counted: the task's reward once its draws are done, else the next draw is watched for. */
    public void onDrawCounted(InteractCheckResult result) {
        // Example: times 2 with needTimes 3 shows 2 of 3; the next success result then completes
        // the task.
        interactCount = result.times;
        showCount();
        // The else branch also runs for success results after the task is complete, so
        // keywordReported is cleared in that case too.
        if (result.result && !taskCompleted) {
            taskCompleted = true;
            VoiceAdListener listener = SpeechVoiceSdk.getAdManger().getVoiceAdListener();
            if (listener != null) {
                listener.onRewardVerify(adDetail.openLogId, adDetail.icpmOne, 1, adDetail.isMultipleReward());
            }
        } else {
            keywordReported = false;
        }
    }

    void showCount() {
        countText.setText(getString(R.string.xlx_voice_draw_count, interactCount, interactConfig.getNeedTimes()));
    }

    /**
     * It can be called repeatedly: the null checks make later calls only hide the view again.
     */
    void hideGesture() {
        if (gestureTask != null) {
            handler.removeCallbacks(gestureTask);
            gestureTask = null;
        }
        gestureView.setVisibility(View.GONE);
        if (gestureAnimation != null) {
            gestureAnimation.dispose();
            gestureAnimation = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Removes a still-pending gesture post so it cannot run after the activity is gone.
        hideGesture();
        super.onDestroy();
    }
}
