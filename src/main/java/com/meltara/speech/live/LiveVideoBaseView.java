/*
 * Full-screen base view for a live-video ad page. It inflates the subclass layout, plays video
 * through the injected IVideoPlayer, and shows a countdown that reports a reward once the elapsed
 * seconds pass rewardTime. startLive either reuses or fetches the over-page result. showOverPage
 * then binds the ad info, starts the page timer and fires the first live-data request; each
 * response, through LiveDataCallback, queues comments in pendingComments and posts the next poll.
 * Each timer tick moves at most one queued comment into the list and refreshes the countdown.
 * Playback errors replay with a growing delay, up to three times, before an error dialog appears,
 * and release stops polling and cancels the in-flight request.
 */
package com.meltara.speech.live;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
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
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.common.BaseItemBinder;
import com.meltara.speech.base.BaseLiveVideoActivity;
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
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceLoveLayout;

import app.net.CancelableCall;
import app.net.callback.ResultCallback;
import app.net.callback.SimpleHttpCallback;
import voice.sdk.core.live.BufferingTask;
import voice.sdk.core.live.NicknameTagSpan;
import voice.sdk.core.live.RewardCallback;
import voice.sdk.core.live.SlideInListener;
import app.net.api.Analytics;
import app.net.api.ApiClient;
import voice.sdk.core.request.OverPageRequest;
import app.speech.ui.ActivityRouter;
import app.speech.ui.AdShowReporter;
import app.speech.ui.CountdownTimer;
import app.speech.ui.DebouncedClickListener;
import app.speech.ui.ImageLoader;
import app.speech.ui.InputTouchListener;
import app.speech.ui.ToastUtils;
import app.speech.ui.WindowUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public abstract class LiveVideoBaseView extends FrameLayout {

    public static final int ZERO_VALUE = 0;
    // 活动
    public SingleAdDetailResult adData;
    public OverPageResult overPageResult;
    public EmojiInputPanel inputPanel;
    public BaseLiveVideoActivity context;
    // 视频播放
    public IVideoPlayer player;
    public TextureView playerView;
    public AspectRatioFrameLayout ratioFrame;
    // 直播间基础信息
    public RecyclerView commentList;
    public ImageView liveIcon;
    public TextView liveName;
    public TextView watchCount;
    //弹幕
    public CommentAdapter commentAdapter;
    /**
     * Comments fetched by polling but not yet shown. bindLiveInfo appends to it and pollComments
     * removes at most one per tick.
     */
    public Queue<LiveVideoDataInfo.ImListDTO> pendingComments = new LinkedList<>();

    // 底部面板布局
    public CountdownTimer pageController;
    public View rootLayout;
    public View commentLayout;
    public TextView commonWordsButton;
    public View sendLayout;
    public ViewGroup emojiContainer;
    public EditText inputEdit;
    public TextView sendButton;
    /**
     * True while the keyboard listener reports a height above zero; onBodyClick uses it to decide
     * whether a tap only closes the keyboard.
     */
    public boolean inputFocused = false;

    // 广告信息
    public ViewGroup adInfoLayout;
    public TextView sendHint;

    // 点赞
    public XlxVoiceLoveLayout loveLayout;
    public TextView loveNumber;
    /**
     * Sent as maxMsgId with every live-data request and replaced by the first message id of each
     * non-empty response; it stays "0" until a message arrives.
     */
    public String maxMsgId = "0";
    /**
     * Running count of like taps from onBodyClick, which passes each new value to onCommentCount.
     */
    public int loveCount = 0;

    // 顶层快捷操作
    public TextView countDown;
    public View dividerLine;
    public View closeButton;

    // 标签
    public ViewGroup tagLayout;

    // 状态
    public long rewardTime;  //奖励时间
    /**
     * Copied from the activity's lastTime in startLive; divided by 1000 and added to the player
     * position divided by 1000, it gives the elapsed seconds compared with rewardTime.
     */
    public long rewardBase = 0;  //已观看时间
    public View bufferingLayout;
    /**
     * Set by release and cleared by startLive; while it is true, requestMessages and showOverPage
     * send no live-data request.
     */
    public boolean released = false;

    // 异步任务
    public AnimatorSet slideAnimator;
    /**
     * Main-looper handler for every delayed task here: the buffering check, message polls, the
     * hide task, replays and the close-button reveal.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable hideTask;
    public Runnable pollTask;
    public Runnable bufferingTask;

    /**
     * Created once by showPlayError and reused; while it is showing, playEnd goes straight to the
     * dialog instead of replaying.
     */
    public MicPermissionDialog errorDialog;
    public Runnable replayTask;
    /**
     * Automatic replays since the last manual retry. scheduleReplay increments it and scales its
     * delay by it, and once it reaches 3, playEnd shows the error dialog.
     */
    public int errorRetryCount;
    /**
     * Written by LiveDataCallback after each poll response. It becomes false when a poll fails
     * with an IOException cause, so the next playEnd shows the error dialog rather than replaying.
     */
    public boolean canRetry = true;

    // 轮询
    public long lastPollTime;
    /**
     * Kept so release can cancel the live-data call in flight.
     */
    public CancelableCall<HttpResponse<LiveVideoDataInfo>> liveRequest;
    /**
     * Delay in milliseconds before the next message poll; replaced by the server value from the
     * over-page result and from each successful poll response.
     */
    public int pollIntervalMs = 1000;

    /**
     * Remembered so replay can seek back to the same point after a playback error.
     */
    public int startPosition = 0;

    /**
     * Sent as page_type in the landing_page_view event that the constructor tracks.
     */
    public abstract String getPageType();

    /**
     * Called from the base constructor before subclass field initialisers run, so its result
     * cannot depend on subclass fields.
     */
    public abstract int getLayoutId();

    public LiveVideoBaseView(@NonNull BaseLiveVideoActivity context,
                             @Nullable AttributeSet attrs,
                             IVideoPlayer mediaPlayer,
                             CountdownTimer pageTimer) {
        this(context, null, 0, mediaPlayer, pageTimer);
    }

    public LiveVideoBaseView(@NonNull BaseLiveVideoActivity context,
                             IVideoPlayer mediaPlayer,
                             CountdownTimer pageTimer) {
        this(context, null, mediaPlayer, pageTimer);
    }

    /**
     * Runs findViews, initEmojiPanel and bindListeners in that order. initEmojiPanel needs
     * emojiContainer and inputEdit from findViews, and bindListeners wires handlers that read
     * inputPanel.
     */
    public LiveVideoBaseView(@NonNull BaseLiveVideoActivity context,
                             @Nullable AttributeSet attrs,
                             int defStyleAttr,
                             IVideoPlayer mediaPlayer,
                             CountdownTimer pageTimerTask) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        player = mediaPlayer;
        pageController = pageTimerTask;

        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        findViews();              // 初始化控件
        initEmojiPanel();         // 初始化表情面板
        bindListeners();          // 绑定交互事件

        commentAdapter = new CommentAdapter();
        commentList.setAdapter(commentAdapter);

        // One page-view event is tracked per constructed view, tagged with this subclass's page
        // type.
        Map<String, Object> properties = new HashMap<>();
        properties.put("type", "11");
        properties.put("landing_type", 0);
        properties.put("page_type", getPageType());

        Analytics.trackWithParams("landing_page_view", properties);
    }


    /**
     * The two emoji click handlers set here read inputPanel only when clicked, so it is fine that
     * initEmojiPanel assigns it afterwards.
     */
    public void findViews() {
        playerView = findViewById(R.id.xlx_voice_player_view);
        ratioFrame = findViewById(R.id.xlx_voice_ratio_frame);

        commentList = findViewById(R.id.xlx_voice_rv_comment);
        liveIcon = findViewById(R.id.xlx_voice_iv_live_icon);
        liveName = findViewById(R.id.xlx_voice_tv_live_name);
        watchCount = findViewById(R.id.xlx_voice_tv_watch_count);

        rootLayout = findViewById(R.id.root_layout);
        commentLayout = findViewById(R.id.xlx_voice_layout_comment);
        commonWordsButton =  findViewById(R.id.xlx_voice_tv_common_words);
        sendLayout = findViewById(R.id.xlx_voice_layout_send_msg);
        inputEdit = findViewById(R.id.xlx_voice_edt_send_msg);
        sendButton = findViewById(R.id.xlx_voice_tv_send);
        adInfoLayout =  findViewById(R.id.xlx_voice_layout_ad_info);

        sendHint = findViewById(R.id.xlx_voice_tv_send_msg_hint);
        loveLayout = findViewById(R.id.xlx_voice_love_view);
        loveNumber = findViewById(R.id.xlx_voice_tv_love_number);

        countDown = findViewById(R.id.xlx_voice_tv_count_down);
        dividerLine = findViewById(R.id.xlx_voice_divider_line);
        closeButton = findViewById(R.id.xlx_voice_iv_close);
        tagLayout =  findViewById(R.id.xlx_voice_layout_tag);
        bufferingLayout = findViewById(R.id.xlx_voice_layout_buffing);
        emojiContainer = findViewById(R.id.xlx_voice_layout_emoji_container);

        // Unlike the plain emoji button below, this one also reveals the send bar before opening
        // the panel.
        findViewById(R.id.xlx_voice_iv_send_emoji).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                sendLayout.setVisibility(View.VISIBLE);
                inputPanel.showPanel();
            }
        });

        findViewById(R.id.xlx_voice_iv_emoji).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                inputPanel.showPanel();
            }
        });
    }

    /**
     * 配置{@link EmojiInputPanel} 用于显示表情输入面板
     */
    public void initEmojiPanel() {
        // The new panel is inflated into emojiContainer and given the shared input field and
        // placeholder anchor; the field's touch listener is built with this same panel instance.
        EmojiInputPanel panel = new EmojiInputPanel(context).inflateEmojiPanel(emojiContainer);

        panel.inputEdit = inputEdit;
        inputEdit.setOnTouchListener(new InputTouchListener(panel));

        panel.anchorView = findViewById(R.id.xlx_voice_placeholder);

        inputPanel = panel;
    }

    /**
     * Rebinds the player to this page's texture view and ratio frame, restarts it at position and
     * installs a fresh listener, so replay can call it again after an error.
     */
    public void setupPlayer(int position) {
        startPosition = position;

        player.setVideoTextureView(playerView);
        player.attachRatioFrameLayout(ratioFrame);
        player.restart();
        player.seekToDefaultPosition(position);
        player.setAudioListener(new IVideoListener() {

            @Override
            public void playReady() {
                // 视频准备完成，取消缓冲任务并隐藏缓冲布局
                if (bufferingTask != null) {
                    handler.removeCallbacks(bufferingTask);
                    bufferingTask = null;
                }
                bufferingLayout.setVisibility(GONE);
            }

            @Override
            public void onPlayBuffering() {
                // 缓冲时延迟执行缓冲任务
                if (bufferingTask != null) {
                    // Replacing the pending task rather than adding another keeps at most one
                    // buffering check queued.
                    handler.removeCallbacks(bufferingTask);
                }
                bufferingTask = new BufferingTask(LiveVideoBaseView.this);
                // The buffering task runs only if 800 ms pass without playReady or playEnd
                // removing it, so a stall shorter than that never runs it.
                handler.postDelayed(bufferingTask, 800);
            }

            @Override
            public void playEnd(int errorCode) {
                // 播放结束或失败
                dividerLine.setVisibility(VISIBLE);
                closeButton.setVisibility(VISIBLE);

                if (bufferingTask != null) {
                    handler.removeCallbacks(bufferingTask);
                    bufferingTask = null;
                }
                bufferingLayout.setVisibility(GONE);

                // 根据错误码、弹窗状态和重试次数判断是否能重试
                if (!canRetry || errorCode == 2001 || errorCode == 2002
                        || (errorDialog != null && errorDialog.isShowing())
                        || errorRetryCount >= 3) {
                    // This is reached when a poll failed with a network cause, when the code is
                    // 2001 or 2002, when the error dialog is already open, or when three automatic
                    // replays have run; otherwise the video is replayed after a delay.
                    showPlayError();
                } else {
                    scheduleReplay();
                }
            }
        });
    }

    /**
     * This is the keyboard listener callback. When the keyboard closes, the send bar stays visible
     * only if the emoji panel is open, so switching from keyboard to panel keeps the input field
     * on screen.
     */
    public final void setInputActive(int keyboardHeight) {
        inputFocused = keyboardHeight > 0;
        if (inputFocused)
            sendLayout.setVisibility(VISIBLE);
        else if (!inputPanel.panelView.isShown())
            //当前未开启自己的表情面板，才隐藏Edit
            sendLayout.setVisibility(INVISIBLE);
    }

    public final void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        }
    }

    /**
     * All tag views are removed before adding new ones, so repeated calls do not duplicate tags.
     * getAdTags is iterated directly, so it must not be null.
     */
    public void bindAdInfo(OverPageResult result) {
        ImageLoader.getInstance().loadImage(context, result.getSponsorLogo(), liveIcon);
        liveName.setText(result.getAdName());
        sendHint.setText(result.getChetTip());

        List<OverPageResult.AdTagDTO> adTags = result.getAdTags();
        tagLayout.removeAllViews();

        for (OverPageResult.AdTagDTO adTagDTO : adTags) {
            View tagView = LayoutInflater.from(context).inflate(R.layout.xlx_voice_layout_live_video_tag, tagLayout, false);
            ImageLoader.getInstance().loadImage(context, adTagDTO.getIcon(), tagView.findViewById(R.id.xlx_voice_iv_tag_icon));
            ((TextView) tagView.findViewById(R.id.xlx_voice_tv_tag)).setText(adTagDTO.getText());
            tagLayout.addView(tagView);
        }
    }

    /**
     * Runs only when adData's downloadAction is "1". The view grows from 1 to scale about its
     * centre in 500 ms, then shrinks back, repeating forever; for example, a scale of 1.1 gives a
     * 10% pulse.
     */
    public void startPulse(View view, float scale) {
        if (adData != null && adData.downloadAction.equals("1")) {
            ScaleAnimation pulseAnimation = new ScaleAnimation(
                    1.0f, scale,  // 从原始大小放大 * 倍
                    1.0f, scale,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            );
            pulseAnimation.setDuration(500);  // 动画持续时间
            pulseAnimation.setRepeatMode(Animation.REVERSE); // 来回变化
            pulseAnimation.setRepeatCount(Animation.INFINITE); // 无限重复
            view.startAnimation(pulseAnimation);
        }
    }

    /**
     * Does nothing here; it receives the new like count from onBodyClick when loveNumber exists.
     */
    public void onCommentCount(int count) {

    }

    /**
     * Shared by the send button and the keyboard send action. Empty text is dropped before any
     * tracking or request is made.
     */
    public final void sendComment() {
        String content = inputEdit.getText().toString();

        if (TextUtils.isEmpty(content)) {
            return;
        }

        Analytics.trackWithParams("live_published_click", Collections.singletonMap("content", content));
        sendMessage(inputEdit.getText().toString());
        inputEdit.setText("");
    }

    /**
     * Posts without waiting for the reply and closes the panel, send bar and keyboard at once;
     * only a failure is reported, by toast. Nothing is added to the local list here, so the
     * comment shows only if a later poll returns it. adData must already be set.
     */
    public final void sendMessage(String content) {
        ApiClient.SingletonHolder.INSTANCE.postComment(adData.adId, content, getNickname())
                .enqueue(new SimpleHttpCallback<Object>() {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        ToastUtils.showToast(e.message);
                    }
                });

        // 关闭表情面板与键盘
        inputPanel.hidePanel(false);
        sendLayout.setVisibility(View.GONE);
        hideKeyboard();
    }

    /**
     * For example, with rewardSeconds 30, lastTime 12000 and a player position of 5000, the
     * countdown starts at 12 + 5 = 17 s and shows "13s后领奖". The over-page result is then shown
     * from cache, or fetched if absent.
     */
    public void startLive(int rewardSeconds) {
        released = false;
        // 设置奖励时间
        rewardTime = rewardSeconds;
        // 初始化倒计时
        rewardBase = context.lastTime;
        updateCountdown(rewardBase / 1000 + player.getCurrentPosition() / 1000);

        RotateAnimation animation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(600);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        View image = findViewById(R.id.xlx_voice_iv_buffering);
        image.startAnimation(animation);
        rewardBase = context.lastTime;
        if (overPageResult != null) {
            showOverPage(overPageResult);
        } else {
            loadOverPage();
        }
    }

    /**
     * On success the result is cached and its poll interval adopted before showOverPage runs. On
     * failure a dialog offers quit or reload, and reload calls this method again.
     */
    public final void loadOverPage() {
        new OverPageRequest().request(adData.logId, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                OverPageResult data = (OverPageResult) result;
                overPageResult = data;
                pollIntervalMs = overPageResult.getImPollMilliseconds();
                showOverPage(overPageResult);
            }

            @Override
            public void onError(ApiException e) {
                ToastUtils.showToastIf(e.message, false);
                showLoadError();
            }
        });

    }

    /**
     * Runs once data is available. It binds the ad info, starts the page timer whose ticks drain
     * comments, and fires the first live-data request; later requests chain through
     * LiveDataCallback. It also schedules the close button unless showClose is 1, and loads the
     * emoji list split on single spaces.
     */
    public void showOverPage(OverPageResult data) {
        // 绑定基础信息
        bindAdInfo(data);
        // 启动轮询
        postPlaybackCheck();
        // 拉取评论
        if (!released) {
            ApiClient client = ApiClient.SingletonHolder.INSTANCE;
            HashMap params = new HashMap<>();
            params.put("adId", adData.adId);
            params.put("maxMsgId", this.maxMsgId);
            (liveRequest = client.service.getLiveData(client.buildBody(params))).enqueue(new LiveDataCallback(this));
        }
        // 控制关闭按钮显示逻辑
        if (data.getShowClose() != 1) {
            // The delay is closeShowTime in seconds; for example, 5 becomes 5000 ms, and the long
            // literal keeps the multiplication in long arithmetic.
            handler.postDelayed(this::showCloseControls, data.getCloseShowTime() * 1000L);
        }

        //初始化表情列表
        inputPanel.setEmojiList(Arrays.asList(data.getEmojiList().split(" ")));
    }

    public final void showCloseControls() {
        dividerLine.setVisibility(VISIBLE);
        closeButton.setVisibility(VISIBLE);
    }

    /**
     * LiveDataCallback calls this after every response, success or error, so polls form a chain:
     * request, response, delay, next request.
     */
    public final void scheduleMessagePoll() {
        pollTask = this::requestMessages;
        handler.postDelayed(pollTask, pollIntervalMs);
    }

    /**
     * Returns without a request once released, which ends the poll chain.
     */
    public final void requestMessages() {
        if (released) return;
        ApiClient client = ApiClient.SingletonHolder.INSTANCE;
        HashMap params = new HashMap<>();
        params.put("adId", adData.adId);
        params.put("maxMsgId", maxMsgId);
        liveRequest = client.service.getLiveData(client.buildBody(params));
        liveRequest.enqueue(new LiveDataCallback(this));
    }

    public boolean isAnimating(Animator animator) {
        return animator != null && (animator.isRunning() || animator.isStarted());
    }

    /**
     * The view slides in from one width to the left over 800 ms, stays 3000 ms, then fades out in
     * 200 ms, and the started set is returned.
     */
    public AnimatorSet slideInAndFade(View view) {
        view.setAlpha(1f);
        AnimatorSet slideAnimator = new AnimatorSet();

        // 滑动动画：从左滑入
        ObjectAnimator slide = ObjectAnimator.ofFloat(view, "translationX", -1 * view.getWidth(), 0f);
        slide.setDuration(800);

        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        fadeOut.setDuration(200);

        fadeOut.setStartDelay(3000);

        slideAnimator.playSequentially(slide, fadeOut);
        slideAnimator.start();

        return slideAnimator;
    }

    /**
     * If a slide is running or the view is already fully opaque, only the hide timer restarts, so
     * repeated calls keep the view up instead of replaying the slide. Otherwise the view slides in
     * over 800 ms with SlideInListener attached.
     */
    public void slideInView(View view, boolean isLeft) {
        if (isAnimating(slideAnimator) || view.getAlpha() == 1f) {
            // 如果还在动画或已经显示，就只刷新隐藏任务
            scheduleHide(view, isLeft);
            return;
        }
        view.setAlpha(1f);

        slideAnimator = new AnimatorSet();

        // 从左侧滑入（或从右侧）
        float from = isLeft ? -1 * view.getWidth() : 1 * view.getWidth();
        ObjectAnimator slide = ObjectAnimator.ofFloat(view, "translationX", from, 0f);
        slide.setDuration(800);

        slideAnimator.playSequentially(slide);
        slideAnimator.addListener(new SlideInListener(this, view, isLeft));
        slideAnimator.start();
    }

    /**
     * Keeps at most one pending hide; each call restarts the 3000 ms wait.
     */
    public final void scheduleHide(View view, boolean isLeft) {
        if (hideTask != null) {
            handler.removeCallbacks(hideTask);
        }
        hideTask = () -> hideView(isLeft, view);
        handler.postDelayed(hideTask, 3000);
    }

    /**
     * Left-side views only fade out, in 200 ms. Right-side views fade and slide one width to the
     * right together, over 400 ms.
     */
    private void hideView(boolean isLeft, View view) {
        long startDelay = 200;
        // Cleared first so that scheduleHide and release find no pending task once it has run.
        hideTask = null;

        if (isLeft) {
            // 淡出
            view.animate()
                    .alpha(0f)
                    .setDuration(startDelay)
                    .start();
        } else {
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
            ObjectAnimator translateRight = ObjectAnimator.ofFloat(view, "translationX", 0f, view.getWidth());

            AnimatorSet hideSet = new AnimatorSet();
            hideSet.setDuration(400);
            hideSet.playTogether(fadeOut, translateRight);
            hideSet.start();
        }
    }

    /**
     * Once currentSeconds exceeds rewardTime, the reward is reported only while the activity's
     * isLoaded is false, and isLoaded is then set, so the report is sent once per activity. For
     * example, with rewardTime 30 it shows "0s后领奖" at 30 s and switches to "已获得奖励" at 31 s.
     */
    public void updateCountdown(long currentSeconds) {
        if (currentSeconds > rewardTime) {
            if (!context.isLoaded) {
                ApiClient client = ApiClient.SingletonHolder.INSTANCE;
                client.service.reportReward(client.buildBody(Collections.singletonMap("logId", adData.logId))).enqueue(new RewardCallback(this));
            }
            countDown.setText("已获得奖励");
            context.isLoaded = true;
            dividerLine.setVisibility(VISIBLE);
            closeButton.setVisibility(VISIBLE);
        } else {
            countDown.setText(String.format("%ss后领奖",rewardTime - currentSeconds));
        }
    }

    /**
     * Hands onPollTick to the shared page timer; each tick it delivers drains comments and updates
     * the countdown.
     */
    public final void postPlaybackCheck() {
        pageController.start(this::onPollTick);
    }

    private void onPollTick() {
        // 处理弹幕动画和逻辑
        pollComments();
    }

    /**
     * Shows at most one queued comment per tick, and only when more than 3 are waiting or over 700
     * ms have passed since the last check. For example, with 5 queued, one is shown on each tick
     * regardless of time until 3 remain, then the 700 ms pacing applies.
     */
    public void pollComments() {
        long now = SystemClock.elapsedRealtime();

        // 如果待处理评论超过阈值，或距离上次展示已经超过一段时间，则展示
        if (pendingComments.size() > 3 || now - lastPollTime > 700) {
            LiveVideoDataInfo.ImListDTO next = pendingComments.poll();
            if (next != null) {
                // 待展示队列少于3条时通知插入，否则整体刷新
                boolean shouldAnimate = pendingComments.size() < 3;
                commentAdapter.items.add(next);
                if (shouldAnimate) {
                    commentAdapter.notifyItemInserted(commentAdapter.items.size() - 1);
                } else {
                    commentAdapter.notifyDataSetChanged();
                }
                commentList.scrollToPosition(commentAdapter.items.size() - 1);
            }

            // Updated even when the queue was empty, so the 700 ms gap counts from the last check
            // rather than from the last shown comment.
            lastPollTime = SystemClock.elapsedRealtime();
        }

        // 更新倒计时或进度
        if (!context.isLoaded) {
            // Skipped once the reward is claimed, so updateCountdown no longer runs on each tick.
            updateCountdown(rewardBase / 1000 + player.getCurrentPosition() / 1000);
        }
    }

    /**
     * Renders each ImListDTO as one styled line. Type 1 messages get a coloured "nickname："
     * prefix; others get the nickname as a tag span at a smaller size, followed by two spaces, and
     * then the message in both cases.
     */
    public class CommentAdapter extends BaseItemBinder {
        public CommentAdapter() {
            super(R.layout.xlx_voice_layout_live_video_comment);
        }

        @Override
        public void convert(ItemHolder holder, Object item) {
            LiveVideoDataInfo.ImListDTO comment = (LiveVideoDataInfo.ImListDTO) item;

            SpannableStringBuilder content;

            if (comment.getMsgType() == 1) {
                String prefix = comment.getNickname() + "：";
                content = new SpannableStringBuilder();
                SpannableString nicknameSpan = new SpannableString(prefix);
                nicknameSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#74CDCF")), 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.append(nicknameSpan);
            } else {
                // The padded form " name " leaves space on both sides. Both spans stop one
                // character short, so the trailing space stays unstyled.
                String nickname = String.format(" %s ", comment.getNickname());
                SpannableString nicknameSpan = new SpannableString(nickname);
                NicknameTagSpan tagSpan = new NicknameTagSpan(this, nickname);
                nicknameSpan.setSpan(tagSpan, 0, nickname.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                nicknameSpan.setSpan(new AbsoluteSizeSpan(LiveVideoBaseView.this.getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_10)), 0, nickname.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                content = new SpannableStringBuilder();
                content.append(nicknameSpan);
                content.append("  ");
            }

            content.append(comment.getMsg());
            holder.setText(R.id.xlx_voice_tv_comment, content);
        }
    }

    public void bindListeners() {
        sendHint.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                WindowUtils.showKeyboard(context, inputEdit);
                Analytics.track("live_comment_click");
            }
        });

        rootLayout.setOnClickListener(this::onBodyClick);

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                sendButton.setBackgroundResource(
                        TextUtils.isEmpty(s)
                                ? R.drawable.xlx_voice_live_video_send_normal_bg
                                : R.drawable.xlx_voice_live_video_send_bg
                );
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        sendButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                sendComment();
            }
        });

        commonWordsButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Analytics.track("live_phrases_click");
                // Without a cached over-page result, the tap only starts loading it, so the phrase
                // popup needs another tap once loading succeeds.
                if(overPageResult == null){
                    loadOverPage();
                } else {
                    PhrasePopup popup = new PhrasePopup(context);
                    popup.onPhraseSelected = content -> sendMessage(content);
                    List<String> commonWords = overPageResult.getCommonWords();
                    PhrasePopup.PhraseAdapter adapter = popup.adapter;
                    // A null phrase list clears the adapter's previous items; otherwise the
                    // returned list itself becomes the adapter's items.
                    if (commonWords == null) {
                        adapter.items.clear();
                    } else {
                        adapter.items = commonWords;
                    }
                    adapter.notifyDataSetChanged();
                    popup.showAtLocation(LiveVideoBaseView.this, Gravity.BOTTOM, 0, 0);
                }
            }
        });

        // Keyboard height changes drive setInputActive, which shows or hides the send bar.
        WindowUtils.listenKeyboard(context, this::setInputActive);

        closeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Analytics.track("live_quit_click");
                ActivityRouter.ClickAction.listener.onClose();
            }
        });

        inputEdit.setOnEditorActionListener(this::onEditorAction);
    }

    /**
     * Consumes only the IME send action; returning false lets other actions keep their default
     * handling.
     */
    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendComment();
            return true;
        }
        return false;
    }

    /**
     * A tap on the page body first closes the keyboard, otherwise the emoji panel, and counts as a
     * like only when neither is open.
     */
    public final void onBodyClick(View v) {
        if (inputFocused) {
            // 输入框失焦、关键盘
            hideKeyboard();
        } else if (inputPanel.panelView.isShown()) {
            // 表情面板显示、关闭面板
            inputPanel.hidePanel(false);
            sendLayout.setVisibility(View.GONE);
        } else {
            // 一般情况
            if (loveLayout != null) {
                loveLayout.addLove();
                int count = ++loveCount;
                if (loveNumber != null) {
                    onCommentCount(count);
                }
            }
        }
    }

    /**
     * A new dialog is built each time. Reload dismisses it after calling loadOverPage, whose own
     * failure opens a fresh one.
     */
    public final void showLoadError() {
        MicPermissionDialog dialog = new MicPermissionDialog(context);
        TextView titleView = dialog.titleText;
        if (titleView != null) {
            titleView.setText("加载失败");
        }
        TextView contentView = dialog.contentText;
        if (contentView != null) {
            contentView.setText("直播间数据加载失败，请检查网络连接状态");
        }
        TextView leftButton = dialog.cancelText;
        if (leftButton != null) {
            leftButton.setText("退出");
        }
        dialog.cancelListener = dialog1 -> quitLive(dialog, dialog1);
        TextView rightButton = dialog.confirmText;
        if (rightButton != null) {
            rightButton.setText("重新加载");
        }
        dialog.confirmListener = dialog1 -> retryLoad(dialog, dialog1);
        dialog.show();
    }

    /**
     * Dismisses the first dialog given, then asks the router's close listener to leave the page.
     */
    public static void quitLive(MicPermissionDialog dialog, MicPermissionDialog dialog2) {
        dialog.dismiss();
        ActivityRouter.ClickAction.listener.onClose();
    }

    private void retryLoad(MicPermissionDialog dialog, MicPermissionDialog another){
        loadOverPage();
        dialog.dismiss();
    }

    /**
     * The same dialog instance has its texts and listeners reset on every call; while it is
     * showing, playEnd does not replay automatically.
     */
    public final void showPlayError() {
        if (errorDialog == null) errorDialog = new MicPermissionDialog(context);
        TextView titleView = errorDialog.titleText;
        if (titleView != null) {
            titleView.setText("播放失败");
        }
        TextView contentView = errorDialog.contentText;
        if (contentView != null) {
            contentView.setText("直播加载失败，请检查网络连接状态");
        }
        TextView leftButton = errorDialog.cancelText;
        if (leftButton != null) {
            leftButton.setText("退出");
        }
        TextView rightButton = errorDialog.confirmText;
        if (rightButton != null) {
            rightButton.setText("重试");
        }
        errorDialog.cancelListener = this::onQuitClick;
        errorDialog.confirmListener = this::onRetryClick;
        errorDialog.show();
    }

    public final void onQuitClick(MicPermissionDialog dialog) {
        dialog.dismiss();
        Analytics.track("live_quit_click");
        ActivityRouter.ClickAction.listener.onClose();
    }

    /**
     * Resetting the counter before scheduleReplay gives a manual retry the 100 ms delay and three
     * fresh automatic attempts.
     */
    private void onRetryClick(MicPermissionDialog dialog) {
        dialog.dismiss();
        errorRetryCount = 0;
        scheduleReplay();
    }

    /**
     * The delay grows with the attempt count, 100 ms, then 200, then 300, and any replay still
     * pending is replaced.
     */
    public void scheduleReplay() {
        errorRetryCount++;
        if (replayTask != null) {
            handler.removeCallbacks(replayTask);
        }
        replayTask = this::replay;
        handler.postDelayed(replayTask, errorRetryCount * 100L);
    }

    /**
     * Reinstalls the player at startPosition, which also attaches a fresh listener.
     */
    public final void replay() {
        setupPlayer(startPosition);
    }

    /**
     * released is set first so callbacks arriving later skip their requests. The replay and hide
     * runnables are removed from the handler, while their fields keep their values; startLive
     * clears released when the view is reused.
     */
    public void release() {
        released = true;

        // 移除消息轮询任务
        if (pollTask != null) {
            handler.removeCallbacks(pollTask);
            pollTask = null;
        }

        // 取消正在进行的直播间请求
        if (liveRequest != null) {
            liveRequest.cancel();
            liveRequest = null;
        }

        if (replayTask != null) {
            handler.removeCallbacks(replayTask);
        }

        if (hideTask != null) {
            handler.removeCallbacks(hideTask);
        }
    }

    /**
     * When the list is non-empty, the first entry's id becomes maxMsgId and the list is reversed
     * in place before queueing. For example, ids 9, 8, 7 set maxMsgId to 9 and queue 7, 8, 9. A
     * null or empty list leaves both unchanged.
     */
    public void bindLiveInfo(LiveVideoDataInfo data) {
        watchCount.setText(String.format("%d人观看", data.getNumMap().getUserNum()));

        List<LiveVideoDataInfo.ImListDTO> imList = data.getImList();
        if (imList != null && !imList.isEmpty()) {
            maxMsgId = imList.get(0).getMsgId();
            Collections.reverse(imList);
            pendingComments.addAll(imList);
        }
    }

    /**
     * Stores and returns the flag; LiveDataCallback calls it after every poll response.
     */
    public static boolean setCanRetry(LiveVideoBaseView view, boolean canRetry) {
        view.canRetry = canRetry;
        return canRetry;
    }

    /** Called when the page comes on screen, before its player is set up. */
    public void onPageStart() {
    }

    /**
     * Must be called before startLive, sendMessage or polling, which all read adData fields; the
     * show report is sent only when adData is not null.
     */
    public void setAdData(SingleAdDetailResult adData, OverPageResult overPageResult) {
        this.adData = adData;
        this.overPageResult = overPageResult;
        //广告上报
        if (adData != null) {
            AdShowReporter.reportAdShowSuccess(adData.advertType + "", adData.taskType + "", "ad_page");
        }
    }

    /**
     * Falls back to an empty nickname when the voice manager has no ad slot.
     */
    public String getNickname(){
        AdSlot adSlot = SpeechVoiceManager.getVoiceManager().getAdSlot();
        return  adSlot != null ? adSlot.getNickname() : "";
    }
}
