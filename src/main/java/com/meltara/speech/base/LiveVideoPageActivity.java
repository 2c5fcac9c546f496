/*
 * Runs a live-stream ad page: it plays the stream, shows a chat feed, takes comments, phrases,
 * emojis and likes, and counts down to a reward. onCreate binds views, builds the player and
 * listeners, then gets the page data from the intent or the server. onOverPageLoaded starts
 * playback, the tick timer and the first live-data poll. Each poll reply, through
 * LiveDataCallback, queues new chat messages and posts the next poll on mainHandler, while
 * flushCommentQueue moves queued messages into the list and advances the countdown. Playback ends
 * lead to short delayed retries until a limit, a failed poll or a listed error code brings up an
 * error dialog.
 */
package com.meltara.speech.base;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.common.BaseActivity;
import com.meltara.speech.common.BaseItemBinder;
import com.meltara.speech.dialog.LoadingDialog;
import com.meltara.speech.dialog.MicPermissionDialog;
import com.meltara.speech.dialog.PhrasePopup;
import com.meltara.speech.exception.ApiException;
import com.meltara.speech.input.EmojiInputPanel;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoDataInfo;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoListener;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerFactory;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceLoveLayout;

import app.net.api.Analytics;
import app.net.api.ApiClient;
import app.net.callback.ResultCallback;
import app.net.callback.SimpleHttpCallback;
import app.landing.listener.ClearPendingRunnable;
import app.landing.listener.DialogConfirmListener;
import app.landing.listener.DialogContinueCallback;
import app.landing.listener.DismissDialogCallback;
import app.landing.listener.LiveQuitListener;
import app.voice.sdk.landing.LiveTickCallback;
import app.voice.sdk.landing.RewardResultCallback;
import app.landing.listener.TextHighlightSpan;
import app.landing.listener.ViewFadeEndListener;
import app.speech.report.AdStatusReporter;
import voice.sdk.core.request.OverPageRequest;
import app.speech.ui.ActivityRouter;
import app.speech.ui.AdShowReporter;
import app.speech.ui.CountdownTimer;
import app.speech.ui.DebouncedClickListener;
import app.speech.ui.ImageLoader;
import app.speech.ui.InputTouchListener;
import app.speech.ui.ActivityWindowHelper;
import app.speech.ui.ToastUtils;
import app.speech.ui.WindowUtils;
import app.net.CancelableCall;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public abstract class LiveVideoPageActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Pause in slideInAndFade between the end of the slide and the start of the fade.
     */
    private static final int HIDE_DELAY_MS = 3000;
    /**
     * Wait before the task posted by scheduleHide hides its view.
     */
    private static final int DISMISS_DELAY = 3000;

    public TextureView videoTextureView;
    public AspectRatioFrameLayout ratioLayout;
    public RecyclerView commentList;
    public ImageView liveIcon;
    public TextView liveNameText;
    public TextView watchCountText;

    public View rootLayout;
    public View commentLayout;
    public TextView commonWordsButton;
    public View sendMsgLayout;
    public EditText inputEdit;
    public TextView sendButton;
    public ViewGroup adInfoLayout;
    public TextView sendMsgHint;
    public XlxVoiceLoveLayout loveView;
    public TextView loveCountText;
    public TextView countDownText;
    public View dividerLine;
    public View closeButton;
    /**
     * Last runnable posted by schedulePoll, kept so onDestroy can remove it.
     */
    public Runnable pollTask;
    public ViewGroup tagLayout;
    public View bufferingLayout;
    public ViewGroup emojiContainer;

    public OverPageResult overPageResult;
    public SingleAdDetailResult adDetail;
    public CommentAdapter commentAdapter;
    public IVideoPlayer videoPlayer;
    /**
     * Uptime of the last time flushCommentQueue passed its gate, whether or not a message was
     * taken.
     */
    public long lastCommentTime;
    /**
     * Task posted 800 ms after buffering starts; playReady and playEnd cancel it, so a shorter
     * stall never runs it.
     */
    public Runnable bufferingTask;

    /**
     * Playback retries scheduled so far; it sets each retry's delay, and at 3 or more playEnd
     * shows the error dialog instead.
     */
    public int retryCount;
    public Runnable retryTask;

    /**
     * Slide-in set started by slideInView; while it is active, further calls only schedule a hide.
     */
    public AnimatorSet sequenceAnimator;
    public Runnable hideTask;

    /**
     * Messages fetched by polling but not yet shown; each reply's list is reversed before it is
     * queued.
     */
    public Queue<LiveVideoDataInfo.ImListDTO> imQueue = new LinkedList<>();
    public EmojiInputPanel emojiPanel;
    /**
     * Seconds of playback needed for the reward, compared with the player position in
     * updateCountDown.
     */
    public long requestTime;
    public boolean inputVisible = false;
    /**
     * Set once the reward is reported; saved across recreation and stops countdown updates.
     */
    public boolean rewardGranted = false;
    /**
     * Sent as maxMsgId with each poll; starts at "0" and takes the first id of each non-empty
     * reply.
     */
    public String lastMsgId = "0";
    public int loveClickCount = 0;
    /**
     * Main-thread handler that runs every delayed task in the page.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created by showLoadError on first use and reused; playEnd also checks it so no retry starts
     * while it is showing.
     */
    public MicPermissionDialog errorDialog;
    /**
     * Request in flight for live data, kept so onDestroy can cancel it.
     */
    public CancelableCall<HttpResponse<LiveVideoDataInfo>> pollCall;
    /**
     * Set by LiveDataCallback after each poll; false after a network failure, which makes playEnd
     * show the error dialog.
     */
    public boolean autoRetry = true;
    public CountdownTimer ticker;
    /**
     * Delay between polls in ms; 1000 until the page data or a poll reply supplies a value.
     */
    public int pollIntervalMs = 1000;
    public LoadingDialog loadingDialog;
    /** Whether the page is started; a playback retry in the background only prepares the player. */
    public boolean foreground;

    /**
     * Wires the tap, text, send, phrase, keyboard, close and IME handlers. It must run after
     * bindViews and initVideoPlayer, because the keyboard and tap handlers read emojiPanel and
     * every listener needs its view bound.
     */
    public void bindListeners() {
        sendMsgHint.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                WindowUtils.showKeyboard(LiveVideoPageActivity.this, inputEdit);
                Analytics.track("live_comment_click");
            }
        });

        rootLayout.setOnClickListener(v -> onScreenTap(v));
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    sendButton.setBackgroundResource(R.drawable.xlx_voice_live_video_send_normal_bg);
                } else {
                    sendButton.setBackgroundResource(R.drawable.xlx_voice_live_video_send_bg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        sendButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                sendInputComment();
            }
        });

        commonWordsButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                Analytics.track("live_phrases_click");

                // With page data loaded, the phrase popup opens at the bottom of the content view.
                // Otherwise the tap only reloads the page data, and a success also runs
                // onOverPageLoaded again.
                if (overPageResult != null) {
                    PhrasePopup popup = new PhrasePopup(LiveVideoPageActivity.this);
                    popup.onPhraseSelected = txt -> sendComment(txt);
                    List<String> commonWords = overPageResult.getCommonWords();
                    PhrasePopup.PhraseAdapter phraseAdapter = popup.adapter;
                    // A null phrase list empties the popup's existing items rather than assigning
                    // null to them.
                    if (commonWords == null) {
                        phraseAdapter.items.clear();
                    } else {
                        phraseAdapter.items = commonWords;
                    }
                    phraseAdapter.notifyDataSetChanged();
                    popup.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
                } else {
                    loadOverPage();
                }
            }
        });

        WindowUtils.listenKeyboard(this, this::updateInputVisibility);

        closeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                Analytics.track("live_quit_click");
                ActivityRouter.SingletonHolder.INSTANCE.finish();
            }
        });

        inputEdit.setOnEditorActionListener((v, actionId, event) -> handleEditorAction(v, actionId, event));
    }

    /**
     * Only the IME send action is consumed; any other action returns false, so the default editor
     * handling runs.
     */
    private boolean handleEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendInputComment();
            return true;
        }
        return false;
    }

    /**
     * A positive height counts as the keyboard being open. When it closes, the send bar becomes
     * INVISIBLE, keeping its space, unless the emoji panel is still shown, in which case the bar
     * stays as it is.
     */
    private void updateInputVisibility(int keyboardHeight) {
        inputVisible = keyboardHeight > 0;
        if (inputVisible) {
            sendMsgLayout.setVisibility(View.VISIBLE);
        } else if (!emojiPanel.panelView.isShown()) {
            sendMsgLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * An empty field does nothing, and nothing is tracked; otherwise the text is tracked, sent and
     * then cleared from the field.
     */
    public final void sendInputComment() {
        String msg = inputEdit.getText().toString();
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Analytics.trackWithParams("live_published_click", Collections.singletonMap("content", msg));
        sendComment(inputEdit.getText().toString());
        inputEdit.setText("");
    }

    /**
     * Posts msg for the current ad, with the slot's nickname or an empty one when there is no
     * slot, so adDetail must be set. The panel, send bar and keyboard close at once, without
     * waiting for the reply; only a failure comes back, as a toast.
     */
    public final void sendComment(String msg) {
        ApiClient client = ApiClient.SingletonHolder.INSTANCE;
        String adId = adDetail.adId;
        AdSlot adSlot = SpeechVoiceManager.getVoiceManager().getAdSlot();
        client.postComment(adId, msg, adSlot != null ? adSlot.getNickname() : "").enqueue(new SimpleHttpCallback<Object>() {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                ToastUtils.showToast(e.message);
            }
        });
        emojiPanel.hidePanel(false);
        sendMsgLayout.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        }
    }

    /**
     * One error dialog per page is created on first use and then reused. Labels are set only on
     * the text views the dialog has, and the cancel and confirm buttons get the quit and continue
     * listeners before it is shown.
     */
    public static void showLoadError(LiveVideoPageActivity activity) {
        if (activity.errorDialog == null) {
            activity.errorDialog = new MicPermissionDialog(activity);
        }
        if (activity.errorDialog.titleText != null) {
            activity.errorDialog.titleText.setText("播放失败");
        }
        if (activity.errorDialog.contentText != null) {
            activity.errorDialog.contentText.setText("直播加载失败，请检查网络连接状态");
        }
        if (activity.errorDialog.cancelText != null) {
            activity.errorDialog.cancelText.setText("退出");
        }
        if (activity.errorDialog.confirmText != null) {
            activity.errorDialog.confirmText.setText("重试");
        }
        activity.errorDialog.cancelListener = new LiveQuitListener(activity);
        activity.errorDialog.confirmListener = new DialogContinueCallback(activity);
        activity.errorDialog.show();
    }

    /**
     * Static setter used by LiveDataCallback; it returns the value it stored.
     */
    public static boolean setAutoRetry(LiveVideoPageActivity activity, boolean autoRetry) {
        activity.autoRetry = autoRetry;
        return autoRetry;
    }

    /**
     * A tap first closes the keyboard, or else the emoji panel, and adds a like only when neither
     * is open. The like hook is called only when the count text view exists.
     */
    private void onScreenTap(View v) {
        if (inputVisible) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
            }
        } else if (emojiPanel.panelView.isShown()) {
            emojiPanel.hidePanel(false);
            sendMsgLayout.setVisibility(View.GONE);
        } else if (loveView != null) {
            loveView.addLove();
            loveClickCount++;
            if (loveCountText != null) {
                onLoveCountChanged(loveClickCount);
            }
        }
    }

    /**
     * Empty hook for subclasses that gets the running like count, for example 1 after the first
     * like tap.
     */
    public void onLoveCountChanged(int likeCount) {
    }

    /**
     * Sends one live-data request with the current lastMsgId; LiveDataCallback then applies the
     * reply and posts the next poll, which closes the loop.
     */
    public final void pollImMessages() {
        ApiClient client = ApiClient.SingletonHolder.INSTANCE;
        Map params = new HashMap<>();
        params.put("adId", adDetail.adId);
        params.put("maxMsgId", lastMsgId);
        pollCall = client.service.getLiveData(client.buildBody(params));
        pollCall.enqueue(new LiveDataCallback(this));
    }

    /**
     * Posts the next poll after pollIntervalMs. Once the page is finishing or destroyed nothing is
     * posted, which is how the poll loop ends.
     */
    public final void schedulePoll() {
        if (isFinishing() || isDestroyed())
            return;
        pollTask = this::pollImMessages;
        mainHandler.postDelayed(pollTask, pollIntervalMs);
    }

    /**
     * Updates the viewer count, then queues any new messages. A null or empty list leaves
     * lastMsgId unchanged. The first element's id is saved before the reply list is reversed in
     * place; for a reply with ids 9, 8, 7, lastMsgId becomes 9 and the queue gets 7, 8, 9.
     */
    public void applyLiveData(LiveVideoDataInfo result) {
        watchCountText.setText(String.format("%d人观看", result.getNumMap().getUserNum()));
        List<LiveVideoDataInfo.ImListDTO> msgs = result.getImList();
        if (msgs == null || msgs.isEmpty()) 
            return;
        lastMsgId = msgs.get(0).getMsgId();
        Collections.reverse(msgs);
        imQueue.addAll(msgs);
    }

    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shows a reused loading dialog and requests page data by the ad's logId. On success it stores
     * the result and the poll interval, and it runs onOverPageLoaded only while the page is alive.
     * On failure a new dialog offers exit or reload.
     */
    public final void loadOverPage() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
        new OverPageRequest().request(adDetail.logId, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                OverPageResult result = (OverPageResult) o;
                dismissLoading();
                overPageResult = result;
                pollIntervalMs = result.getImPollMilliseconds();
                if (!isFinishing() && !isDestroyed()) {
                    onOverPageLoaded(result);
                }
            }

            @Override
            public void onError(ApiException e) {
                dismissLoading();
                ToastUtils.showToastIf(e.message, false);
                MicPermissionDialog dialog = new MicPermissionDialog(LiveVideoPageActivity.this);
                if (dialog.titleText != null) {
                    dialog.titleText.setText("加载失败");
                }
                if (dialog.contentText != null) {
                    dialog.contentText.setText("直播间数据加载失败，请检查网络连接状态");
                }
                if (dialog.cancelText != null) {
                    dialog.cancelText.setText("退出");
                }
                dialog.cancelListener = new DismissDialogCallback(LiveVideoPageActivity.this, dialog);
                if (dialog.confirmText != null) {
                    dialog.confirmText.setText("重新加载");
                }
                dialog.confirmListener = new DialogConfirmListener(LiveVideoPageActivity.this, dialog);
                dialog.show();
            }
        });
    }

    /**
     * Window setup runs before super.onCreate. The layout and views must exist before the player
     * and listeners, and the adapter must be set before any poll reply can add rows. A page-view
     * event is tracked every time, but the show reports are sent only when ad data came with the
     * intent.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityWindowHelper.setup(this);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        adDetail = getIntent().getParcelableExtra("data");
        setContentView(getLayoutResId());
        bindViews();
        initVideoPlayer();
        bindListeners();

        commentAdapter = new CommentAdapter();
        commentList.setAdapter(commentAdapter);

        // Page data passed in the intent lets onOverPageLoaded run at once, without the
        // loadOverPage request.
        overPageResult = getIntent().getParcelableExtra("EXTRA_OVER_PAGE");
        // After recreation the saved reward flag restores the close controls and the granted
        // label, and it keeps the countdown from running again.
        if (savedInstanceState != null) {
            rewardGranted = savedInstanceState.getBoolean("STATE_SUFFICE", false);
            if (rewardGranted) {
                showRewardViews();
                countDownText.setText("已获得奖励");
            }
        }
        if (adDetail != null) {
            AdShowReporter.reportAdShowSuccess(adDetail.advertType + "", adDetail.taskType + "", "ad_page");
        }
        Map<String, Object> i = new HashMap<>();
        i.put("type", "11");
        i.put("landing_type", 0);
        i.put("page_type", getPageType());
        Analytics.trackWithParams("landing_page_view", i);
        if (adDetail != null) {
            AdStatusReporter.reportShow(adDetail.logId, new SimpleHttpCallback<>());
        }
        if (overPageResult != null) {
            onOverPageLoaded(overPageResult);
        } else {
            loadOverPage();
        }
    }

    /**
     * Starts everything that needs page data: the stream, header and tags, the tick timer and the
     * first poll. That poll is sent directly rather than through schedulePoll, so it goes out
     * without a delay. Unless showClose is 1, the close controls appear after closeShowTime
     * seconds, so 5 gives 5000 ms. Emojis arrive as one string split on single spaces.
     */
    public void onOverPageLoaded(OverPageResult result) {
        requestTime = result.getRequestTime();
        videoPlayer.setMediaUrl(result.getLiveStream());
        videoPlayer.play();
        bindOverPage(result);
        ticker.start(new LiveTickCallback(this));
        ApiClient client = ApiClient.SingletonHolder.INSTANCE;
        Map params = new HashMap<>();
        params.put("adId", adDetail.adId);
        params.put("maxMsgId", lastMsgId);
        pollCall = client.service.getLiveData(client.buildBody(params));
        pollCall.enqueue(new LiveDataCallback(this));
        if (result.getShowClose() != 1) {
            mainHandler.postDelayed(() -> showRewardViews(), result.getCloseShowTime() * 1000L);
        }
        emojiPanel.setEmojiList(Arrays.asList(result.getEmojiList().split(" ")));
    }

    /**
     * Creates the player on the texture view and ratio frame, registers the playback callbacks,
     * and builds the tick timer and the emoji panel inside emojiContainer, so bindViews must have
     * run first.
     */
    public void initVideoPlayer() {
        videoPlayer = VideoPlayerFactory.newVideoPlayer(LiveVideoPageActivity.this);
        videoPlayer.setVideoTextureView(videoTextureView);
        videoPlayer.attachRatioFrameLayout(ratioLayout);
        videoPlayer.setAudioListener(new IVideoListener() {
            @Override
            public void playReady() {
                // Playback is ready, so a pending buffering task must not fire later.
                if (bufferingTask != null) {
                    mainHandler.removeCallbacks(bufferingTask);
                    bufferingTask = null;
                }
                bufferingLayout.setVisibility(View.GONE);
            }

            @Override
            public void playEnd(int errorCode) {
                // Every playback end shows the close controls, even when a retry follows.
                showRewardViews();

                if (bufferingTask != null) {
                    mainHandler.removeCallbacks(bufferingTask);
                    bufferingTask = null;
                }
                bufferingLayout.setVisibility(View.GONE);

                // The error dialog shows instead of a retry when the last poll failed on the
                // network, on either listed error code, when the dialog is already up, or once
                // three retries have been made; with retryCount 3, for example, the dialog shows
                // straight away.
                if (!autoRetry || errorCode == 2002 || errorCode == 2001 || ((errorDialog != null && errorDialog.isShowing()) || retryCount >= 3)) {
                    showLoadError(LiveVideoPageActivity.this);
                } else {
                    scheduleRetryPlay();
                }
            }

            @Override
            public void onPlayBuffering() {
                // Each buffering report restarts the 800 ms delay, so only a stall longer than
                // that runs the task.
                if (bufferingTask != null) {
                    mainHandler.removeCallbacks(bufferingTask);
                }
                bufferingTask = new ClearPendingRunnable(LiveVideoPageActivity.this);
                mainHandler.postDelayed(bufferingTask, 800L);
            }
        });

        ticker = new CountdownTimer(200L);
        emojiPanel = new EmojiInputPanel(this).inflateEmojiPanel(emojiContainer);
        emojiPanel.inputEdit = inputEdit;
        inputEdit.setOnTouchListener(new InputTouchListener(emojiPanel));
        emojiPanel.anchorView = findViewById(R.id.xlx_voice_placeholder);
    }

    /**
     * Counts the retry and replaces any pending one. The delay grows with the count, so the first
     * retry waits 100 ms, the second 200 ms and the third 300 ms. The stream URL is set again
     * before it plays or prepares.
     */
    public void scheduleRetryPlay() {
        retryCount++;
        if (retryTask != null) {
            mainHandler.removeCallbacks(retryTask);
        }
        retryTask = new Runnable() {
            @Override
            public void run() {
                videoPlayer.setMediaUrl(overPageResult.getLiveStream());
                if (foreground) {
                    videoPlayer.play();
                } else {
                    videoPlayer.prepare();
                }
            }
        };
        mainHandler.postDelayed(retryTask, retryCount * 100L);
    }

    /**
     * Called on each tick. It takes one queued message when more than 3 are waiting or 700 ms have
     * passed since the last one, so a backlog drains faster. While at least 3 remain queued, the
     * list is refreshed whole instead of animating the insert, and scrolling shows the new row.
     */
    public void flushCommentQueue() {
        // With 5 queued, one message is taken on every tick; with 2 queued, one is taken only
        // after more than 700 ms since the last pass.
        if (imQueue.size() > 3 || SystemClock.elapsedRealtime() - lastCommentTime > 700L) {
            LiveVideoDataInfo.ImListDTO item = imQueue.poll();
            if (item != null) {
                boolean notify = imQueue.size() < 3;
                commentAdapter.items.add(item);
                if (notify) {
                    commentAdapter.notifyItemInserted(commentAdapter.items.size() - 1);
                } else {
                    commentAdapter.notifyDataSetChanged();
                }
                commentList.scrollToPosition(commentAdapter.items.size() - 1);
            }
            // The clock resets even when the queue was empty, so a message that arrives just after
            // may wait up to 700 ms.
            lastCommentTime = SystemClock.elapsedRealtime();
        }
        // The player position is in ms and is cut to whole seconds; after the reward the countdown
        // stops updating.
        if (!rewardGranted) {
            updateCountDown(videoPlayer.getCurrentPosition() / 1000L);
        }
    }

    /**
     * Compares elapsed seconds with requestTime. Past it, the reward is reported, rewardGranted
     * stops further calls, the close controls show and the label changes. Otherwise the label
     * shows the seconds left; with requestTime 30 at second 12 it shows 18, and at exactly 30 it
     * shows 0.
     */
    public void updateCountDown(long number) {
        if (number > requestTime) {
            ApiClient client = ApiClient.SingletonHolder.INSTANCE;
            client.service.reportReward(client.buildBody(Collections.singletonMap("logId", adDetail.logId)))
                .enqueue(new RewardResultCallback(this));
            rewardGranted = true;
            showRewardViews();
            countDownText.setText("已获得奖励");
        } else {
            countDownText.setText(String.format("%ss后领奖", requestTime - number));
        }
    }

    /**
     * Called on reward, on playback end, after the close delay and on restored state; calling it
     * again changes nothing.
     */
    public final void showRewardViews() {
        dividerLine.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up every view the page uses, so the layout from getLayoutResId must contain these ids.
     * It also starts the endless buffering spinner and wires both emoji buttons, and only the
     * first of them also shows the send bar.
     */
    public void bindViews() {
        videoTextureView = findViewById(R.id.xlx_voice_player_view);
        ratioLayout = findViewById(R.id.xlx_voice_ratio_frame);
        commentList = findViewById(R.id.xlx_voice_rv_comment);
        liveIcon = findViewById(R.id.xlx_voice_iv_live_icon);
        liveNameText = findViewById(R.id.xlx_voice_tv_live_name);
        watchCountText = findViewById(R.id.xlx_voice_tv_watch_count);
        rootLayout = findViewById(R.id.root_layout);
        commentLayout = findViewById(R.id.xlx_voice_layout_comment);
        commonWordsButton = findViewById(R.id.xlx_voice_tv_common_words);
        sendMsgLayout = findViewById(R.id.xlx_voice_layout_send_msg);
        inputEdit = findViewById(R.id.xlx_voice_edt_send_msg);
        sendButton = findViewById(R.id.xlx_voice_tv_send);
        adInfoLayout = findViewById(R.id.xlx_voice_layout_ad_info);
        sendMsgHint = findViewById(R.id.xlx_voice_tv_send_msg_hint);
        loveView = findViewById(R.id.xlx_voice_love_view);
        loveCountText = findViewById(R.id.xlx_voice_tv_love_number);
        countDownText = findViewById(R.id.xlx_voice_tv_count_down);
        dividerLine = findViewById(R.id.xlx_voice_divider_line);
        closeButton = findViewById(R.id.xlx_voice_iv_close);
        tagLayout = findViewById(R.id.xlx_voice_layout_tag);
        bufferingLayout = findViewById(R.id.xlx_voice_layout_buffing);

        // Spins around its centre once every 600 ms at a steady speed and repeats forever.
        RotateAnimation rotation = new RotateAnimation(0.0F, 359.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotation.setDuration(600L);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setRepeatCount(-1);
        findViewById(R.id.xlx_voice_iv_buffering).startAnimation(rotation);

        emojiContainer = findViewById(R.id.xlx_voice_layout_emoji_container);

        findViewById(R.id.xlx_voice_iv_send_emoji).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                sendMsgLayout.setVisibility(View.VISIBLE);
                emojiPanel.showPanel();
            }
        });
        findViewById(R.id.xlx_voice_iv_emoji).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                emojiPanel.showPanel();
            }
        });
    }

    /**
     * Fills the header and input hint, then inflates one tag view per ad tag, loading its icon and
     * text, and adds it to tagLayout.
     */
    public void bindOverPage(OverPageResult result) {
        String logo = result.getSponsorLogo();
        ImageLoader.getInstance().loadImage(this, logo, liveIcon);
        liveNameText.setText(result.getAdName());
        sendMsgHint.setText(result.getChetTip());

        for (OverPageResult.AdTagDTO tag : result.getAdTags()) {
            View v = getLayoutInflater().inflate(R.layout.xlx_voice_layout_live_video_tag, tagLayout, false);
            String icon = tag.getIcon();
            ImageLoader.getInstance().loadImage(this, icon, (ImageView) v.findViewById(R.id.xlx_voice_iv_tag_icon));
            ((TextView) v.findViewById(R.id.xlx_voice_tv_tag)).setText(tag.getText());
            tagLayout.addView(v);
        }
    }

    /**
     * Replaces any pending hide with one that runs after DISMISS_DELAY. A horizontal view only
     * fades, over 200 ms; any other fades while sliding right by its own width, over 400 ms. The
     * task clears hideTask first, so a later call does not remove a task that already ran.
     */
    public final void scheduleHide(View view, boolean horizontal) {
        if (hideTask != null) {
            mainHandler.removeCallbacks(hideTask);
        }
        hideTask = new Runnable() {
            @Override
            public void run() {
                hideTask = null;
                if (horizontal) {
                    view.animate()
                            .alpha(0.0F)
                            .setDuration(200L)
                            .start();
                } else {
                    AnimatorSet anim = new AnimatorSet();
                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "alpha", 1.0F, 0.0F);
                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "translationX", 0.0F, view.getWidth());
                    anim.setDuration(400L);
                    anim.playTogether(animator1, animator2);
                    anim.start();
                }
            }
        };
        mainHandler.postDelayed(hideTask, DISMISS_DELAY);
    }

    /**
     * Makes the view opaque, slides it in from one width to the left over 800 ms, waits
     * HIDE_DELAY_MS, then fades it over 200 ms. A 300 px wide view, for example, starts at -300.
     * The running set is returned to the caller.
     */
    public AnimatorSet slideInAndFade(View view) {
        view.setAlpha(1.0F);
        AnimatorSet anim = new AnimatorSet();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "translationX", -1.0F * view.getWidth(), 0.0F);
        animator1.setDuration(800L);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "alpha", 1.0F, 0.0F);
        animator2.setDuration(200L);
        animator2.setStartDelay(HIDE_DELAY_MS);
        anim.playSequentially(animator1, animator2);
        anim.start();
        return anim;
    }

    /**
     * A new slide-in starts only when none is active and the view is not fully opaque; it comes
     * from the left when horizontal and from the right otherwise. In every other case the call
     * only schedules a hide. ViewFadeEndListener is attached with the same view and direction.
     */
    public void slideInView(View view, boolean horizontal) {
        boolean active = isAnimatorActive(sequenceAnimator);
        if (!active && view.getAlpha() != 1.0F) {
            view.setAlpha(1.0F);

            sequenceAnimator = new AnimatorSet();

            ObjectAnimator slideIn = ObjectAnimator.ofFloat(view, "translationX", (float) (horizontal ? -1 : 1) * view.getWidth(), 0.0F);
            slideIn.setDuration(800L);

            sequenceAnimator.playSequentially(slideIn);
            sequenceAnimator.addListener(new ViewFadeEndListener(LiveVideoPageActivity.this, view, horizontal));
            sequenceAnimator.start();
        } else {
            LiveVideoPageActivity.this.scheduleHide(view, horizontal);
        }
    }

    /**
     * Only when the ad's downloadAction is "1" does the view pulse between normal size and scale,
     * 500 ms each way, forever, around its own centre. A null adDetail or any other value leaves
     * the view unchanged.
     */
    public void startPulse(View view, float scale) {
        if (adDetail != null && adDetail.downloadAction.equals("1")) {
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, scale, 1.0F, scale, 1, 0.5F, 1, 0.5F);
            scaleAnimation.setDuration(500L);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            scaleAnimation.setRepeatCount(Animation.INFINITE);
            view.startAnimation(scaleAnimation);
        }
    }

    /**
     * A started set counts as active even during its start delay, while isRunning is still false.
     */
    public boolean isAnimatorActive(Animator animator) {
        return animator != null && (animator.isRunning() || animator.isStarted());
    }

    /**
     * Only the reward flag is saved, and onCreate reads it back under the same key.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("STATE_SUFFICE", rewardGranted);
    }

    @Override
    public void onStart() {
        super.onStart();
        foreground = true;
        videoPlayer.restart();
    }

    /**
     * Pauses playback while the page is hidden; onStart calls restart on the player when the page
     * is shown again.
     */
    @Override
    public void onStop() {
        super.onStop();
        foreground = false;
        videoPlayer.pause();
    }

    /**
     * Stops the poll loop in both places, the posted runnable and the request in flight.
     * schedulePoll also checks isDestroyed, so a late reply posts nothing. Then it cancels the
     * retry and hide tasks, releases the player and stops the tick timer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pollTask != null) {
            mainHandler.removeCallbacks(pollTask);
            pollTask = null;
        }
        if (pollCall != null) {
            pollCall.cancel();
            pollCall = null;
        }
        if (retryTask != null) {
            mainHandler.removeCallbacks(retryTask);
        }
        videoPlayer.release();
        ticker.stop();
        if (hideTask != null) {
            mainHandler.removeCallbacks(hideTask);
        }
    }

    /**
     * Back only closes an open emoji panel and its send bar; super is not called, so the page does
     * not finish from here.
     */
    @Override
    public void onBackPressed() {
        boolean consumed = false;
        if (emojiPanel.panelView.isShown()) {
            emojiPanel.hidePanel(false);
            consumed = true;
        }

        if (consumed) {
            sendMsgLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sent as page_type with the page-view event in onCreate.
     */
    public abstract String getPageType();

    /**
     * Layout set in onCreate; it must hold the ids that bindViews looks up.
     */
    public abstract int getLayoutResId();

    /**
     * Renders each chat message as one text row built from spans; flushCommentQueue adds rows to
     * its items.
     */
    public class CommentAdapter extends BaseItemBinder {

        public final LiveVideoPageActivity activity = LiveVideoPageActivity.this;

        public CommentAdapter() {
            super(R.layout.xlx_voice_layout_live_video_comment);
        }

        @Override
        public void convert(ItemHolder holder, Object itemObj) {
            LiveVideoDataInfo.ImListDTO item = (LiveVideoDataInfo.ImListDTO) itemObj;

            SpannableStringBuilder content = new SpannableStringBuilder();
            // Type 1 messages get a coloured nickname and a colon; every other type gets a padded
            // nickname badge with a fixed text size, followed by two spaces.
            if (item.getMsgType() == 1) {
                String nick = item.getNickname() + "：";
                SpannableString nickSpan = new SpannableString(nick);
                nickSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#74CDCF")), 0, nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.append(nickSpan);
            } else {
                String txtNick = String.format(" %s ", item.getNickname());
                TextHighlightSpan highlightSpan = new TextHighlightSpan(this, txtNick);
                SpannableString nickSpan = new SpannableString(txtNick);
                // Both spans stop one character short, leaving the trailing space unstyled; for "
                // ab ", four characters, indexes 0 to 2 are styled.
                nickSpan.setSpan(highlightSpan, 0, txtNick.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                nickSpan.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_10)), 0, txtNick.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.append(nickSpan);
                content.append("  ");
            }
            content.append(item.getMsg());
            holder.setText(R.id.xlx_voice_tv_comment, content);
        }
    }
}
