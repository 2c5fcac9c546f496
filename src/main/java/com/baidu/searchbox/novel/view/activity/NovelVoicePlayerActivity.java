/*
 * Builds and drives the full-screen listening page for a book being read aloud. onCreate sets up
 * the window, binds views through findView (which also registers this activity as click listener),
 * applies theme colours, creates a VoicePlayerPresenterImpl from the intent, and wraps the play
 * panel in a DragViewLayout. The presenter pushes state back through the ReaderPlayerView setters,
 * and onClick forwards taps to presenter methods. State shared with other code lives in the
 * NovelPlayerManager singleton (playerView, dragging) and in VoiceTimerState.timerText. The order
 * setLayout, bindViews, applyTheme, initPresenter, initDragLayout matters because each step reads
 * what the one before it prepared.
 */
package com.baidu.searchbox.novel.view.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.lottie.LottieAnimationView;
import com.baidu.searchbox.novel.reader.tts.view.BlurSimpleDraweeView;
import com.baidu.searchbox.novel.reader.tts.view.DragViewLayout;
import com.baidu.searchbox.novel.reader.tts.view.GlobalTtsReadCurrentPositionView;
import com.baidu.searchbox.novel.reader.tts.view.ScrollDragView;
import com.baidu.searchbox.novel.reader.tts.view.SeekBarTipView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.noveladapter.ui.NovelSelectorImageButton;
import com.example.novelaarmerge.R;

import java.util.ArrayList;

import vendor.core.novel.data.BookInfo;
import vendor.core.novel.business.player.state.PlayState;
import platform.novel.app.ui.base.activity.BaseNovelActivity;
import sdk.core.novel.common.util.book.NovelBookManager;
import sdk.core.novel.common.util.ui.ClickUtils;
import novel.newact.ThemeBackgroundHelper;
import ixvetro.core.novel.util.NovelUtils;
import sdk.novel.core.skin.night.NightModeUtils;
import sdk.core.novel.reader.activity.listener.BackLayoutGlobalLayoutListener;
import sdk.core.novel.reader.activity.listener.HidePlayerAnimatorListener;
import sdk.core.novel.reader.activity.listener.SeekBarDragTouchListener;
import app.novel.ui.color.ColorUtil;
import app.novel.core.module.ui.common.ScreenHelper;
import app.novel.core.module.tts.voice.FloatMenuManager;
import app.novel.core.module.tts.voice.NovelPlayerManager;
import app.novel.tts.control.ReaderMessenger;
import app.novel.tts.control.player.TtsPlayer;
import sdk.core.novel.reader.tts.player.presenter.VoicePlayerPresenter;
import sdk.core.novel.reader.tts.player.presenter.impl.BookLoadCallback;
import sdk.core.novel.reader.tts.player.presenter.impl.VoicePlayerPresenterImpl;
import sdk.core.novel.reader.tts.player.timer.state.VoiceTimerState;
import app.novel.core.module.tts.voice.view.ReaderPlayerView;
import app.novel.core.platform.engine.TtsEngine;
import sdk.core.novel.utils.NovelUtility;
import support.anim.interp.bezier.BezierInterpolators;

/**
 * 语音播放页面
 */
public class NovelVoicePlayerActivity extends BaseNovelActivity implements View.OnClickListener,
        ReaderPlayerView {
    /**
     * View fields stay null until bindViews runs after setContentView. findView returns null for
     * an id the layout lacks, which is why most setters below check for null first.
     */
    public BlurSimpleDraweeView blurBackground;
    public NovelSelectorImageButton backButton;
    public LinearLayout backLayout;

    public TextView chapterNameView;
    public TextView bookNameView;
    public NovelContainerImageView bookCoverView;
    public TextView textContentButton;

    public NovelSelectorImageButton catalogButton;
    public NovelSelectorImageButton timbreButton;
    public NovelSelectorImageButton speedButton;
    public NovelSelectorImageButton bookshelfButton;

    public RelativeLayout catalogLayout;
    public RelativeLayout timbreLayout;
    public RelativeLayout speedLayout;
    public RelativeLayout bookshelfLayout;

    public TextView catalogLabel;
    public TextView timbreLabel;
    public TextView speedLabel;
    public TextView bookshelfLabel;

    public RelativeLayout seekBarContainer;
    /**
     * 当前进度时长
     **/
    public TextView currentTimeView;
    /**
     * 总时长
     **/
    public TextView totalTimeView;
    /**
     * 进度条
     **/
    public SeekBar seekBar;
    public SeekBarTipView seekBarTip;

    /**
     * Shows either a Lottie animation (playStateChangeAnimation) or a static drawable
     * (updatePlayState); both paths call clearAnimation first.
     */
    public LottieAnimationView playButton;
    public NovelSelectorImageButton previousButton;
    public NovelSelectorImageButton nextButton;
    public NovelSelectorImageButton bookCityButton;
    public NovelSelectorImageButton timerButton;
    public RelativeLayout openVipLayout;
    public TextView timerLabel;
    public TextView bookCityLabel;
    public TextView openVipButton;
    public TextView openVipInfoView;

    public FrameLayout rootContainer;
    public RelativeLayout playContainer;
    /**
     * After initPresenter, presenter and sharedPresenter point to the same instance. onClick reads
     * presenter, while the lifecycle methods read sharedPresenter.
     */
    public VoicePlayerPresenter presenter;

    public DragViewLayout dragViewLayout;
    /**
     * 记录页面是否以全屏方式显示
     **/
    public boolean isFullScreen;

    /**
     * Clicking it asks the presenter to jump to the current position and then slides the view out;
     * showCurrentPosition makes it reappear.
     */
    public GlobalTtsReadCurrentPositionView positionView;
    public VoicePlayerPresenter sharedPresenter;

    /**
     * Must run after setLayout. The boolean passed to findView decides whether a view gets this
     * activity as its click listener. Labels and containers pass false, so only the views tested
     * in onClick deliver taps.
     */
    public final void bindViews() {
        blurBackground = findView(R.id.novel_voice_bdv_root_bg, false);
        backButton = findView(R.id.novel_voice_iv_back, true);
        backLayout = findView(R.id.novel_voice_ll_back, false);
        chapterNameView = findView(R.id.novel_voice_tv_chapter_name, true);
        bookNameView = findView(R.id.novel_voice_tv_book_name, true);
        bookCoverView = findView(R.id.novel_voice_sdv_book, true);
        textContentButton = findView(R.id.novel_voice_tv_text_content, true);

        catalogButton = findView(R.id.novel_voice_sib_catalog, true);
        catalogLayout = findView(R.id.novel_voice_rl_catalog, true);
        timbreButton = findView(R.id.novel_voice_sib_timbre, true);
        timbreLayout = findView(R.id.novel_voice_rl_timbre, true);
        speedButton = findView(R.id.novel_voice_sib_speed, true);
        speedLayout = findView(R.id.novel_voice_rl_speed, true);
        bookshelfButton = findView(R.id.novel_voice_sib_bookshelf, true);
        bookshelfLayout = findView(R.id.novel_voice_rl_bookshelf, true);
        catalogLabel = findView(R.id.novel_voice_tv_catalog, false);
        timbreLabel = findView(R.id.novel_voice_tv_timbre, false);
        speedLabel = findView(R.id.novel_voice_tv_speed, false);
        bookshelfLabel = findView(R.id.novel_voice_tv_bookshelf, false);

        seekBarContainer = findView(R.id.novel_voice_rl_seekbar_container, false);
        currentTimeView = findView(R.id.novel_voice_tv_current_time, false);
        totalTimeView = findView(R.id.novel_voice_tv_total_time, false);
        seekBar = findView(R.id.novel_voice_sb_seekbar, false);
        seekBarTip = findView(R.id.novel_voice_sbtv_tip, false);
        // The container is dereferenced without a null check, so the layout must contain the seek
        // bar container id. 15 and 5 are passed through ScreenHelper.adjust inside
        // setDragTouchListener.
        setDragTouchListener(seekBarContainer, seekBar, 15, 5);
        if (null != seekBar) {
            // Seek bar changes go straight to the TtsPlayer singleton, not through the presenter,
            // so user seeking is handled outside this activity.
            seekBar.setOnSeekBarChangeListener(TtsPlayer.getInstance());
        }

        FrameLayout playWrapper = findView(R.id.novel_voice_fl_play_wrapper, false);

        playButton = findView(R.id.novel_voice_lav_play, true);

        previousButton = findView(R.id.novel_voice_sib_previous, true);
        nextButton = findView(R.id.novel_voice_sib_next, true);
        bookCityButton = findView(R.id.novel_voice_sib_book_city, true);
        bookCityLabel = findView(R.id.novel_voice_tv_book_city, false);
        timerButton = findView(R.id.novel_voice_sib_timer, true);
        timerLabel = findView(R.id.novel_voice_tv_timer, false);
        openVipLayout = findView(R.id.novel_voice_rl_open_vip, true);
        openVipButton = findView(R.id.novel_voice_tv_open_vip, true);
        openVipInfoView = findView(R.id.novel_voice_tv_open_vip_info, false);
        ScrollDragView backgroundView = findView(R.id.novel_voice_sv_background, false);
        rootContainer = findView(R.id.novel_voice_fl_root_container, false);
        playContainer = findView(R.id.novel_voice_rl_play_container, false);
        positionView = findView(R.id.novel_read_current_position, true);

        // backLayout must exist in the layout. The listener receives the activity and is called on
        // every global layout pass of that view's tree.
        backLayout.getViewTreeObserver().addOnGlobalLayoutListener(new BackLayoutGlobalLayoutListener(this));
    }

    public final void setLayout() {
        setContentView(R.layout.activity_novel_voice_player);
    }

    /**
     * Creates a new presenter on every call, including from onNewIntent, so a new intent replaces
     * the previous presenter rather than reusing it. The link runs both ways: the presenter's view
     * is set to this activity, and NovelPlayerManager.playerView is set to this activity as well.
     * The task type list is assigned before handleIntent runs, so it is already present when the
     * intent is processed.
     */
    public final void initPresenter(Intent intent) {
        sharedPresenter = new VoicePlayerPresenterImpl();
        presenter = sharedPresenter;
        ((VoicePlayerPresenterImpl) sharedPresenter).view = this;
        setPresenter(sharedPresenter);
        NovelPlayerManager.getInstance().playerView = this;
        ArrayList<Integer> requestedTaskType = new ArrayList<>();
        requestedTaskType.add(1000);
        requestedTaskType.add(1001);
        requestedTaskType.add(1002);
        requestedTaskType.add(1003);
        ((VoicePlayerPresenterImpl) sharedPresenter).taskTypes = requestedTaskType;
        ((VoicePlayerPresenterImpl) sharedPresenter).handleIntent(intent);
    }

    @Override
    public void setPresenter(VoicePlayerPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * overridePendingTransitions runs before super.onCreate so the custom transitions are
     * registered first. If isPageValid is false, the activity finishes before any layout is
     * inflated; onDestroy checks the same condition and skips presenter teardown.
     */
    @Override
    public void onCreate(Bundle bundle) {
        overridePendingTransitions();
        super.onCreate(bundle);
        if (!isPageValid()) {
            finish();
            return;
        }
        setLayout();
        boolean fullScreen = false;
        setImmersionEnabled(false);
        // On API 23 and above, the status bar becomes transparent and content is laid out behind
        // it. The light-status-bar flag, which gives dark icons, is added only in day mode. Below
        // API 23, the status bar is hidden with FLAG_FULLSCREEN instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (NightModeUtils.isNightMode()) {
                    getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                } else {
                    getWindow()
                            .getDecorView()
                            .setSystemUiVisibility(
                                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            fullScreen = true;
        }
        isFullScreen = fullScreen;

        // bindViews must come before applyTheme and initPresenter, because both write into the
        // bound views and the presenter may call setters immediately.
        bindViews();
        applyTheme();
        initPresenter(getIntent());

        // Sent after initPresenter, so NovelPlayerManager.playerView already points to this
        // activity when the message is dispatched.
        ReaderMessenger.getInstance().sendMessage("READER_MEG_CHECK_CURRENT_CHAPTER_FIRST_LAST", null);
        // Runs after bindViews because it re-parents playContainer and needs rootContainer to be
        // bound.
        initDragLayout();
        // Called last, once views, theme, presenter and drag layout are all in place.
        if (null != sharedPresenter) {
            ((VoicePlayerPresenterImpl) sharedPresenter).onViewCreated();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears the shared dragging flag on every resume, so a drag cut short when the page left
        // the foreground does not leave it stuck on.
        NovelPlayerManager.getInstance().dragging = false;
        // Restores the timer label from the static timer text. A null or empty value leaves the
        // label's current text unchanged.
        if (!TextUtils.isEmpty(VoiceTimerState.timerText)) {
            timerLabel.setText(VoiceTimerState.timerText);
        }

        if (null != sharedPresenter) {
            VoicePlayerPresenterImpl presenterImpl = (VoicePlayerPresenterImpl) sharedPresenter;
            ReaderPlayerView playerView = presenterImpl.view;
            // The current book is reloaded only while the presenter's view exists and its activity
            // is not finished. Ids that parse to zero or less skip the load; for example "12345"
            // loads book 12345.
            if (playerView != null && !NovelUtility.isActivityFinished(playerView.getActivity())) {
                long bookId = NovelUtility.parseLong(NovelPlayerManager.getInstance().getCurrentBookId());
                if (bookId > 0L) {
                    NovelBookManager.getInstance().loadBook(bookId, new BookLoadCallback(presenterImpl));
                }
            }
            // Runs whenever a presenter exists, marking the float menu as not showing while this
            // page is in front.
            FloatMenuManager.getInstance().setShowing(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != sharedPresenter) {
            ((VoicePlayerPresenterImpl) sharedPresenter).onPause();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    // 应该在界面上进行操作 ，逻辑在Presenter上进行处理
    @Override
    public void onClick(View view) {
        if (ClickUtils.isFastClick(1000L)) {
            return;
        }
        // finish plays the exit transition registered in overridePendingTransitions.
        if (view == backButton) {
            finish();
            return;
        } else if (view == textContentButton) {
            if (null != presenter)
                ((VoicePlayerPresenterImpl) presenter).openTextContent();
            return;
        } else if (view == catalogLayout || view == catalogButton) {
            if (null != presenter)
                ((VoicePlayerPresenterImpl) presenter).openCatalog();
            return;
        } else if (view == timbreLayout || view == timbreButton) {
            if (null != presenter)
                ((VoicePlayerPresenterImpl) presenter).openTimbreSetting();
            return;
        } else if (view == speedLayout || view == speedButton) {
            if (null != presenter)
                ((VoicePlayerPresenterImpl) presenter).openSpeedSetting();
            return;
        } else if (view == bookshelfLayout || view == bookshelfButton) {
            if (null != presenter)
                ((VoicePlayerPresenterImpl) presenter).handleBookshelf();
            return;
        } else if (view == playButton) {
            if (null != presenter)
                ((VoicePlayerPresenterImpl) presenter).togglePlay();
            return;
        } else if (view == previousButton) {
            if (null != presenter)
                ((VoicePlayerPresenterImpl) presenter).playPrevious();
            return;
        } else if (view == nextButton) {
            if (null != presenter)
                ((VoicePlayerPresenterImpl) presenter).playNext();
            return;
        } else if (view == bookCityButton) {
            if (null != presenter)
                ((VoicePlayerPresenterImpl) presenter).openBookCity();
            return;
        } else if (view == timerButton) {
            if (null != presenter)
                ((VoicePlayerPresenterImpl) presenter).openTimer();
            return;
        } else if (view == openVipButton || view == openVipLayout) {
            if (null != presenter)
                ((VoicePlayerPresenterImpl) presenter).openVip();
            return;
        } else if (view == positionView) {
            if (null != presenter) {
                ((VoicePlayerPresenterImpl) presenter).jumpToCurrentPosition();
                positionView.slideOut();
            }
            return;
        } else if (view == chapterNameView) {
            if (null != presenter) {
                ((VoicePlayerPresenterImpl) presenter).onChapterNameClick();
            }
            return;
        } else if (view == bookNameView) {
            if (null != presenter) {
                ((VoicePlayerPresenterImpl) presenter).onBookNameClick();
            }
            return;
        } else if (view == bookCoverView) {
            if (null != presenter) {
                ((VoicePlayerPresenterImpl) presenter).onBookCoverClick();
            }
            return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (isPageValid()) {
            if (null != sharedPresenter) {
                ((VoicePlayerPresenterImpl) sharedPresenter).destroy(this);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BookInfo bookInfo = (BookInfo) intent.getSerializableExtra("book_info");
        if (null != bookInfo) {
            setIntent(intent);
        }
        initPresenter(intent);
    }

    /**
     * The setters from here on are called by the presenter. Each one skips the update when its
     * view was not bound.
     */
    @Override
    public void setBookCover(String url) {
        if (null != bookCoverView) {
            bookCoverView.setImageURI(url);
        }
    }

    @Override
    public void setBlurBackground(String url) {
        if (blurBackground != null)
            blurBackground.setBlurURI(url);
    }

    @Override
    public void setBookName(String bookName) {
        if (null != bookNameView) {
            bookNameView.setText(bookName);
        }
    }

    @Override
    public void setChapterName(String chapterName) {
        if (null != chapterNameView) {
            chapterNameView.setText(chapterName);
        }
    }

    /**
     * Unlike the other setters, this has no null check, so both bookshelfButton and bookshelfLabel
     * must be bound. It switches between two fixed icon and label pairs: one for a book already
     * added and one for a book not yet added.
     */
    @Override
    public void setBookshelfState(boolean added) {
        if (added) {
            bookshelfButton.setImageDrawable(ColorUtil.getDrawable(R.drawable.novel_voice_go_bookshelf_icon));
            bookshelfLabel.setText("去书架");
        } else {
            bookshelfButton.setImageDrawable(ColorUtil.getDrawable(R.drawable.novel_voice_bookshelf_icon));
            bookshelfLabel.setText("加入书架");
        }
    }

    @Override
    public void setTimbreName(String timeName) {
        if (timbreLabel != null) {
            timbreLabel.setText(timeName);
        }
    }

    /**
     * Updates the sub text first and then calls showDelayed with 1000 and true, so the view shows
     * the new content.
     */
    @Override
    public void showCurrentPosition(String content) {
        if (positionView != null) {
            positionView.setSubText(content);
            positionView.showDelayed(1000, true);
        }
    }

    @Override
    public void setTimerText(String time) {
        if(timerLabel != null)
            timerLabel.setText(time);
    }

    @Override
    public void onThemeChanged(boolean isNeedThemeChange) {
        super.onThemeChanged(isNeedThemeChange);
        applyTheme();
    }

    /**
     * Re-reads every colour and drawable through ColorUtil. The book name is the exception: it
     * uses a fixed grey in night mode. After this runs, the play button shows the pause icon and
     * the bookshelf button shows the not-added icon, whatever the state was, until updatePlayState
     * or setBookshelfState is called again.
     */
    public final void applyTheme() {

        if (null != backButton) {
            backButton.setImageDrawable(ColorUtil.getDrawable(R.drawable.novel_voice_back_icon));
        }
        if (null != chapterNameView) {
            chapterNameView.setTextColor(ColorUtil.getColor(R.color.NC70));
        }
        if (null != bookNameView) {
            bookNameView.setTextColor(NightModeUtils.isNightMode() ? 0xff666666 : ColorUtil.getColor(R.color.NC198));
        }
        if (null != textContentButton) {
            textContentButton.setTextColor(ColorUtil.getColor(R.color.NC70));
            textContentButton.setBackground(ColorUtil.getDrawable(R.drawable.novel_voice_button_bg));
        }
        if (null != catalogButton) {
            catalogButton.setImageDrawable(ColorUtil.getDrawable(R.drawable.novel_voice_catalog_icon));
        }
        if (null != timbreButton) {
            timbreButton.setImageDrawable(ColorUtil.getDrawable(R.drawable.novel_voice_timbre_icon));
        }
        if (null != speedButton) {
            speedButton.setImageDrawable(ColorUtil.getDrawable(R.drawable.novel_voice_speed_icon));
        }
        if (null != bookshelfButton) {
            bookshelfButton.setImageDrawable(ColorUtil.getDrawable(R.drawable.novel_voice_bookshelf_icon));
        }
        if (catalogLabel != null) {
            catalogLabel.setTextColor(ColorUtil.getColor(R.color.NC198));
        }
        if (timbreLabel != null) {
            timbreLabel.setTextColor(ColorUtil.getColor(R.color.NC198));
        }

        if (speedLabel != null) {
            speedLabel.setTextColor(ColorUtil.getColor(R.color.NC198));
        }
        if (bookshelfLabel != null) {
            bookshelfLabel.setTextColor(ColorUtil.getColor(R.color.NC198));
        }


        if (currentTimeView != null) {
            currentTimeView.setTextColor(ColorUtil.getColor(R.color.NC219));
        }
        if (totalTimeView != null) {
            totalTimeView.setTextColor(ColorUtil.getColor(R.color.NC219));
        }
        if (null != seekBar) {
            seekBar.setProgressDrawable(ColorUtil.getDrawable(R.drawable.novel_voice_seekbar_progress));
            seekBar.setThumb(ColorUtil.getDrawable(R.drawable.novel_voice_seekbar_thumb));
        }

        if (null != playButton) {
            playButton.setImageDrawable(ColorUtil.getDrawable(R.drawable.novel_voice_pause_icon));
        }
        if (null != previousButton) {
            previousButton.setImageDrawable(ColorUtil.getDrawable(R.drawable.novel_voice_previous_icon));
        }
        if (null != nextButton) {
            nextButton.setImageDrawable(ColorUtil.getDrawable(R.drawable.novel_voice_next_icon));
        }
        if (null != bookCityButton) {
            bookCityButton.setImageDrawable(ColorUtil.getDrawable(R.drawable.novel_voice_book_city_icon));
        }
        if (null != bookCityLabel) {
            bookCityLabel.setTextColor(ColorUtil.getColor(R.color.NC219));
        }
        if (null != timerButton) {
            timerButton.setImageDrawable(ColorUtil.getDrawable(R.drawable.novel_voice_timer_icon));
        }
        if (null != timerLabel) {
            timerLabel.setTextColor(ColorUtil.getColor(R.color.NC219));
        }
        if (null != openVipButton) {
            openVipButton.setTextColor(ColorUtil.getColor(R.color.NC207));
            openVipButton.setBackground(ColorUtil.getDrawable(R.drawable.novel_voice_bt_vip_bg));
        }
        // The background resource name is chosen by night mode. Padding is zeroed after the
        // background is applied, overriding any padding the background step left on the layout.
        if (null != openVipLayout) {
            ThemeBackgroundHelper bgHelper = new ThemeBackgroundHelper();
            if (NightModeUtils.isNightMode()) {
                bgHelper.applyBackground(this, getResources(), openVipLayout, "novel_voice_open_vip_bg_night");
            } else {
                bgHelper.applyBackground(this, getResources(), openVipLayout, "novel_voice_open_vip_bg");
            }
            openVipLayout.setPadding(0, 0, 0, 0);
        }
        if (openVipInfoView != null) {
            openVipInfoView.setTextColor(ColorUtil.getColor(R.color.NC207));
        }
    }

    @Override
    public void playStateChangeAnimation(PlayState previousState) {
        String assetsPath = previousState == PlayState.PLAYING ?
                (NightModeUtils.isNightMode() ? "lottie/voice/play_to_pause_night.json" : "lottie/voice/play_to_pause.json")
                : (NightModeUtils.isNightMode() ? "lottie/voice/pause_to_play_night.json" : "lottie/voice/pause_to_play.json");
        if (null != playButton) {
            playButton.clearAnimation();
            NovelUtils.loadLottieAnimation(playButton, assetsPath, null, 1.0f, 0, 0, null);
        }
    }

    @Override
    public void updatePlayState(PlayState previousState) {
        if (null != playButton) {
            playButton.clearAnimation();

            if (previousState == PlayState.PAUSE
                    || previousState == PlayState.STOP
                    || previousState == PlayState.STOP_WITH_CHAPTER_END) {

                playButton.setImageDrawable(ColorUtil.getDrawable(R.drawable.novel_voice_play_icon));
            } else if (previousState == PlayState.PLAYING) {

                playButton.setImageDrawable(ColorUtil.getDrawable(R.drawable.novel_voice_pause_icon));
            } else if (previousState == PlayState.REFRESHING) {

                playButton.setImageDrawable(ColorUtil.getDrawable(R.drawable.novel_voice_play_loading));
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.novel_voice_play_loading);
                // Replaces whatever interpolator the animation resource declares, so the loading
                // animation runs at a constant speed.
                animation.setInterpolator(new LinearInterpolator());
                playButton.startAnimation(animation);
            } else if (previousState == PlayState.PAUSE_PLAYING) {
                TtsEngine.getInstance().handlePausePlaying();
                playButton.setImageDrawable(ColorUtil.getDrawable(R.drawable.novel_voice_play_icon));
            }
        }

    }

    @Override
    public void setVipInfo(int vipType, boolean isOpenVipSuccess) {
        if (openVipInfoView != null && null != openVipButton) {

            String hasOpenInfo = "VIP免广告畅听特权生效中";

            String text;
            if (vipType == 0) {
                hasOpenInfo = "您可专享VIP多角色朗读功能";
                text = "VIP多角色朗读，听书更生动";
            } else {
                if (1 == vipType) {
                    text = "VIP免广告畅听全本";
                } else {
                    text = "VIP预计每月可省￥107.68";
                }
            }
            openVipInfoView.setText(isOpenVipSuccess ? hasOpenInfo : text);
            openVipButton.setVisibility(isOpenVipSuccess ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void updateSeekTip(int progress, int max, String time) {
        if (null != seekBarTip && max > 0 && progress < max) {
            seekBarTip.updatePosition(progress, max);
            seekBarTip.showTip(time);
        }
    }

    @Override
    public void setPreviousEnabled(boolean preEnable) {
        if (null != previousButton) {
            previousButton.setImageDrawable(ColorUtil.getDrawable(preEnable ? R.drawable.novel_voice_previous_icon
                    : R.drawable.novel_voice_previous_disablse_icon));
            previousButton.setClickable(preEnable);
        }
    }

    @Override
    public void setNextEnabled(boolean nextEnable) {
        if (null != nextButton) {
            nextButton.setImageDrawable(ColorUtil.getDrawable(nextEnable ? R.drawable.novel_voice_next_icon
                    : R.drawable.novel_voice_next_disablse_icon));
            nextButton.setClickable(nextEnable);
        }
    }

    @Override
    public void setPlayProgress(int progress) {
        if (null != seekBar) {
            seekBar.setProgress(progress);
            seekBar.setSecondaryProgress(0);
        }
    }

    @Override
    public void setProgressMax(int max) {
        if (null != seekBar) {
            seekBar.setMax(max);
        }
    }

    @Override
    public void setTotalTime(String max) {
        if (null != totalTimeView) {
            totalTimeView.setText(max);
        }
    }

    @Override
    public void setCurrentTime(String currentProgress) {
        if (null != currentTimeView) {
            currentTimeView.setText(currentProgress);
        }
    }

    @Override
    public void close() {
        finish();
    }

    /**
     * Passes the enter, stay, 0 and exit animation resources to setActivityAnimations. Any
     * Throwable is printed and ignored, so the page still opens without the custom transitions.
     */
    public void overridePendingTransitions() {
        try {
            setActivityAnimations(R.anim.novel_slide_voice_from_bottom_to_top,
                    R.anim.novel_slide_voice_stay, 0,
                    R.anim.novel_slide_voice_from_top_to_bottom);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Skipped when rootContainer is null; playContainer is then left where it is. Otherwise
     * playContainer moves into a new DragViewLayout, which is inserted at index 0 of rootContainer
     * so it is drawn before the other children. setup is called only after it is attached.
     */
    public void initDragLayout() {
        if (rootContainer != null) {
            dragViewLayout = new DragViewLayout(this);
            dragViewLayout.setTopMinValue(0);
            dragViewLayout.setOnCloseListener(new DragViewLayout.OnCloseListener() {

                @Override
                public void onDragStateChanged(int i) {
                    if (i > 0) {
                        rootContainer.setBackgroundColor(ColorUtil.getColor(R.color.novel_color_transparent));
                        setStatusBarBackground(ColorUtil.getColor(R.color.GC11));
                        NovelPlayerManager.getInstance().dragging = true;
                    } else if (i == 0) {
                        rootContainer.setBackgroundColor(ColorUtil.getColor(R.color.ffffff));
                        restoreStatusBar();
                        NovelPlayerManager.getInstance().dragging = false;
                    } else {
                        rootContainer.setBackgroundColor(ColorUtil.getColor(R.color.GC11));
                        restoreStatusBar();
                        NovelPlayerManager.getInstance().dragging = false;
                    }
                }

                @Override
                public void onClose(int height, boolean isChangeBg) {
                    if (isChangeBg) {
                        hidePlayer(height);
                    } else {
                        close();
                    }
                    NovelPlayerManager.getInstance().dragging = false;
                }

                @Override
                public boolean isDragEnabled() {
                    return true;
                }
            });
            // A view that still has a parent cannot be added to another parent, so it is detached
            // from rootContainer first.
            rootContainer.removeView(playContainer);
            dragViewLayout.addView(playContainer);
            rootContainer.addView(dragViewLayout, 0);
            dragViewLayout.setup();
        }
    }

    @SuppressLint("NewApi")
    public void hidePlayer(int height) {
        setActivityAnimations(0, 0, 0, 0);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(playContainer, View.TRANSLATION_Y,
                new float[]{0.0F, (float) (rootContainer.getHeight() - height)});
        objectAnimator.setDuration(320L);
        TimeInterpolator timeInterpolator = BezierInterpolators.create(0.4F, 0.0F, 0.2F, 1.0F);
        objectAnimator.setInterpolator(timeInterpolator);
        set.play(objectAnimator);
        set.addListener(new HidePlayerAnimatorListener(this));
        set.start();
    }

    /**
     * A null parent makes the lookup use the activity's own findViewById.
     */
    public <T extends View> T findView(int viewId, boolean needClick) {
        return findView(null, viewId, needClick);
    }

    /**
     * The cast is unchecked, so a mismatched type throws ClassCastException at the caller's
     * assignment, not here. A null result is returned as is and never gets a click listener.
     */
    public <T extends View> T findView(View parent, int viewId, boolean needClick) {
        View v = null;
        if (parent == null) {
            v = findViewById(viewId);
        } else {
            v = parent.findViewById(viewId);
        }
        if (v != null && needClick) {
            v.setOnClickListener(this);
        }
        return (T) v;
    }

    public void setDragTouchListener(final View dragView, final View clickView, int leftTop,
                                     int bottom) {
        // 将 dp 值换算为像素
        int top = ScreenHelper.adjust(leftTop);
        int margin = ScreenHelper.adjust(bottom);
        // The touch listener receives the activity, the seek bar as the second view, and the two
        // converted sizes, in the order top and then margin.
        dragView.setOnTouchListener(new SeekBarDragTouchListener(this, clickView, top, margin));
    }

    @Override
    public Activity getActivity() {
        return this;
    }

}
