/*
 * Shows a full-screen reward video ad: it inflates its layout, creates a RewardVideoPlayer for the
 * hosting Activity, and binds an ad card (icon, title, rating, comment count, description,
 * download or check button) from a NovelAdDataInfo. Callers hand over the ad through
 * setNovelAdDataInfo, which stores it, starts playback in showAdContent and then binds the card;
 * the constructors also call bindViews, but it returns early while adData is null. An upward swipe
 * routes to handleAdEvent, which opens the ad's scheme or URL and reports the click. Leaving goes
 * through exit, which either shows the close dialog or releases the player, stores TTS reward time
 * and posts reward events before finishing the Activity.
 */
package com.baidu.searchbox.novel.ad.video.jv.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.novel.constraintlayout.widget.ConstraintLayout;

import com.baidu.searchbox.discovery.novel.video.view.NovelRatingStarView;
import com.baidu.searchbox.novel.common.ui.bdview.lottie.LottieAnimationView;
import com.baidu.searchbox.noveladapter.browser.NovelNetworkErrorView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import com.example.novelaarmerge.R;

import java.text.DecimalFormat;
import java.util.List;

import reader.core.module.ad.constants.type.ContentType;
import reader.core.module.ad.constants.type.LinkType;
import platform.novel.ad.business.tts.reward.config.TtsMultiRewardConfig;
import platform.novel.ad.business.tts.reward.config.TtsRewardConfig;
import reader.lib.api.log.ad.action.AdAction;
import platform.novel.ad.model.data.info.AdResponse;
import platform.novel.ad.model.data.info.NovelAdDataInfo;
import ixvetro.core.novel.scheme.SchemeDispatcher;
import sdk.novel.core.reader.business.NovelLogger;
import sdk.novel.core.framework.ad.player.RewardVideoPlayer;
import ixvetro.core.novel.platform.image.ImageLoader;
import sdk.novel.core.media.video.model.VideoEntry;
import sdk.novel.core.module.ad.video.widget.listener.BottomDialogClickListener;
import sdk.novel.core.module.ad.video.widget.listener.CheckButtonClickListener;
import sdk.novel.core.module.ad.video.widget.listener.CommentNumClickListener;
import sdk.novel.core.module.ad.video.widget.listener.ContinueAdClickListener;
import sdk.novel.core.module.ad.video.widget.listener.DescriptionClickListener;
import sdk.novel.core.module.ad.video.widget.listener.DownloadClickListener;
import sdk.novel.core.module.ad.video.widget.listener.IconClickListener;
import sdk.novel.core.module.ad.video.widget.listener.RatingClickListener;
import sdk.novel.core.module.ad.video.widget.listener.RatingStarClickListener;
import sdk.novel.core.module.ad.video.widget.listener.TitleClickListener;
import sdk.novel.core.module.ad.video.widget.listener.VideoPlayerListener;
import sdk.novel.core.module.service.event.AppUtils;
import app.novel.core.module.tts.voice.NovelPlayerManager;
import sdk.novel.core.module.tts.reward.parser.TtsMultiRewardConfigParser;
import sdk.novel.core.module.tts.reward.parser.TtsRewardConfigParser;
import sdk.novel.core.module.tts.reward.storage.preference.helper.PreferenceHelper;
import app.novel.detail.NovelDetailInfoBinder;
import app.novel.ui.color.ColorUtil;
import ixvetro.core.novel.util.NovelUtils;
import sdk.novel.core.skin.night.NightModeUtils;
import app.story.loader.AppSettings;
import app.story.loader.StatUtils;

public class NovelAdJiliVideoView extends RelativeLayout {
    /**
     * The ad being shown; it is null until setNovelAdDataInfo, and most methods return early or
     * skip their reports while it is null.
     */
    public NovelAdDataInfo adData;
    public FrameLayout container;
    /**
     * Set through setRemainTimeViewState; while false, exit ignores every call that is not forced.
     */
    public boolean remainTimeViewState;
    /**
     * Forwarded to the player by setUbcValue and passed into the close report when the close
     * dialog's close button is tapped.
     */
    public String ubcValue;

    /**
     * Each constructor inflates and wires the views; bindViews does nothing at this point because
     * adData has not been set yet.
     */
    public NovelAdJiliVideoView(Context context) {
        super(context);
        initView(context);
        bindViews();
    }

    public final void initView(Context context) {
        this.context = context;
        RelativeLayout.inflate(context, R.layout.novel_ad_jili_video_layout, this);
        // The player takes an Activity, so building this view from a non-Activity context throws
        // ClassCastException here.
        this.player = new RewardVideoPlayer((Activity) this.context);
        this.bgImage = (NovelContainerImageView) findViewById(R.id.video_bg);
        this.container = (FrameLayout) findViewById(R.id.video_container);
        NovelNetworkErrorView novelNetworkErrorView = (NovelNetworkErrorView) findViewById(R.id.no_data_error_view);
        this.errorView = novelNetworkErrorView;
        // 8 is View.GONE; the error view stays hidden until showErrorView.
        novelNetworkErrorView.setVisibility(8);
        this.guideView = (LottieAnimationView) findViewById(R.id.novel_ad_jili_video_guide_view);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.video_seekbar);
        // The bar only shows progress handed to it by the player; disabling it keeps touches from
        // seeking.
        progressBar.setClickable(false);
        progressBar.setEnabled(false);
        progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.novel_bg_jili_video_progressbar));
        this.player.setProgressBar(progressBar);
        // Default close-dialog text, replaced by setNovelAdExitDialogTitle when it is given a
        // non-empty title.
        this.exitDialogTitle = context.getResources().getString(R.string.novel_no_ad_encourage_video_close_tips);
        // Lets onViewResume send its show reports once for this view.
        this.hasReported = false;
    }

    /**
     * Fills the ad card from adData, coloring the text for night or day mode first; views are
     * looked up on each call, so it can run again after the data changes.
     */
    public final void bindViews() {
        NovelAdDataInfo adDataInfo = this.adData;
        if (adDataInfo == null) {
            return;
        }
        boolean isNightMode = NightModeUtils.isNightMode();
        this.bottomDialogView = (ConstraintLayout) findViewById(R.id.ad_bottom_dialog_view);
        NovelContainerImageView novelContainerImageView = (NovelContainerImageView) findViewById(R.id.ad_icon);
        TextView textView = (TextView) findViewById(R.id.ad_title);
        TextView textView2 = (TextView) findViewById(R.id.ad_content);
        TextView textView3 = (TextView) findViewById(R.id.ad_rating);
        TextView textView4 = (TextView) findViewById(R.id.jili_ad_comment_num);
        NovelRatingStarView novelRatingStarView = (NovelRatingStarView) findViewById(R.id.ad_rating_star);
        this.downloadBtnView = (NovelAdJiliVideoDownloadBtnView) findViewById(R.id.ad_go_download);
        textView.setTextColor(ColorUtil.getColor(isNightMode ? R.color.novel_color_ffffffff : R.color.novel_color_000000_bookname));
        textView2.setTextColor(ColorUtil.getColor(isNightMode ? R.color.novel_color_a6ffffff : R.color.novel_color_666666));
        textView3.setTextColor(ColorUtil.getColor(isNightMode ? R.color.novel_color_a6ffffff : R.color.novel_color_969696));
        novelRatingStarView.setStarColorDrawable(this.context.getResources().getDrawable(R.drawable.novel_jili_video_rate_star_color_d20));
        novelRatingStarView.setStarGrayDrawable(this.context.getResources().getDrawable(R.drawable.novel_jili_video_rate_star_gray_d20));
        textView4.setTextColor(ColorUtil.getColor(isNightMode ? R.color.novel_color_a6ffffff : R.color.novel_color_969696));
        this.bottomDialogView.setBackground(this.context.getResources().getDrawable(isNightMode ? R.drawable.novel_ad_jili_download_view_night : R.drawable.novel_ad_jili_download_view_day));
        String iconUrl = adDataInfo.iconUrl;
        if (!TextUtils.isEmpty(iconUrl)) {
            novelContainerImageView.setImageURI(iconUrl);
        }
        NovelAdDataInfo adDataInfo2 = this.adData;
        float rating = adDataInfo2.rating;
        // the description is only shown when rating and comment count are hidden
        boolean showDescription = true;
        // Rating and stars show only for a "download" ad with a rating in (0, 5]; for example,
        // rating 0 or 5.5 hides them and leaves showDescription true.
        if (rating <= 0.0f || rating > 5.0f || !"download".equals(adDataInfo2.actionType)) {
            textView3.setVisibility(8);
            novelRatingStarView.setVisibility(8);
        } else {
            textView3.setVisibility(0);
            novelRatingStarView.setVisibility(0);
            // The pattern rounds to one decimal (4.26 gives "4.3"); parsing that text back sets
            // the stars from the same number the label shows.
            String format = new DecimalFormat("0.0").format(rating);
            textView3.setText(format);
            novelRatingStarView.setRate(Float.parseFloat(format));
            showDescription = false;
        }
        int commentCount = adDataInfo2.commentCount;
        // The count is also hidden whenever the rating row was hidden, and hiding it sets
        // showDescription back to true.
        if (commentCount <= 0 || !"download".equals(adDataInfo2.actionType) || showDescription) {
            textView4.setVisibility(8);
            showDescription = true;
        } else {
            textView4.setVisibility(0);
            textView4.setText(formatCommentNum(commentCount));
        }
        String title = adDataInfo2.title;
        if (!TextUtils.isEmpty(title)) {
            textView.setText(title);
        }
        final String url = adDataInfo2.url;
        String buttonText = adDataInfo2.buttonText;
        if (!TextUtils.isEmpty(buttonText)) {
            this.downloadBtnView.setText(this.adData.buttonText);
        }
        // A "check" ad only gets a click listener here; a "download" ad hides the guide animation
        // and wires the download button only when both url and packageName are non-empty.
        if ("check".equals(adDataInfo2.actionType)) {
            this.downloadBtnView.setOnClickListener(new CheckButtonClickListener(this));
        } else if ("download".equals(adDataInfo2.actionType)) {
            this.guideView.setVisibility(8);
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(adDataInfo2.packageName)) {
                this.downloadBtnView.setDownloadInfo(url, adDataInfo2.packageName);
                setDownloadListeners(this.downloadBtnView, false);
            }
            // Rating, stars and count end up visible together or all hidden: with rating 4.5 but 0
            // comments, the count branch set showDescription back to true, so the rating row is
            // hidden again here.
            if (showDescription) {
                textView3.setVisibility(8);
                novelRatingStarView.setVisibility(8);
                textView4.setVisibility(8);
            }
        }
        final String description = adDataInfo2.description;
        // The description takes the place of the rating row and is shown only when that row is
        // hidden.
        if (showDescription && !TextUtils.isEmpty(description)) {
            textView2.setText(description);
            textView2.setVisibility(0);
            textView2.setOnClickListener(new DescriptionClickListener(this));
        }
        final NovelDetailInfoBinder novelDetailInfoBinder = new NovelDetailInfoBinder(this.adData.appInfo, this.adData.extInfo);
        // When the binder is ready, the app-info block replaces the description, rating, stars and
        // count.
        if (novelDetailInfoBinder.isReady()) {
            textView2.setVisibility(8);
            textView3.setVisibility(8);
            novelRatingStarView.setVisibility(8);
            textView4.setVisibility(8);
            textView4.setVisibility(8);
            findViewById(R.id.rl_app_info).setVisibility(0);
            bindAppInfo(novelDetailInfoBinder);
        } else {
            findViewById(R.id.rl_app_info).setVisibility(8);
        }
        novelContainerImageView.setOnClickListener(new IconClickListener(this));
        textView.setOnClickListener(new TitleClickListener(this));
        textView3.setOnClickListener(new RatingClickListener(this));
        novelRatingStarView.setOnClickListener(new RatingStarClickListener(this));
        textView4.setOnClickListener(new CommentNumClickListener(this));
        this.bottomDialogView.setOnClickListener(new BottomDialogClickListener(this));
    }

    /**
     * Each call builds a new DownloadStateListener that reads this view's ad data on each state
     * change.
     */
    private NovelAdJiliVideoDownloadBtnView.OnStateChangeListener getAlsStateChangeListener() {
        return new DownloadStateListener(this);
    }

    /**
     * Starts playback for the current ad; it needs both adData and player, and the argument
     * supplies only the extInfo for the SHOW report, while every other read uses this.adData.
     */
    public final void showAdContent(final NovelAdDataInfo adDataInfo) {
        if (this.adData != null && this.player != null) {
            FrameLayout frameLayout = this.container;
            if (frameLayout != null) {
                frameLayout.setBackgroundColor(ColorUtil.getColor(R.color.novel_color_transparent_mask));
                // The player is attached to the container before any video entry is set or play is
                // called.
                this.player.attachToContainer(this.container);
            }
            NovelUtils.reportLegacyEvent(this.context, AdAction.SHOW, ContentType.NAVIDEO, adDataInfo.extInfo);
            this.player.setPlayerListener(new VideoPlayerListener(this));
            String coverUrl = this.adData.videoCoverUrl;
            if (!TextUtils.isEmpty(coverUrl)) {
                NovelContainerImageView novelContainerImageView = this.bgImage;
                try {
                    // A cover image that fails to load only prints its stack trace, so playback
                    // still goes ahead.
                    ImageLoader.getInstance().load(Uri.parse(coverUrl), novelContainerImageView, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            AdResponse.VideoInfo videoInfo = this.adData.videoInfo;
            if (videoInfo != null) {
                NovelBaseVideoPlayer novelBaseVideoPlayer = this.player;
                if (novelBaseVideoPlayer != null) {
                    // Orientation 2, which getVideoOrientation calls "vertical", switches the
                    // player to display mode 1 before the entry is set.
                    if (videoInfo.orientation == 2) {
                        novelBaseVideoPlayer.setDisplayMode(1);
                    }
                    VideoEntry videoEntry = NovelUtils.buildVideoEntry(this.adData.videoInfo);
                    // When no entry can be built, nothing plays and the show URLs are not
                    // reported.
                    if (videoEntry != null) {
                        this.player.setVideoEntry(videoEntry);
                        this.player.play();
                        if (this.adData != null && this.adData.videoInfo != null) {
                            ContentType contentType = ContentType.NAVIDEO;
                            AdAction action = AdAction.VIDEO_START;
                            String.valueOf(0);
                        }
                        reportShowUrls();
                    }
                }
            }
        }
    }

    /**
     * These static accessors let code outside the class, such as DownloadStateListener and the
     * close button's handler, read this view's fields.
     */
    public static Context contextOf(NovelAdJiliVideoView novelAdJiliVideoView) {
        return novelAdJiliVideoView.context;
    }

    public static Dialog getCloseDialog(NovelAdJiliVideoView novelAdJiliVideoView) {
        return novelAdJiliVideoView.closeTipsDialog;
    }

    public static String getCallback(NovelAdJiliVideoView novelAdJiliVideoView) {
        return novelAdJiliVideoView.callback;
    }

    public static RewardVideoPlayer getPlayer(NovelAdJiliVideoView novelAdJiliVideoView) {
        return novelAdJiliVideoView.player;
    }

    public static NovelAdDataInfo getAdData(NovelAdJiliVideoView novelAdJiliVideoView) {
        return novelAdJiliVideoView.adData;
    }

    public static String getUbcValue(NovelAdJiliVideoView novelAdJiliVideoView) {
        return novelAdJiliVideoView.ubcValue;
    }

    /**
     * Clicks the download button for the caller; it does nothing while that button has not been
     * bound.
     */
    public static void performDownloadClick(NovelAdJiliVideoView novelAdJiliVideoView) {
        RelativeLayout relativeLayout = novelAdJiliVideoView.downloadBtnView;
        if (relativeLayout != null) {
            relativeLayout.performClick();
        }
    }

    public void reportShowUrls() {
        NovelAdDataInfo adDataInfo = this.adData;
        if (adDataInfo != null) {
            List<String> showUrls = adDataInfo.showUrls;
            if (showUrls != null && showUrls.size() > 0) {
                for (String url : this.adData.showUrls) {
                }
            }
        }
    }

    public void reportClickUrls() {
        NovelAdDataInfo adDataInfo = this.adData;
        if (adDataInfo != null) {
            List<String> clickUrls = adDataInfo.clickUrls;
            if (clickUrls != null && clickUrls.size() > 0) {
                for (String url : this.adData.clickUrls) {
                }
            }
        }
    }

    /**
     * A null button is ignored; fromGuide is handed to the DownloadClickListener, and bindViews
     * always passes false.
     */
    public void setDownloadListeners(NovelAdJiliVideoDownloadBtnView novelAdJiliVideoDownloadBtnView, boolean fromGuide) {
        if (novelAdJiliVideoDownloadBtnView == null) {
            return;
        }
        novelAdJiliVideoDownloadBtnView.setListener(new DownloadClickListener(this, fromGuide));
        novelAdJiliVideoDownloadBtnView.setStateChangeListener(getAlsStateChangeListener());
    }

    /**
     * Pauses the player and reports a back event with its position, then builds and shows a modal
     * dialog whose tip text depends on the ad type.
     */
    public void showCloseTipsDialog() {
        String tips;
        RewardVideoPlayer videoPlayer = this.player;
        if (videoPlayer != null) {
            videoPlayer.pause(true);
            if (this.adData != null) {
                NovelUtils.reportBackEvent(this.context, ContentType.NAVIDEO, String.valueOf(this.player.getCurrentPosition()), this.adData.extInfo);
            }
        }
        // The dialog is kept so that onViewResume does not resume the video while it is showing
        // and exit can dismiss it.
        Dialog dialog = new Dialog(this.context, R.style.AdCloseTipsDialog);
        this.closeTipsDialog = dialog;
        View inflate = View.inflate(this.context, R.layout.novel_close_ad_tips_dialog, null);
        TextView textView = (TextView) inflate.findViewById(R.id.close_ad);
        TextView textView2 = (TextView) inflate.findViewById(R.id.tips_content);
        TextView textView3 = (TextView) inflate.findViewById(R.id.continue_ad);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.ad_tips_dialog);
        View findViewById = inflate.findViewById(R.id.divider);
        View findViewById2 = inflate.findViewById(R.id.buttonDivider1);
        linearLayout.setBackground(this.context.getResources().getDrawable(R.drawable.novel_private_bg_ad_close_tip_dialog));
        textView3.setTextColor(ColorUtil.getColor(R.color.novel_color_EE6420_download));
        textView2.setTextColor(ColorUtil.getColor(R.color.novel_color_9B9B9B));
        textView.setTextColor(ColorUtil.getColor(R.color.novel_color_9B9B9B));
        findViewById.setBackgroundColor(ColorUtil.getColor(R.color.novel_color_DDDDDD_divider));
        findViewById2.setBackgroundColor(ColorUtil.getColor(R.color.novel_color_DDDDDD_divider));
        NovelAdDataInfo adDataInfo = this.adData;
        if (adDataInfo != null) {
            int type = adDataInfo.type;
            // Type 1000 uses its own resource text; 2000 and 3000 use exitDialogTitle; 4000, 5000,
            // 6000 and 7000 use a fixed text about reading the chapter aloud; any other type keeps
            // the layout's own text.
            if (type == 1000) {
                tips = this.context.getResources().getString(R.string.novel_ad_close_tips);
            } else if (type != 2000) {
                tips = (type == 4000 || type == 6000 || type == 5000 || type == 7000) ? "现在退出无法朗读本章哦" : type == 3000 ? this.exitDialogTitle : null;
            } else {
                tips = this.exitDialogTitle;
            }
            if (tips != null) {
                textView2.setText(tips);
            }
        }
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        if (window != null) {
            // 17 is Gravity.CENTER and -2 is WRAP_CONTENT, so the dialog sits centered at its
            // content size.
            window.setGravity(17);
            window.setLayout(-2, -2);
        }
        // Back presses and outside touches do not close the dialog; only its two buttons act.
        dialog.setCancelable(false);
        try {
            // A failure to show is logged and swallowed, and both button listeners are still set
            // below.
            dialog.show();
        } catch (Exception e) {
            NovelLogger.log("#NovelLog");
        }
        // The close button dismisses the dialog, finishes the Activity, posts an abort and then a
        // not-completed RewardRequest with the callback, and records a stat event before the close
        // report.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NovelAdJiliVideoView.getCloseDialog(NovelAdJiliVideoView.this).dismiss();
                ((Activity) NovelAdJiliVideoView.contextOf(NovelAdJiliVideoView.this)).finish();
                AppUtils.postEvent(new RewardAbortRequest());
                AppUtils.postEvent(new RewardRequest(NovelAdJiliVideoView.getCallback(NovelAdJiliVideoView.this), false));
                StatUtils.onEvent("reward_not_complete");
                // Without ad data only the reports are skipped; the Activity has already been
                // finished and the events posted.
                if (NovelAdJiliVideoView.getAdData(NovelAdJiliVideoView.this) == null) {
                    return;
                }
                int type = NovelAdJiliVideoView.getAdData(NovelAdJiliVideoView.this).type;
                NovelAdJiliVideoView novelAdJiliVideoView = NovelAdJiliVideoView.this;
                NovelUtils.reportCloseEvent(type, novelAdJiliVideoView.getVideoOrientation(NovelAdJiliVideoView.getAdData(novelAdJiliVideoView)), NovelAdJiliVideoView.getAdData(NovelAdJiliVideoView.this).reportData, NovelAdJiliVideoView.getUbcValue(NovelAdJiliVideoView.this));
                if (NovelAdJiliVideoView.getPlayer(NovelAdJiliVideoView.this) != null) {
                    ContentType contentType = ContentType.NAVIDEO;
                    String.valueOf(NovelAdJiliVideoView.getPlayer(NovelAdJiliVideoView.this).getCurrentPosition());
                    String.valueOf(NovelAdJiliVideoView.getPlayer(NovelAdJiliVideoView.this).getDuration());
                    String extInfo = NovelAdJiliVideoView.getAdData(NovelAdJiliVideoView.this).extInfo;
                    AdAction action = AdAction.VIDEO_COMPLETED;
                }
            }
        });
        textView3.setOnClickListener(new ContinueAdClickListener(this));
    }

    /**
     * Turns a count into short text: 1 to 999 gives the number plus a unit string (999 gives
     * "999"), 1000 to 9999 gives thousands to one decimal with the K string (1500 gives "1.5"),
     * 10000 to 99999 gives ten-thousands with the W string (12000 gives "1.2"), and anything else,
     * including 0 or less, gives the fixed 10W string.
     */
    public String formatCommentNum(int count) {
        String result;
        StringBuilder sb;
        Resources resources;
        int unitResId;
        if (count <= 0 || count > 999) {
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            if (count >= 1000 && count <= 9999) {
                sb = new StringBuilder();
                sb.append(decimalFormat.format(count / 1000.0f));
                resources = getResources();
                unitResId = R.string.novel_ad_jili_comment_num_K;
            } else if (count < 10000 || count > 99999) {
                return getResources().getString(R.string.novel_ad_jili_comment_num_10W);
            } else {
                sb = new StringBuilder();
                sb.append(decimalFormat.format(count / 10000.0f));
                resources = getResources();
                unitResId = R.string.novel_ad_jili_comment_num_W;
            }
            sb.append(resources.getString(unitResId));
            result = sb.toString();
        } else {
            result = count + getResources().getString(R.string.novel_ad_jili_comment_num);
        }
        return result;
    }

    /**
     * Maps orientation 1 to "horizontal" and 2 to "vertical"; any other value, or missing ad or
     * video info, gives null.
     */
    public String getVideoOrientation(NovelAdDataInfo adDataInfo) {
        AdResponse.VideoInfo videoInfo;
        if (adDataInfo != null && (videoInfo = adDataInfo.videoInfo) != null) {
            int orientation = videoInfo.orientation;
            if (1 == orientation) {
                return "horizontal";
            }
            if (2 == orientation) {
                return "vertical";
            }
            return null;
        }
        return null;
    }

    /**
     * Acts only for "check" ads: it pauses a playing video, opens the scheme when there is one or
     * else the url, then reports the click with the given link type.
     */
    public void handleAdEvent(LinkType linkType) {
        if (this.adData == null || !"check".equals(this.adData.actionType)) {
            return;
        }
        NovelBaseVideoPlayer novelBaseVideoPlayer = this.player;
        if (novelBaseVideoPlayer != null && novelBaseVideoPlayer.isPlaying()) {
            this.player.pause(true);
        }
        if (!TextUtils.isEmpty(this.adData.scheme)) {
            SchemeDispatcher.invoke(this.context, this.adData.scheme);
        } else if (!TextUtils.isEmpty(this.adData.url)) {
            AppSettings.openUrl(this.context, this.adData.url);
        }
        NovelAdDataInfo adDataInfo = this.adData;
        if (adDataInfo != null) {
            NovelUtils.reportCardClick(this.context, ContentType.NAVIDEO, linkType, adDataInfo.extInfo);
            // The page id comes from the ad type, the same lookup onViewResume uses for its bottom
            // card report.
            AppUtils.reportUbcEvent(NovelUtils.getUbcSource(true), "click", "afd", NovelUtils.getPageIdForType(this.adData.type), "addetailurl", null, "encourage");
        }
        reportClickUrls();
    }

    /**
     * Resumes a paused player unless the close dialog is showing, then sends the show reports
     * once.
     */
    public void onViewResume() {
        NovelBaseVideoPlayer novelBaseVideoPlayer = this.player;
        if (novelBaseVideoPlayer != null && novelBaseVideoPlayer.isPaused()) {
            Dialog dialog = this.closeTipsDialog;
            if (dialog == null || !dialog.isShowing()) {
                this.player.resume();
            }
        }
        NovelAdDataInfo adDataInfo = this.adData;
        if (adDataInfo == null) {
            return;
        }
        if (!this.hasReported) {
            this.hasReported = true;
            // Type 3000 gets this extra report with page "1313" on top of the per-type one below.
            if (adDataInfo.type == 3000) {
                AppUtils.reportUbcEvent(NovelUtils.getUbcSource(true), "show", "afd", "1313", "addetailurl", null, "encourage");
            }
            int type = this.adData.type;
            if (type == 1000) {
                AppUtils.reportUbcEvent(NovelUtils.getUbcSource(true), "show", "afd", "913", null, null, "encourage");
            } else if (type == 2000) {
                AppUtils.reportUbcEvent(NovelUtils.getUbcSource(true), "show", "afd", "1086", null, null, "encourage");
            }
            ViewGroup viewGroup = this.bottomDialogView;
            // 0 is View.VISIBLE; the card's show event goes out only when the bottom card is on
            // screen.
            if (viewGroup != null && viewGroup.getVisibility() == 0) {
                AppUtils.reportUbcEvent(NovelUtils.getUbcSource(true), "show", "afd", NovelUtils.getPageIdForType(this.adData.type), null, null, "encourage");
            }
        }
        // This runs on every resume, not only the first, and checks only the url, not the package
        // name.
        if ("download".equals(this.adData.actionType) && this.downloadBtnView != null && !TextUtils.isEmpty(this.adData.url)) {
            this.downloadBtnView.setDownloadInfo(this.adData.url, this.adData.packageName);
        }
    }

    /**
     * Watches every touch without consuming it and treats an upward swipe as a click on the ad.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        int rawX = (int) motionEvent.getRawX();
        int rawY = (int) motionEvent.getRawY();
        int action = motionEvent.getAction();
        // 0 is ACTION_DOWN, which records where the touch started; 1 is ACTION_UP, and every other
        // action is ignored.
        if (action != 0) {
            if (action == 1) {
                int left = getLeft();
                int top = getTop();
                // an upward swipe inside the view counts as a click on the ad
                if (left + x < getRight() && top + y < getBottom() && rawY < this.touchDownY && Math.abs(rawX - this.touchDownX) < this.touchDownY - rawY) {
                    handleAdEvent(LinkType.SLIDE);
                }
            }
        } else {
            this.touchDownX = rawX;
            this.touchDownY = rawY;
        }
        // The event always goes on to super, so child views still get their clicks.
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Leaves the ad screen; force skips both the remainTimeViewState check and the close dialog.
     */
    public void exit(boolean force) {
        if (!this.remainTimeViewState && !force) {
            return;
        }
        // With the player already released there is nothing to stop, so the Activity just
        // finishes.
        if (this.player == null) {
            if (this.context instanceof Activity) {
                ((Activity) this.context).finish();
            }
            return;
        }
        // While clickable is false, a non-forced exit shows the close dialog and stays on screen.
        if (!this.clickable && !force) {
            showCloseTipsDialog();
        } else {
            // player is known to be non-null here, which stopAndReleasePlayer needs.
            stopAndReleasePlayer();
            Dialog dialog = this.closeTipsDialog;
            if (dialog != null) {
                dialog.dismiss();
                this.closeTipsDialog = null;
            }
            NovelAdDataInfo adDataInfo = this.adData;
            if (adDataInfo != null && adDataInfo.type == 2000) {
                AppUtils.postEvent(new ConfirmRequest());
            }
            NovelAdDataInfo adDataInfo2 = this.adData;
            if (adDataInfo2 != null && adDataInfo2.type == 4000) {
                TtsRewardConfig rewardConfig = TtsRewardConfigParser.parse(AppSettings.getCurrentBookId());
                if (rewardConfig != null) {
                    // The expiry is now plus the configured duration: durationSeconds 1800 stores
                    // now + 1,800,000 ms; the 1000L keeps the product in long.
                    PreferenceHelper.getInstance("NOVEL_SP_READER").putLong("key_legal_tts_reward_play_expire_time", (rewardConfig.durationSeconds * 1000L) + System.currentTimeMillis());
                }
            }
            NovelAdDataInfo adDataInfo3 = this.adData;
            if (adDataInfo3 != null && adDataInfo3.type == 6000) {
                // Type 6000 matches type 4000 but reads the config for the book being played
                // rather than the current book.
                TtsRewardConfig rewardConfig2 = TtsRewardConfigParser.parse(NovelPlayerManager.getInstance().getPlayingBookId());
                if (rewardConfig2 != null) {
                    PreferenceHelper.getInstance("NOVEL_SP_READER").putLong("key_legal_tts_reward_play_expire_time", (rewardConfig2.durationSeconds * 1000L) + System.currentTimeMillis());
                }
            }
            NovelAdDataInfo adDataInfo4 = this.adData;
            if (adDataInfo4 != null && adDataInfo4.type == 5000) {
                TtsMultiRewardConfig multiRewardConfig = TtsMultiRewardConfigParser.parse(AppSettings.getCurrentBookId());
                if (multiRewardConfig != null) {
                    // Types 5000 and 7000 store the multi-reward total left time as given, without
                    // adding the current time.
                    PreferenceHelper.getInstance("NOVEL_SP_READER").putLong("key_tts_multi_reward_total_left_time", multiRewardConfig.totalLeftTime);
                }
            }
            NovelAdDataInfo adDataInfo5 = this.adData;
            if (adDataInfo5 != null && adDataInfo5.type == 7000) {
                TtsMultiRewardConfig multiRewardConfig2 = TtsMultiRewardConfigParser.parse(NovelPlayerManager.getInstance().getPlayingBookId());
                if (multiRewardConfig2 != null) {
                    PreferenceHelper.getInstance("NOVEL_SP_READER").putLong("key_tts_multi_reward_total_left_time", multiRewardConfig2.totalLeftTime);
                }
            }
            NovelAdDataInfo adDataInfo6 = this.adData;
            if (adDataInfo6 != null && adDataInfo6.type == 3000) {
                // Only type 3000 posts a completed RewardRequest here; it carries the callback set
                // through setCallback.
                AppUtils.postEvent(new RewardRequest(this.callback, true));
            }
            if (this.context instanceof Activity) {
                ((Activity) this.context).finish();
            }
        }
    }

    public void pausePlayer() {
        NovelBaseVideoPlayer novelBaseVideoPlayer = this.player;
        if (novelBaseVideoPlayer != null) {
            novelBaseVideoPlayer.pause(true);
        }
    }

    /**
     * Null-safe, and it clears player so later calls skip it.
     */
    public void releasePlayer() {
        NovelBaseVideoPlayer novelBaseVideoPlayer = this.player;
        if (novelBaseVideoPlayer != null) {
            novelBaseVideoPlayer.stop();
            this.player.release();
            this.player = null;
        }
    }

    /**
     * Also turns auto-play off; onViewResume calls resume itself when it finds the player paused.
     */
    public void onViewPause() {
        NovelBaseVideoPlayer novelBaseVideoPlayer = this.player;
        if (novelBaseVideoPlayer != null && !novelBaseVideoPlayer.isPaused()) {
            this.player.pause(true);
            this.player.setAutoPlay(false);
        }
    }

    /**
     * Puts the player into its error state and shows the error view as white title text on black,
     * with its buttons and bottom layout hidden.
     */
    @SuppressLint({"PrivateResource"})
    public void showErrorView() {
        RewardVideoPlayer videoPlayer = this.player;
        if (videoPlayer != null) {
            videoPlayer.showErrorState();
        }
        NovelNetworkErrorView novelNetworkErrorView = this.errorView;
        if (novelNetworkErrorView != null) {
            novelNetworkErrorView.setVisibility(0);
            this.errorView.setTitle(this.context.getResources().getString(R.string.novel_ad_video_fail));
            this.errorView.setTitleColor(ColorUtil.getColor(R.color.novel_white));
            this.errorView.setBackgroundColor(ColorUtil.getColor(R.color.novel_black));
            this.errorView.setEmptyButtonVisiblity(8);
            this.errorView.setNetworkButtonShow(false);
            this.errorView.getBottomLayout().setVisibility(8);
        }
    }

    /**
     * Unlike releasePlayer, this has no null check, so it must only be called while player is set.
     */
    public void stopAndReleasePlayer() {
        this.player.stop();
        this.player.release();
        this.player = null;
    }

    public abstract static class AdEventSource {
    }

    /**
     * Posted by exit for type 2000 ads.
     */
    public static class ConfirmRequest {
    }

    /**
     * Posted just before the not-completed RewardRequest when the close dialog's close button is
     * tapped.
     */
    public static class RewardAbortRequest extends RewardCompleteRequest {
    }

    /** A reward video that ended: an abort is one that ended without its reward. */
    public static class RewardCompleteRequest {
    }

    /**
     * Carries the callback and whether the reward was earned: exit posts completed true for type
     * 3000, and the close button posts false.
     */
    public static class RewardRequest {
        public String callback;
        public boolean completed;

        public RewardRequest(String callback, boolean completed) {
            this.callback = callback;
            this.completed = completed;
        }

        public String getCallback() {
            return this.callback;
        }

        public boolean isCompleted() {
            return this.completed;
        }
    }

    /**
     * Colors are applied only to the detail views that were found; all five views, found or not,
     * are then handed to the binder.
     */
    public final void bindAppInfo(NovelDetailInfoBinder novelDetailInfoBinder) {
        TextView textView = (TextView) findViewById(R.id.ad_title);
        TextView textView2 = (TextView) findViewById(R.id.ad_jili_download_tv_version);
        TextView textView3 = (TextView) findViewById(R.id.ad_jili_download_tv_privacy);
        TextView textView4 = (TextView) findViewById(R.id.ad_jili_download_tv_permission);
        TextView textView5 = (TextView) findViewById(R.id.ad_jili_download_tv_developer_name);
        if (textView2 != null) {
            textView2.setTextColor(ColorUtil.getColor(R.color.NC51));
        }
        if (textView3 != null) {
            textView3.setTextColor(ColorUtil.getColor(R.color.NC51));
        }
        if (textView4 != null) {
            textView4.setTextColor(ColorUtil.getColor(R.color.NC51));
        }
        if (textView5 != null) {
            textView5.setTextColor(ColorUtil.getColor(R.color.NC51));
        }
        novelDetailInfoBinder.bindTitle(textView);
        novelDetailInfoBinder.bindVersion(textView2);
        novelDetailInfoBinder.bindPrivacyLink(textView3);
        novelDetailInfoBinder.bindPermissionLink(textView4);
        novelDetailInfoBinder.bindDeveloperName(textView5);
    }

    public NovelContainerImageView bgImage;
    /**
     * Starts false; while false, a non-forced exit shows the close dialog instead of leaving.
     */
    public boolean clickable = false;
    public Context context;
    public NovelAdJiliVideoDownloadBtnView downloadBtnView;
    public String exitDialogTitle;
    public boolean hasReported;
    public NovelNetworkErrorView errorView;
    public LottieAnimationView guideView;
    /**
     * Set by showCloseTipsDialog; exit dismisses and clears it, and onViewResume will not resume
     * while it is showing.
     */
    public Dialog closeTipsDialog;
    public ConstraintLayout bottomDialogView;
    /**
     * Raw coordinates of the last ACTION_DOWN, compared against on ACTION_UP; both are 0 until the
     * first touch.
     */
    public int touchDownX;
    public int touchDownY;
    /**
     * Null once released; most methods check for null, but stopAndReleasePlayer does not.
     */
    public RewardVideoPlayer player;
    public String callback;

    public NovelAdJiliVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
        bindViews();
    }

    public NovelAdJiliVideoView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context);
        bindViews();
    }

    /**
     * Null or empty titles are ignored and the default text is kept; the dialog uses this text for
     * types 2000 and 3000.
     */
    public void setNovelAdExitDialogTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            this.exitDialogTitle = title;
        }
    }

    /**
     * Null or empty values are ignored; the callback is forwarded to the player only while one
     * exists, so it should be set before the player is released.
     */
    public void setCallback(String callback) {
        if (!TextUtils.isEmpty(callback)) {
            this.callback = callback;
            RewardVideoPlayer videoPlayer = this.player;
            if (videoPlayer != null) {
                videoPlayer.setCallback(callback);
            }
        }
    }

    /**
     * Like setCallback, an empty value is ignored, and the value reaches the player only while it
     * exists.
     */
    public void setUbcValue(String ubcValue) {
        if (!TextUtils.isEmpty(ubcValue)) {
            this.ubcValue = ubcValue;
            RewardVideoPlayer videoPlayer = this.player;
            if (videoPlayer != null) {
                videoPlayer.setUbcValue(ubcValue);
            }
        }
    }

    public void setRemainTimeViewState(boolean remainTimeViewState) {
        this.remainTimeViewState = remainTimeViewState;
    }

    /**
     * adData must be assigned first, because showAdContent and bindViews both read the field
     * rather than the argument; playback starts before the card is bound and before the player
     * gets the data and this view.
     */
    public void setNovelAdDataInfo(NovelAdDataInfo adDataInfo) {
        this.adData = adDataInfo;
        showAdContent(adDataInfo);
        bindViews();
        RewardVideoPlayer videoPlayer = this.player;
        if (videoPlayer != null) {
            videoPlayer.setAdData(this.adData);
            this.player.setAdView(this);
            this.player.setAdView(this);
        }
    }
}
