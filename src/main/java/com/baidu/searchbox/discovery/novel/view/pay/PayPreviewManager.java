/*
 * Drives the paid-chapter preview page shown inside the reader: it inflates one layout, binds a
 * book item's JSON extras to it, and chooses between a login prompt, a bonus block and the normal
 * price-and-pay area. updateData is the entry point: it parses the book item, fills title and
 * preview text, picks a sub-view by the item's status, and then applies day or night colors from
 * the reader theme. Clicks on pay, coupon, buy-more, banner and auto-buy controls route through
 * onClick into PayActionManager requests or half-screen PayPreviewView panels. The auto-buy flag,
 * the bonus countdown timer, the preview state and the last shown chapter id are held as fields
 * and shared with helper callbacks through the static accessors.
 */
package com.baidu.searchbox.discovery.novel.view.pay;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import com.baidu.searchbox.novel.reader.widget.NovelPayPreviewTextView;
import com.baidu.searchbox.novel.reader.widget.NovelReaderLoginBtnView;
import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.story.ReaderLoginActivity;
import com.example.novelaarmerge.R;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import host.app.novel.runtime.AppNavigator;

import novel.core.base.feature.reader.NovelLogger;
import novel.core.base.feature.reader.data.StoryDataManager;
import novel.core.base.feature.reader.pay.preview.BuyInfoCallback;
import novel.core.base.feature.reader.pay.preview.ChapterCountResetRunnable;
import app.novel.pay.preview.ChapterPickerView;
import app.novel.pay.preview.FeedStatsTracker;
import novel.core.base.feature.reader.pay.preview.PayActionManager;
import app.novel.pay.preview.PayPreviewCallback2;
import app.novel.pay.preview.PayPreviewView;
import novel.core.base.feature.reader.pay.preview.PayStateCallback;
import novel.core.base.feature.reader.pay.preview.PreviewCountCallback;
import app.novel.pay.preview.PreviewCountDownTimer;
import novel.core.base.feature.reader.pay.preview.PreviewStateHolder;
import novel.core.base.feature.reader.pay.preview.PreviewUiRunnable;
import novel.core.base.feature.reader.pay.preview.ViewAttachListener;
import app.core.novel.feature.common.view.NovelViewUtils;
import sdk.core.novel.service.app.AppContext;
import reader.model.BookItem;
import reader.model.PageNotes;
import novel.core.base.module.audio.player.api.bridge.TtsBridge;
import novel.core.base.module.audio.player.bean.model.TtsVoiceInfo;
import novel.core.base.module.runtime.device.state.ConnectionInfo;
import app.novel.util.AppUtils;
import app.novel.ui.color.ColorUtil;
import app.core.utils.DisplayUtil;
import app.story.loader.AppSettings;
import app.story.loader.StatUtils;
import novel.core.base.story.request.BuyInfoRequest;
import novel.core.base.story.request.base.BuyInfoLoader;
import sdk.core.novel.settings.host.network.NovelNetworkHelper;
import novel.core.base.story.response.ContentResponse;
import app.core.novel.data.pay.model.PayChapterInfo;
import ixvetro.core.novel.util.NovelUtils;
import shell.core.novel.util.BookShelfUtils;

import reader.business.pay.ui.panel.preview.type.PayType;
import lib.novel.api.ext.content.video.AdVideoInfo;
import lib.novel.api.ext.content.video.AdVideoLoader;
import content.data.pay.preview.bonus.BonusInfo;
import lib.novel.api.pay.bean.BottomBannerInfo;
import host.novel.reader.book.DeviceState;
import engine.reader.api.book.BookStatus;
import vendor.core.novel.business.ui.toast.ToastHelper;

/**
 * Acts as the click listener for every tappable child it wires up and as the ChapterPickerView
 * that PayPreviewView panels call back with a chosen chapter count.
 */
public class PayPreviewManager implements View.OnClickListener, ChapterPickerView {
    /**
     * Static and shared by every manager instance; created on the first construction and never
     * cleared here.
     */
    public static ConcurrentHashMap<Integer, Boolean> statusMap;

    /**
     * Title sizes in physical pixels, indexed by font level 0 to 9; index 2 (63) is the default
     * when no saved or settings level applies.
     */
    public static final int[] titleTextSizes = {53, 55, 63, 69, 75, 81, 88, 95, 101, 108};//物理像素
    /**
     * Content sizes in physical pixels, using the same 0 to 9 index as the title array so both
     * texts scale together.
     */
    public static final int[] contentTextSizes = {42, 44, 50, 55, 60, 65, 70, 76, 81, 86};//物理像素

    /**
     * Parsed from the "buy_info" JSON of the current book item; null when that key is absent or
     * unparsable, and many click and display paths read it without a null check.
     */
    public PayChapterInfo buyInfo;
    public ContentResponse.BonusBlock bonusBlock;
    /**
     * Book id taken from "gid"; it keys the saved auto-buy setting and every pay request.
     */
    public long groupId;
    /**
     * Chapter id of the last pay preview actually drawn; updateData skips redrawing when the
     * incoming cid matches it case-insensitively.
     */
    public String lastCid;
    // 广告视频
    public AdVideoInfo adVideoInfo;

    public LinearLayout autoBuyContainer;// 自动购买容器
    public BdBaseImageView autoBuyCheckIcon;
    public TextView autoBuyTipText;

    public RelativeLayout operateAreaLayout;
    public TextView buyMoreText;
    //优惠期
    public LinearLayout buyMoreLayout;

    //底部Banner
    public LinearLayout bottomBannerLayout;
    public NovelContainerImageView bottomLeftIcon;
    public TextView bottomTipText;
    public BdBaseImageView buyOperateTimerIcon;
    public TextView buyOperateTipText;
    public BottomBannerInfo bottomBannerInfo;
    public BonusInfo bonusInfo;
    public CountDownTimer countDownTimer;
    public PayPreviewView payPreviewView;
    public NovelContainerImageView bonusVideoTipImage;
    public BdBaseImageView bottomArrowIcon;

    public ListView listView;
    public View previewRoot;
    public TextView liteTitleText;
    public TextView titleText;
    public NovelPayPreviewTextView contentText;
    public View underLine;

    public BonusPreviewManager bonusManager;

    public RelativeLayout loginRoot;
    public TextView loginTipText;
    public TextView loginSubTipText;

    public View previewContent;
    public TextView singlePriceText; //价格
    // 优惠券
    public TextView couponDetailText;
    public ImageView couponArrowIcon;
    public TextView submitButton;
    public TextView couponButtonText;

    public LoadingView loadingView;

    // 多章购买
    public LinearLayout autoBuyMoreContainer;
    public TextView autoBuyMoreText;
    public ImageView autoBuyMoreIcon;

    public BookItem bookItem;
    /**
     * Timestamp of the last accepted ad-video tap, used for a 500 ms debounce.
     */
    public long lastClickTime = 0L;
    public boolean hasData = false;
    /**
     * Sent to the server as 1 or 0 in buy, multi-buy and preview-count requests; also persisted
     * per book by saveAutoBuySetting.
     */
    public boolean autoBuyEnabled = true;
    public int previewState = 0; // 0 默认状态 1 优惠期状态 2 广告视频状态
    public int titleTextSize = titleTextSizes[2];
    public int contentTextSize = contentTextSizes[2];
    public Context context;
    /**
     * Bound to the main looper so runnables posted from network callbacks touch views on the UI
     * thread.
     */
    public Handler mainHandler;
    public View inflatedView;

    /**
     * Persists the auto-buy choice only when the book id is positive and the check icon is
     * visible, so a hidden control or an unknown book never overwrites the stored value; stored as
     * "1" or "0".
     */
    public static void saveAutoBuySetting(PayPreviewManager manager) {
        if (manager.groupId > 0L) {
            ImageView view = manager.autoBuyCheckIcon;
            if (view != null && view.getVisibility() == View.VISIBLE) {
                String value = manager.autoBuyEnabled ? "1" : "0";
                StoryDataManager.getInstance().saveAutoBuy(manager.groupId, value);
            }
        }
    }

    public static void clearLastCid(PayPreviewManager manager) {
        manager.lastCid = null;
    }

    /**
     * Hands a PreviewUiRunnable to the main thread.
     */
    public static void postPreviewUiTask(PayPreviewManager manager) {
        manager.mainHandler.post(new PreviewUiRunnable(manager));
    }

    /**
     * Resolves the current chapter id from the "cid" JSON value, falling back to extra.chapterId
     * when that is empty, zeroes that chapter's entry in the shared chapterCounts, then posts a
     * reset runnable to the main thread.
     */
    public static void resetChapterCount(PayPreviewManager manager, int status) {
        String cid = AppSettings.getJsonValue(manager.bookItem.name, "cid");
        if (TextUtils.isEmpty(cid)) {
            PageNotes extra = manager.bookItem.extra;
            if (extra != null) cid = extra.chapterId;
        }
        ContentValues chapterCounts = PayActionManager.getInstance().chapterCounts;
        if (chapterCounts != null) {
            chapterCounts.put(cid, Integer.valueOf(0));
        }
        manager.mainHandler.post(new ChapterCountResetRunnable(manager));
    }

    /**
     * Uses INVISIBLE rather than GONE so the surrounding layout keeps its space.
     */
    public static void hideBuyMoreLayout(PayPreviewManager manager) {
        LinearLayout layout = manager.buyMoreLayout;
        if (layout != null) {
            layout.setVisibility(View.INVISIBLE);
        }
        ImageView view = manager.bonusVideoTipImage;
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Keeps the application context so the manager never holds an Activity, then inflates the
     * layout with no parent; initViews must run after inflation because it looks everything up in
     * inflatedView.
     */
    public PayPreviewManager(Context context) {
        this.context = context.getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
        if (countDownTimer != null)
            countDownTimer.cancel();
        this.inflatedView = LayoutInflater.from(this.context).inflate(R.layout.novel_pay_preview, null, false);
        // Lazy creation of the static map on the first construction.
        if (statusMap == null)
            statusMap = new ConcurrentHashMap<>();
        initViews();
    }

    /**
     * Finds and configures every child view and sets text sizes. Each size uses the saved index
     * when it is in range, else the settings font level minus one; for example level 3 gives index
     * 2, so 63 px for the title and 50 px for the content. If neither is in range, the defaults
     * from the field initialisers stay.
     */
    public final void initViews() {
        int textSize = getSavedTextSize();
        if (textSize >= 0 && textSize < titleTextSizes.length) {
            titleTextSize = titleTextSizes[textSize];
        } else {
            int position = AppSettings.getFontSizeLevel() - 1;
            if (position >= 0 && position < 10) {
                titleTextSize = titleTextSizes[position];
            }
        }

        // Re-read separately so the content index is checked against its own array length.
        textSize = getSavedTextSize();
        if (textSize >= 0 && textSize < contentTextSizes.length) {
            contentTextSize = contentTextSizes[textSize];
        } else {
            int position = AppSettings.getFontSizeLevel() - 1;
            if (position >= 0 && position < 10) {
                contentTextSize = contentTextSizes[position];
            }
        }

        previewRoot = inflatedView.findViewById(R.id.pay_preview_root);
        // All lookups depend on the root being found; if it is missing every view field stays null
        // and later calls on them will fail.
        if (previewRoot != null) {
            // The listener receives this manager so it can react when the preview is attached to
            // or detached from a window.
            previewRoot.addOnAttachStateChangeListener(new ViewAttachListener(this));

            titleText = (TextView) previewRoot.findViewById(R.id.pay_preview_title);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            liteTitleText = (TextView) previewRoot.findViewById(R.id.tv_pay_preview_title_lite);
            // On fold screens the main title moves up by 24dp and the small top title is hidden;
            // the notch branch below is only tried when the device is not a fold screen.
            if (AppSettings.isFoldScreen()) { // 折叠屏
                // 标题向上移动24dp
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleText.getLayoutParams();
                int marginFIX = (int) context.getResources().getDimension(R.dimen.novel_dimens_24dp);
                layoutParams.topMargin = layoutParams.topMargin - marginFIX;
                titleText.setLayoutParams(layoutParams);

                liteTitleText.setVisibility(View.INVISIBLE);
            } else if (AppSettings.isNotchAdapted() && NovelUtils.hasNotchScreen(AppNavigator.getCurrentActivity())) {
                //凹口屏
                final int statusBarHeight = DisplayUtil.getStatusBarHeight(context);

                //标题向下移动statusBarHeight，避开摄像头
                LinearLayout.LayoutParams layoutParams
                        = (LinearLayout.LayoutParams) liteTitleText.getLayoutParams();
                // Pushes the small title below the status bar so a notch camera does not cover it.
                layoutParams.topMargin = layoutParams.topMargin + statusBarHeight;
                liteTitleText.setLayoutParams(layoutParams);
            }
            contentText = (NovelPayPreviewTextView) previewRoot.findViewById(R.id.pay_preview_content);
            // The first argument 0 matches TypedValue.COMPLEX_UNIT_PX, so the size is in physical
            // pixels like the title.
            contentText.setContentTextSize(0, contentTextSize);
            underLine = previewRoot.findViewById(R.id.pay_under_line);

            // bonus
            bonusManager = new BonusPreviewManager(context, (RelativeLayout) previewRoot.findViewById(R.id.relative_novel_bonus_root));

            loginRoot = (RelativeLayout) previewRoot.findViewById(R.id.relative_novel_pay_login_root);
            loginTipText = (TextView) previewRoot.findViewById(R.id.tv_novel_pay_preview_login_tip);
            loginSubTipText = (TextView) previewRoot.findViewById(R.id.tv_novel_pay_preview_login_sub_tip);
            NovelReaderLoginBtnView btnView = (NovelReaderLoginBtnView) previewRoot.findViewById(R.id.btn_novel_pay_login);
            if (btnView != null) {
                btnView.setOnClickListener(this);
            }

            previewContent = previewRoot.findViewById(R.id.relative_novel_pay_preview_root);//普通非bonus
            singlePriceText = (TextView) previewRoot.findViewById(R.id.tv_pay_preview_sigle_price_tip);

            // 优惠券
            couponDetailText = (TextView) previewRoot.findViewById(R.id.tv_pay_preview_coupon_detail_tip);
            couponDetailText.setOnClickListener(this);
            couponArrowIcon = (ImageView) previewRoot.findViewById(R.id.iv_pay_preview_coupon_detail_arrow);
            couponArrowIcon.setOnClickListener(this);

            autoBuyContainer = (LinearLayout) previewRoot.findViewById(R.id.ll_auto_buy_contrainer);
            autoBuyContainer.setOnClickListener(this);
            autoBuyCheckIcon = (BdBaseImageView) previewRoot.findViewById(R.id.bbiv_auto_buy_check_icon);
            autoBuyTipText = (TextView) previewRoot.findViewById(R.id.tv_auto_buy_check_tip);

            submitButton = (TextView) previewRoot.findViewById(R.id.bt_pay_submit);
            couponButtonText = (TextView) previewRoot.findViewById(R.id.tv_pay_preview_pay_button_coupon);
            // Made clickable here but only receives this manager as its listener later, in
            // showPayPreviewView.
            submitButton.setClickable(true);

            // 多章购买
            autoBuyMoreContainer = (LinearLayout) previewRoot.findViewById(R.id.ll_auto_buy_more_container);
            autoBuyMoreText = (TextView) previewRoot.findViewById(R.id.tv_auto_buy_more);
            autoBuyMoreIcon = (ImageView) previewRoot.findViewById(R.id.bbiv_auto_buy_more_icon);
            autoBuyMoreContainer.setOnClickListener(this);

            operateAreaLayout = (RelativeLayout) previewRoot.findViewById(R.id.rl_oprate_area_contrainer);
            buyMoreText = (TextView) previewRoot.findViewById(R.id.tv_pay_preview_buy_more);
            operateAreaLayout.setOnClickListener(this);
            buyMoreText.setOnClickListener(this);

            buyMoreLayout = (LinearLayout) previewRoot.findViewById(R.id.ll_pay_preview_buy_more);
            bonusVideoTipImage = (NovelContainerImageView) previewRoot.findViewById(R.id.sdv_buy_preview_bonus_video_tip);
            buyOperateTimerIcon = (BdBaseImageView) previewRoot.findViewById(R.id.bbiv_pay_preview_buy_oprate_tip_timer);
            buyOperateTipText = (TextView) previewRoot.findViewById(R.id.tv_pay_preview_buy_oprate_tip_text);

            // 底部banner
            bottomBannerLayout = (LinearLayout) previewRoot.findViewById(R.id.ll_pay_preview_bottom_banner_contrainer);
            bottomLeftIcon = (NovelContainerImageView) previewRoot.findViewById(R.id.bbiv_pay_preview_buy_bottom_left_icon);
            bottomTipText = (TextView) previewRoot.findViewById(R.id.tv_pay_preview_buy_bottom_tip_text);
            bottomArrowIcon = (BdBaseImageView) previewRoot.findViewById(R.id.bbiv_bottom_banner_right_arrow);

            loadingView = (LoadingView) previewRoot.findViewById(R.id.novel_pay_preview_loading);
            // Default loading message; showLoading, hideLoading and doPay replace it before
            // showing the view.
            loadingView.setMsg(R.string.novel_pay_preview_loading_text);
        }
    }

    /**
     * Shows the loading view and asks the server for multi-chapter buy info for the current
     * chapter; nothing is requested when no book item has been bound yet, and the result arrives
     * through PayPreviewCallback2.
     */
    @Override
    public void showLoading() {
        loadingView.setMsg(R.string.novel_pay_preview_muti_chapter_buy_chapter_loading);
        loadingView.setVisibility(View.VISIBLE);
        if (bookItem != null) {
            String extraInfo = bookItem.name;
            // Chapter id lookup order used throughout: the "cid" value in the item's JSON extras
            // first, extra.chapterId only when that is empty.
            String cid = AppSettings.getJsonValue(extraInfo, "cid");
            if (TextUtils.isEmpty(cid)) {
                PageNotes extra = bookItem.extra;
                if (extra != null) cid = extra.chapterId;
            }
            PayActionManager.getInstance().requestMultiBuyInfo(context, groupId, cid, autoBuyEnabled ? 1 : 0, new PayPreviewCallback2(PayPreviewManager.this));
        }
    }

    /**
     * Despite its name it also shows the loading view, then requests buy info for a chapter count.
     * The count is buyInfo.chapterCount, replaced by the panel's selected count when the coupon
     * panel is showing and a non-zero count is picked; buyInfo must be non-null.
     */
    @Override
    public void hideLoading() {
        loadingView.setMsg(R.string.novel_pay_preview_muti_chapter_buy_chapter_loading);
        loadingView.setVisibility(View.VISIBLE);
        int count = buyInfo.chapterCount;
        String key = "";
        if (payPreviewView != null) {
            key = payPreviewView.payTrackingKey;
            if (payPreviewView.mIsCouponShowing && payPreviewView.getSelectedCount() != 0) {
                count = payPreviewView.getSelectedCount();
            }
        }
        FeedStatsTracker.trackPayLoading("show", key, "loading");
        // The callback receives the same count so the response can be matched to what was asked
        // for.
        BuyInfoLoader request = new BuyInfoRequest(count);
        request.callback = new BuyInfoCallback(PayPreviewManager.this, count);
        request.execute();
    }

    /**
     * Detaches this manager from pay-state updates by clearing the shared singleton's callback.
     */
    public void clearCallback() {
        PayActionManager.getInstance().stateCallback = null;
    }

    /**
     * Opens the rewarded-video activity. With no network it only shows a toast and returns.
     */
    public final void playAdVideo() {
        if (!NovelNetworkHelper.isNetworkConnected()) {
            ToastHelper.makeText(context, context.getString(R.string.novel_video_no_network)).show(false);
            return;
        }

        // 总会进入 catch 分支，直接打开激励视频页
        try {
            AdVideoLoader request = adVideoInfo.videoRequest;
            throw null;
        } catch (Exception e) {
            NovelLogger.logError("onEvaVideoClick Novel payPage AdVideo Request:", e.getMessage());
            // Records the video status and an ad click event, then starts the video activity with
            // the book id, chapter id, reward, chapter price and ad info as extras; reward and
            // price fall back to 0 when buyInfo is null.
            StatUtils.reportVideoStatus("not_complete");
            String cid = bookItem == null ? "" : AppSettings.getJsonValue(bookItem.name, "cid");
            app.novel.sdk.reader.ui.support.AppUtils.reportAdEvent(NovelUtils.getStatTag(true), "click", "afd", "913", null, null, "encourage");
            Intent intent = new Intent(context, NovelAdJiliVideoActivity.class);
            // Needed because the context is the application context, which has no task of its own
            // to start an Activity in.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("bookid", String.valueOf(groupId));
            intent.putExtra("chapterID", cid);
            intent.putExtra("reward", buyInfo == null ? 0 : Integer.valueOf(buyInfo.reward).intValue());
            intent.putExtra("source_invoke_encourage_video", 1000);
            intent.putExtra("novel_ad_video_info", adVideoInfo);
            intent.putExtra("chapter_price", buyInfo != null ? buyInfo.chapterPrice : 0);
            context.startActivity(intent);
        }
    }

    /**
     * Switches the preview into the discount-period state when buyInfo carries bonus JSON that has
     * not expired: it shows the buy-more strip with an underlined title, fills the countdown text
     * and starts a one-second countdown timer. It does nothing when buyInfo is null, when there is
     * no bonus JSON, or when the bonus has already ended.
     */
    public final void refreshBonusPreview() {
        if (buyInfo == null) return;
        String buyType = buyInfo.buyType;
        if (!TextUtils.isEmpty(buyInfo.bonusInfo)) {//优惠期
            bonusInfo = new BonusInfo(buyInfo.bonusInfo);
            if (bonusInfo == null) {
                hideBuyViews(buyType);
            } else {
                boolean isExpire = isBonusExpired();
                if (isExpire) return;
                // previewState 1 makes a buy-more tap open the bonus guide instead of the
                // multi-chapter panel.
                previewState = 1;
                if (buyMoreLayout != null) buyMoreLayout.setVisibility(View.VISIBLE);
                if (bonusVideoTipImage != null)
                    bonusVideoTipImage.setVisibility(View.INVISIBLE);
                if (operateAreaLayout != null)
                    operateAreaLayout.setVisibility(View.VISIBLE);
                if (buyMoreText != null) {
                    buyMoreText.setVisibility(View.VISIBLE);
                    setUnderlinedText(bonusInfo.title);
                    updateCountDownText();
                }
                FeedStatsTracker.trackBonusBuyMore("show");
                if (bonusInfo != null && !isBonusExpired()) {
                    // endTime is in seconds, so it is scaled to milliseconds before subtracting
                    // now; for example an endTime 90 s ahead gives a 90000 ms timer ticking every
                    // 1000 ms.
                    long millisInFuture = bonusInfo.endTime * 1000L - System.currentTimeMillis();
                    // Any earlier timer is cancelled first so two timers never tick on the same
                    // text.
                    if (countDownTimer != null) countDownTimer.cancel();
                    countDownTimer = new PreviewCountDownTimer(this, millisInFuture, 1000L);
                    countDownTimer.start();
                }
            }
        }
    }

    /**
     * Writes the countdown only while the tip text is visible; the timer's ticks come back here
     * through refreshCountDownText.
     */
    public final void updateCountDownText() {
        String countDownText = getCountDownText();
        if (buyOperateTipText != null && buyOperateTipText.getVisibility() == View.VISIBLE) {
            buyOperateTipText.setText(countDownText);
        }
    }

    /**
     * Returns the remaining time in two units, or "" when there is no bonus or it has ended. Every
     * division is on longs, so floor and ceil see whole numbers already truncated.
     */
    private String getCountDownText() {
        if (bonusInfo == null || isBonusExpired()) {
            return "";
        }
        long now = System.currentTimeMillis();
        long endTime = bonusInfo.endTime * 1000L;
        long diff = (endTime - now) / 1000;
        int day = 0;
        int hour = 0;
        int min = 0;
        int second = 0;
        // Examples: 90061 s gives day 1 with 3661 s left, so "1天1小时"; 3700 s gives "1小时1分"; 125 s
        // gives "2分5秒". Exactly 86400 s fails the strict test and falls through to "24小时0分".
        if (diff > 86400) {
            day = (int) Math.floor(diff / 86400);
            String prefix = "天";
            String subfix = "小时";
            long minutes = diff - day * 86400L;
            hour = (int) Math.ceil(minutes / 3600);
            return day + prefix + hour + subfix;
        } else if (diff > 3600) {
            hour = (int) Math.floor(diff / 3600);
            String prefix = "小时";
            String subfix = "分";
            long minutes = diff - hour * 3600L;
            min = (int) Math.ceil(minutes / 60);
            return hour + prefix + min + subfix;

        } else if (diff > 60) {
            min = (int) Math.floor(diff / 60);
            String prefix = "分";
            String subfix = "秒";
            second = (int) (diff - min * 60);
            second = (int) Math.ceil(second);
            return min + prefix + second + subfix;
        } else if (diff > 0) {
            String prefix = "秒";
            String subfix = "";
            second = (int) diff;
            second = (int) Math.ceil(second);
            return second + prefix + subfix;
        } else {
            // Reached only when the remaining whole seconds are zero or negative but the end time
            // has not yet passed in milliseconds.
            return "0秒";
        }
    }

    /**
     * Closes the reader menu first, lets children of the preview take focus, then always builds a
     * new PayPreviewView bound to the multi-buy type; unlike showHalfBuyView it never reuses the
     * existing panel.
     */
    public final void showMultiBuy() {
        if (DeviceState.getInstance(context).isMenuShowing()) {
            DeviceState.getInstance(context).dismissMenu();
        }
        if (inflatedView != null) {
            ((ViewGroup) inflatedView).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
        payPreviewView = new PayPreviewView(context, (ViewGroup) previewRoot, this);
        payPreviewView.bind(PayType.MUTIBUY, buyInfo);
    }

    /**
     * Called by the picker panel with a chosen count. It sets the shared pay manager to payMode 1
     * with buy type "chapter" and that count, then opens the half-screen buy panel with the coupon
     * part shown; nothing happens until a book item is bound.
     */
    @Override
    public void selectChapters(int count) {
        checkBuyType("all");
        if (bookItem != null) {
            String extraInfo = bookItem.name;
            String cid = AppSettings.getJsonValue(extraInfo, "cid");
            if (TextUtils.isEmpty(cid)) {
                PageNotes extra = bookItem.extra;
                if (extra != null) cid = extra.chapterId;
            }
            PayActionManager.getInstance().payMode = 1;
            PayActionManager actionManager = PayActionManager.getInstance();
            actionManager.bookItem = bookItem;
            actionManager.buyType = "chapter";
            actionManager.groupId = groupId;
            actionManager.chapterCount = count;
            showHalfBuyView(true, "multi_purchase");
        }
    }

    /**
     * Buys the chosen number of chapters straight away with the current auto-buy flag, without
     * opening another panel.
     */
    @Override
    public void selectChaptersWithDiscount(int count) {
        checkBuyType("all");
        if (bookItem != null) {
            String extraInfo = bookItem.name;
            String cid = AppSettings.getJsonValue(extraInfo, "cid");
            if (TextUtils.isEmpty(cid)) {
                PageNotes extra = bookItem.extra;
                if (extra != null) cid = extra.chapterId;

            }
            PayActionManager.getInstance().buyChapters(context, groupId, cid, bookItem, count, autoBuyEnabled ? 1 : 0);
        }
    }

    /**
     * Sends the new preview count to the server; the reply is handled by PreviewCountCallback
     * holding this manager.
     */
    @Override
    public void setPreviewCount(int i) {
        if (bookItem != null) {
            String extraInfo = bookItem.name;
            String cid = AppSettings.getJsonValue(extraInfo, "cid");
            if (TextUtils.isEmpty(cid)) {
                PageNotes extra = bookItem.extra;
                if (extra != null) cid = extra.chapterId;

            }
            PayActionManager.getInstance().modifyPreviewCount(context, groupId, cid, autoBuyEnabled ? 1 : 0, i, new PreviewCountCallback(this));
        }
    }

    /**
     * Reuses the existing panel when there is one, so the coupon flag and tracking key set here
     * overwrite whatever the last caller set before the panel is rebound to the half-buy type.
     */
    public final void showHalfBuyView(boolean couponShown, String key) {
        if (DeviceState.getInstance(context).isMenuShowing()) {
            DeviceState.getInstance(context).dismissMenu();
        }
        if (inflatedView != null) {
            ((ViewGroup) inflatedView).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
        if (payPreviewView == null)
            payPreviewView = new PayPreviewView(context, (ViewGroup) previewRoot, this);
        payPreviewView.mIsCouponShowing = couponShown;
        payPreviewView.payTrackingKey = key;
        payPreviewView.bind(PayType.HALFBUY, buyInfo);
    }

    /**
     * Main entry point. It returns false for a null item, for an empty extras string, or when
     * parsing yields no buy info, no bonus block and a status other than not-logged-in; otherwise
     * it refreshes the views and returns true.
     */
    public boolean updateData(BookItem bookItem) {
        int readerMode = 0;
        if (bookItem == null) return false;
        // Only for the first item bound on a fold screen: a pending flag recorded for this item's
        // url is cleared.
        if (this.bookItem == null && AppSettings.isFoldScreen()) {
            if (PreviewStateHolder.getInstance().isPending(bookItem.url)) {
                PreviewStateHolder.getInstance().pending = false;
            }
        }
        this.bookItem = bookItem;
        String extraStr = bookItem.name;
        // An empty extra string marks no data, so hasData is cleared and nothing is shown.
        if (TextUtils.isEmpty(extraStr)) {
            hasData = false;
            return false;
        }
        // On a JSONException hasData is not reassigned, so the result from the previous call
        // decides whether the views are refreshed.
        try {
            JSONObject obj = new JSONObject(extraStr);
            obj.optInt("show_autobuy_setting");
            groupId = obj.optLong("gid");
            buyInfo = ContentResponse.parsePayChapterInfo(obj.optString("buy_info"));
            bonusBlock = ContentResponse.parseBonusBlock(obj.optString("bonus_info"));
            // A not-logged-in status counts as data even without prices, so the login prompt can
            // still be shown.
            if (buyInfo != null || bonusBlock != null || this.bookItem.status == BookStatus.STATUS_NOT_LOGIN) {
                hasData = true;
            } else {
                hasData = false;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (hasData) {
            NovelLogger.debug("PayPreviewManager", "updateDataToView()");
            if (this.bookItem != null) {
                //1 更新UI
                if (titleText != null && contentText != null) {
                    titleText.setText(this.bookItem.path);
                    liteTitleText.setText(this.bookItem.path);
                    String content = this.bookItem.hash;
                    String preview = "";
                    if (!TextUtils.isEmpty(content)) {
                        // The full-width spaces indent the first line of the preview text in the
                        // reader's style.
                        preview = "　　" + content.trim();
                    }
                    contentText.setText(preview);
                    if (this.bookItem != null) {
                        String url = this.bookItem.url;
                        // Lets the preview text mark itself against the voice-reading state of
                        // this chapter url.
                        final TtsVoiceInfo info = TtsBridge.getVoiceInfo(url);
                        contentText.bindVoiceInfo(url, info);
                    }
                }

                // An enabled bonus block replaces both the login prompt and the normal pay area.
                if (bonusBlock != null && bonusBlock.enabled) {
                    loginRoot.setVisibility(View.GONE);
                    previewContent.setVisibility(View.GONE);
                    if (bonusManager != null) {
                        bonusManager.showBonus(bonusBlock, this.bookItem);
                    }
                } else {
                    // Branches on the status enum's ordinal: 2 draws the pay preview, 1 shows the
                    // login prompt, and any other value leaves the views as they were.
                    final int ordinal = this.bookItem.status.ordinal();
                    if (ordinal == 2) {
                        String extraInfo = this.bookItem.name;
                        boolean flag = true;
                        if (TextUtils.isEmpty(extraInfo)) {
                            flag = true;
                            NovelLogger.debug("PayPreviewManager", "isRefreshView():extraInfo is empty! refresh view!");
                        } else {
                            String cid = AppSettings.getJsonValue(extraInfo, "cid");
                            // Skips the redraw when the same chapter is bound again, so countdown
                            // and button state are not reset on every page refresh; otherwise the
                            // new cid is remembered.
                            if (!TextUtils.isEmpty(lastCid) && lastCid.equalsIgnoreCase(cid)) {
                                NovelLogger.debug("PayPreviewManager", "isRefreshView(): mLastCid = cid, not refresh view!");
                                flag = false;
                            } else {
                                flag = true;
                                NovelLogger.debug("PayPreviewManager", "isRefreshView(): lastCid=" + lastCid + "cid=" + cid + "mLastCid != cid ,refresh view!");
                                lastCid = cid;
                            }
                        }
                        if (flag) {
                            showPayPreviewView(this.bookItem);
                        }
                    } else if (ordinal == 1) {
                        if (bonusManager != null) bonusManager.hide();
                        loginRoot.setVisibility(View.VISIBLE);
                        previewContent.setVisibility(View.GONE);
                        FeedStatsTracker.trackLoginShow();
                    }
                }
                ConnectionInfo connectionInfo = TtsBridge.connectionInfo;
                // The pay-state callback is installed only while the voice connection is missing
                // or inactive.
                if (!(connectionInfo != null && connectionInfo.isActive()))
                    PayActionManager.getInstance().stateCallback = new PayStateCallback(PayPreviewManager.this);
            }
            if (this.bookItem != null) { //0 亮色 1 暗色
                try {
                    String theme = (String) DeviceState.getInstance(context).invoke("getReaderTheme", new Object[0]);
                    int alpha = DeviceState.getInstance(context).getBackgroundColor();
                    String readerColor;
                    // The "defaultDark" theme gives black and night mode 1. The listed light
                    // themes keep the reader's own background color in day mode and return
                    // straight away. Any other or empty theme gets white in day mode.
                    if (!TextUtils.isEmpty(theme) && theme.equalsIgnoreCase("defaultDark")) {
                        readerColor = "#000000";
                        readerMode = 1;
                    } else {
                        if (!TextUtils.isEmpty(theme) && (theme.equalsIgnoreCase("simple") || theme.equalsIgnoreCase("gray") || theme.equalsIgnoreCase("parchment") || theme.equalsIgnoreCase("darkyellow") || theme.equalsIgnoreCase("eye_friendly") || theme.equalsIgnoreCase("memory"))) {
                            applyTheme(0, alpha);
                            return true;
                        }
                        readerColor = "#FFFFFF";
                    }
                    applyTheme(readerMode, Color.parseColor(readerColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Dispatches on the view id. Each branch either starts an activity, opens a PayPreviewView
     * panel or calls the shared PayActionManager, and records a stats event.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_novel_pay_login) {
            FeedStatsTracker.trackLoginClick();
            Intent intent = new Intent(context, ReaderLoginActivity.class);
            intent.putExtra("LOGIN_REQUEST_CODE", 1002);
            intent.putExtra("LOGIN_SOURCE", "novel_pay");
            // Required because the context is the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (v.getId() == R.id.tv_pay_preview_coupon_detail_tip || v.getId() == R.id.iv_pay_preview_coupon_detail_arrow) {
            // Taps closer than 500 ms to the last one are dropped, so two discount panels are not
            // stacked.
            if (NovelUtils.isThrottled(500L))
                return;
            if (DeviceState.getInstance(context).isMenuShowing()) {
                DeviceState.getInstance(context).dismissMenu();
            }
            if (inflatedView != null) {
                ((ViewGroup) inflatedView).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            }
            PayPreviewView discountView = new PayPreviewView(context, (ViewGroup) previewRoot, this);
            discountView.bind(PayType.DISCOUNT, buyInfo);
            discountView.resetDiscountNavigation();
            FeedStatsTracker.trackCouponDetail("click");
        } else if (v.getId() == R.id.bt_pay_submit) {
            String buyType = buyInfo.buyType;
            // payStatus 1 pays at once; any other value sets payMode 0, stores the book, buy type
            // and id on the pay manager, and opens the half-screen panel without the coupon part.
            if (buyInfo.payStatus == 1) { //支付按钮可用
                checkBuyType(buyType);
                doPay();
            } else {//做 充值
                checkBuyType(buyType);
                PayActionManager.getInstance().payMode = 0;
                PayActionManager.getInstance().setPayInfo(bookItem, buyInfo.buyType, groupId);
                showHalfBuyView(false, "chapter_purchase");
            }
            FeedStatsTracker.trackPayButton("click", TextUtils.equals("all", buyType) ? "payall" : "paychapter");

        } else if (v.getId() == R.id.tv_pay_preview_buy_more) {
            // The buy-more text acts by preview state: 1 opens the bonus guide page, 2 plays the
            // ad video, 0 opens the multi-chapter panel.
            if (previewState != 0) {
                if (previewState == 1) {
                    // Re-parses the bonus from the current buy info so the guide gets fresh
                    // extras; if the parse is skipped, the earlier bonusInfo is used.
                    if (buyInfo != null && !TextUtils.isEmpty(buyInfo.bonusInfo)) {
                        bonusInfo = new BonusInfo(buyInfo.bonusInfo);
                    }
                    if (bonusInfo != null) {
                        PayActionManager.getInstance().setPayInfo(bookItem, "", groupId);
                        try {
                            Intent intent = new Intent(AppNavigator.getCurrentActivity(), NovelFloatGuideActivity.class);
                            intent.putExtra("guide_type", "buy_book_sale_bouns_dlg");
                            intent.putExtra("is_fullscreen", true);
                            intent.putExtra("extra", bonusInfo.extra);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AppNavigator.getCurrentActivity().startActivity(intent);
                        } catch (Exception e) {
                            NovelLogger.logException(e.toString());
                        }
                        FeedStatsTracker.trackBonusPopup("show", "popup");
                    }
                    FeedStatsTracker.trackBonusBuyMore("click");

                } else if (previewState == 2) {
                    long now = System.currentTimeMillis();
                    // A second tap within 500 ms is still tracked but does not start another
                    // video.
                    if (now - lastClickTime < 500L) {
                        FeedStatsTracker.trackAdVideo("click", "adclick");
                        return;
                    }
                    lastClickTime = now;
                    playAdVideo();
                    FeedStatsTracker.trackAdVideo("click", "adclick");
                }
                return;
            }
            showMultiBuy();
            FeedStatsTracker.trackMultiBuy("click");

        } else if (v.getId() == R.id.ll_pay_preview_bottom_banner_contrainer) {// 点击banner事件
            if (bottomBannerInfo != null && !TextUtils.isEmpty(bottomBannerInfo.jumpUrl)) {
                if ("membershipplus_discount".equalsIgnoreCase(bottomBannerInfo.type) || "membershipplus_free".equalsIgnoreCase(bottomBannerInfo.type)) {
                    AppNavigator.getCurrentActivity();
                } else {
                    AppNavigator.openUrl(context, bottomBannerInfo.jumpUrl);
                }
                String type = "";
                // Maps the banner type to a stats label; an unknown type returns before logging.
                if ("monthly".equalsIgnoreCase(bottomBannerInfo.type)) {
                    type = "ywby";
                } else if ("checkin".equalsIgnoreCase(bottomBannerInfo.type)) {
                    type = "shuquan";
                } else if ("bonus".equalsIgnoreCase(bottomBannerInfo.type)) {
                    type = "huodong";
                } else if ("membershipplus_discount".equalsIgnoreCase(bottomBannerInfo.type)) {
                    type = "vip_purchase_discount";
                } else if ("membershipplus_free".equalsIgnoreCase(bottomBannerInfo.type)) {
                    type = "vip_purchase_free";
                } else {
                    return;
                }
                AppUtils.logEvent("novel", "click", "chapterbuy", "paynovel", type);
            }

        } else if (v.getId() == R.id.ll_auto_buy_contrainer) {
            if (autoBuyEnabled) {
                autoBuyEnabled = false;
            } else {
                autoBuyEnabled = true;
            }
            StatUtils.setAutoBuyEnabled(autoBuyEnabled);
            FeedStatsTracker.trackAutoBuy("click");
            refreshAutoBuyIcon();
        } else if (v.getId() == R.id.ll_auto_buy_more_container) {
            showMultiBuy();
            FeedStatsTracker.trackMultiBuy("click");
        }
    }

    /**
     * Fills the normal pay area from buyInfo, which must be non-null: total price with chapter
     * count, button text chosen by payStatus and buy type, coupon badge, auto-buy control, bonus
     * strip and bottom banner.
     */
    public final void showPayPreviewView(BookItem bookItem) {
        NovelLogger.debug("PayPreviewManager", "showPayPreviewView()");
        if (bonusManager != null) bonusManager.hide();
        loginRoot.setVisibility(View.GONE);
        previewContent.setVisibility(View.VISIBLE);
        String num = buyInfo.chapterCount + "";
        String totalPrice = buyInfo.priceText + String.format(context.getString(R.string.novel_pay_preview_total_pay_count), num);
        singlePriceText.setText(totalPrice);

        String buyType = buyInfo.buyType;
        FeedStatsTracker.trackCouponDetail("show");
        // With payStatus 1 the button pays and the coupon badge is hidden; otherwise the button
        // offers recharge and shows the coupon text when there is one.
        if (buyInfo.payStatus == 1) { // 金币充足--》根据类型给不同计费模型的button text
            if (TextUtils.equals("chapter", buyType)) {
                submitButton.setText(context.getString(R.string.novel_pay_preview_chapter_pay));
                FeedStatsTracker.trackPayButton("show", "paychapter");

            } else if (TextUtils.equals("all", buyType)) {
                submitButton.setText(context.getString(R.string.novel_pay_preview_total_pay_wholebook));
                FeedStatsTracker.trackPayButton("show", "payall");
            }
            if (couponButtonText != null)
                couponButtonText.setVisibility(View.INVISIBLE);

        } else { // 金币不足--》根据类型给不同计费模型的button text

            if (TextUtils.equals("all", buyType)) {
                submitButton.setText(context.getString(R.string.novel_pay_preview_total_pay_rechage_wholebook));
                FeedStatsTracker.trackPayButton("show", "payall");
            } else if (TextUtils.equals("chapter", buyType)) {
                submitButton.setText(context.getString(R.string.novel_pay_preview_total_pay_rechage_siglechapter));
                FeedStatsTracker.trackPayButton("show", "paychapter");

            }
            if (buyInfo != null) {
                String coupon = buyInfo.couponText;
                if (!TextUtils.isEmpty(coupon)) {
                    if (couponButtonText != null) {
                        couponButtonText.setVisibility(View.VISIBLE);
                        couponButtonText.setText(coupon);
                    }
                } else {
                    if (couponButtonText != null)
                        couponButtonText.setVisibility(View.INVISIBLE);
                }
            }

        }
        // Auto-buy only applies to per-chapter buying, so its control is hidden for whole-book
        // buys and shown for chapter buys; other buy types leave it unchanged.
        if (TextUtils.equals("all", buyType)) {
            if (autoBuyContainer != null) {
                autoBuyContainer.setVisibility(View.INVISIBLE);
            }
        } else if (TextUtils.equals("chapter", buyType)) {
            if (autoBuyContainer != null) {
                autoBuyContainer.setVisibility(View.VISIBLE);
                FeedStatsTracker.trackAutoBuy("show");
            }
        }

        submitButton.setOnClickListener(this);
        // An empty server tip is replaced with the default string resource and written back into
        // buyInfo.
        if (TextUtils.isEmpty(buyInfo.autoBuyTip))
            buyInfo.autoBuyTip = context.getResources().getString(R.string.novel_pay_preview_autobuy_tip_new);
        if (autoBuyTipText != null)
            autoBuyTipText.setText(buyInfo.autoBuyTip);
        // With a stored record for this book, "0" turns auto-buy off and a non-numeric value is
        // ignored; the default-on stats flag then forces it back on either way.
        if (AppSettings.hasAutoBuyRecord(context, String.valueOf(groupId))) {
            String autoBuySetting = StoryDataManager.getInstance().getAutoBuy(groupId);
            try {
                int autoBuy = Integer.valueOf(autoBuySetting);
                if (autoBuy == 0)
                    autoBuyEnabled = false;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (StatUtils.isAutoBuyDefaultOn()) {
                autoBuyEnabled = true;
            }
        }
        refreshAutoBuyIcon();
        FeedStatsTracker.trackMultiBuy("show");
        refreshBonusPreview();
        // With no banner JSON the banner is hidden and the method ends here.
        if (TextUtils.isEmpty(buyInfo.bottomBanner)) {
            if (bottomBannerLayout != null)
                bottomBannerLayout.setVisibility(View.INVISIBLE);
            return;
        }
        bottomBannerInfo = new BottomBannerInfo(buyInfo.bottomBanner);
        if (bottomBannerLayout == null) return;
        // A banner needs both a jump url and tip text; the literal string "null" as url also
        // counts as missing.
        if (TextUtils.isEmpty(bottomBannerInfo.jumpUrl) || TextUtils.isEmpty(bottomBannerInfo.tipText) || "null".equalsIgnoreCase(bottomBannerInfo.jumpUrl)) {
            if (bottomBannerLayout != null)
                bottomBannerLayout.setVisibility(View.INVISIBLE);
            return;
        }
        bottomBannerLayout.setVisibility(View.VISIBLE);
        bottomBannerLayout.setOnClickListener(this);
        if (!TextUtils.isEmpty(bottomBannerInfo.dayIconUrl) && bottomLeftIcon != null) {
            bottomLeftIcon.setImageURI(Uri.parse(bottomBannerInfo.dayIconUrl));
        }
        // Checks bottomLeftIcon but writes to bottomTipText.
        if (!TextUtils.isEmpty(bottomBannerInfo.tipText) && bottomLeftIcon != null) {
            bottomTipText.setText(bottomBannerInfo.tipText);
        }
        String type = "";
        if ("monthly".equalsIgnoreCase(bottomBannerInfo.type)) {
            type = "ywby";
        } else if ("checkin".equalsIgnoreCase(bottomBannerInfo.type)) {
            type = "shuquan";
        } else if ("bonus".equalsIgnoreCase(bottomBannerInfo.type)) {
            type = "huodong";
        } else if ("membershipplus_discount".equalsIgnoreCase(bottomBannerInfo.type)) {
            type = "vip_purchase_discount";
        } else if ("membershipplus_free".equalsIgnoreCase(bottomBannerInfo.type)) {
            type = "vip_purchase_free";
        } else {
            return;
        }
        AppUtils.logEvent("novel", "show", "chapterbuy", "paynovel", type);
    }

    /**
     * Hides the bonus strip and its video tip; the whole operate area is hidden only for the "all"
     * buy type.
     */
    public final void hideBuyViews(String buyType) {
        if (TextUtils.equals("all", buyType)) {
            if (operateAreaLayout != null)
                operateAreaLayout.setVisibility(View.INVISIBLE);
        }
        if (buyMoreLayout != null) buyMoreLayout.setVisibility(View.INVISIBLE);
        if (bonusVideoTipImage != null) bonusVideoTipImage.setVisibility(View.INVISIBLE);
    }

    public static TextView getSubmitButton(PayPreviewManager manager) {
        return manager.submitButton;
    }

    /** Puts the page's book (its gid) on the shelf. */
    public static void addBookToShelf(PayPreviewManager manager) {
        BookShelfUtils.addToBookShelf(manager.context, String.valueOf(manager.groupId));
    }

    public static Context getContext(PayPreviewManager manager) {
        return manager.context;
    }

    public static LoadingView getLoadingView(PayPreviewManager manager) {
        return manager.loadingView;
    }

    public static PayPreviewView getPayPreviewView(PayPreviewManager manager) {
        return manager.payPreviewView;
    }

    public static int getPreviewState(PayPreviewManager manager) {
        return manager.previewState;
    }

    public static void launchNovelHome(PayPreviewManager manager) {
        manager.openNovelHome();
    }

    public static BonusInfo getBonusInfo(PayPreviewManager manager) {
        return manager.bonusInfo;
    }

    public static long getGroupId(PayPreviewManager manager) {
        return manager.groupId;
    }

    public static BookItem getBookItem(PayPreviewManager manager) {
        return manager.bookItem;
    }

    /**
     * Static setter that also returns the timer it stored, so a caller can assign and use the
     * value in one expression.
     */
    public static CountDownTimer setCountDownTimer(PayPreviewManager manager, CountDownTimer timer) {
        manager.countDownTimer = timer;
        return timer;
    }

    public static View getInflatedView(PayPreviewManager manager) {
        return manager.inflatedView;
    }

    public static ListView setListView(PayPreviewManager manager, ListView listView) {
        manager.listView = listView;
        return listView;
    }

    public static void openHalfBuyView(PayPreviewManager manager, boolean couponShown, String key) {
        manager.showHalfBuyView(couponShown, key);
    }

    public static ListView getListView(PayPreviewManager manager) {
        return manager.listView;
    }

    public static void refreshCountDownText(PayPreviewManager manager) {
        manager.updateCountDownText();
    }

    public static boolean checkBonusExpired(PayPreviewManager manager) {
        return manager.isBonusExpired();
    }

    public static void refreshBonus(PayPreviewManager manager) {
        manager.refreshBonusPreview();
    }

    public static CountDownTimer getCountDownTimer(PayPreviewManager manager) {
        return manager.countDownTimer;
    }

    /**
     * Treats a missing bonus as expired; endTime is in seconds and is compared against the current
     * time in milliseconds.
     */
    public final boolean isBonusExpired() {
        if (bonusInfo == null) return true;
        return (System.currentTimeMillis() >= bonusInfo.endTime * 1000L);
    }

    /**
     * Chooses the night or day check drawable by theme and flag; an empty theme, or a theme
     * outside both lists, leaves the icon as it was.
     */
    public final void refreshAutoBuyIcon() {
        String theme = (String) DeviceState.getInstance(context).invoke("getReaderTheme", new Object[0]);
        if (TextUtils.isEmpty(theme)) return;
        if (theme.equalsIgnoreCase("defaultDark")) {
            if (autoBuyEnabled)
                autoBuyCheckIcon.setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_selected_night);
            else
                autoBuyCheckIcon.setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_unselected_night);
        } else if (theme.equalsIgnoreCase("simple") || theme.equalsIgnoreCase("gray") || theme.equalsIgnoreCase("parchment") || theme.equalsIgnoreCase("darkyellow") || theme.equalsIgnoreCase("eye_friendly") || theme.equalsIgnoreCase("memory")) {
            if (autoBuyEnabled)
                autoBuyCheckIcon.setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_selected);
            else
                autoBuyCheckIcon.setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_unselected);
        }
    }

    /**
     * Mode 0 applies day colors and mode 1 night colors to every view of the page, including the
     * bonus strip and banner; any other mode only refreshes the auto-buy icon. Every view field
     * must be non-null, so it needs a found preview root.
     */
    public final void applyTheme(int readerMode, int readerColor) {
        refreshAutoBuyIcon();
        switch (readerMode) {
            case 0:
                previewRoot.setBackgroundColor(readerColor);
                liteTitleText.setTextColor(Color.parseColor("#89000000"));
                titleText.setTextColor(Color.parseColor("#292929"));
                contentText.setTextColor(Color.parseColor("#292929"));
                underLine.setBackgroundColor(Color.parseColor("#1A000000"));// 分割线10%黑
                loginTipText.setTextColor(Color.parseColor("#333333"));
                loginSubTipText.setTextColor(Color.parseColor("#999999"));
                singlePriceText.setTextColor(Color.parseColor("#333333"));
                couponDetailText.setTextColor(Color.parseColor("#66000000"));
                couponArrowIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_bouns_detail_rightarrow_day));
                submitButton.setTextColor(Color.parseColor("#FFFFFF"));
                submitButton.setBackgroundResource(R.drawable.pay_button_bg_day);

                autoBuyTipText.setTextColor(Color.parseColor("#66000000"));
                couponButtonText.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right);
                //bonus
                buyMoreText.setTextColor(ColorUtil.getColor(R.color.NC1));
                buyMoreLayout.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right);

                buyOperateTipText.setTextColor(Color.parseColor("#6e3a0c"));
                buyOperateTimerIcon.setBackgroundResource(R.drawable.novel_pay_preview_paydiscount_timer_day);
                applyBonusVideoTip(false);
                bottomBannerLayout.setBackgroundResource(R.drawable.novel_pay_preview_bottombanner_daybg);
                // The banner icon follows the theme only when the banner has a url for that mode.
                if (bottomBannerInfo != null && !TextUtils.isEmpty(bottomBannerInfo.dayIconUrl)) {
                    bottomLeftIcon.setImageURI(bottomBannerInfo.dayIconUrl);
                }
                bottomTipText.setTextColor(Color.parseColor("#333333"));
                bottomArrowIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_bottom_banner_rightarrow_day));
                autoBuyMoreContainer.setBackground(ColorUtil.getDrawable(R.drawable.novel_pay_preview_buy_more_chapters_shape));
                autoBuyMoreText.setTextColor(Color.parseColor("#66000000"));
                autoBuyMoreIcon.setImageDrawable(ColorUtil.getDrawable(R.drawable.novel_pay_preview_auto_buy_more_icon));
                break;
            case 1:
                previewRoot.setBackgroundColor(readerColor);
                liteTitleText.setTextColor(Color.parseColor("#5A5A5A"));
                titleText.setTextColor(Color.parseColor("#666666"));
                contentText.setTextColor(Color.parseColor("#666666"));
                underLine.setBackgroundColor(Color.parseColor("#1AFFFFFF"));//分割线10%白色
                loginTipText.setTextColor(Color.parseColor("#666666"));
                loginSubTipText.setTextColor(Color.parseColor("#494949"));
                singlePriceText.setTextColor(Color.parseColor("#666666"));
                couponDetailText.setTextColor(Color.parseColor("#666666"));
                couponArrowIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_bouns_detail_rightarrow_night));
                submitButton.setTextColor(Color.parseColor("#80ffffff"));
                submitButton.setBackgroundResource(R.drawable.pay_button_bg_night);
                autoBuyTipText.setTextColor(Color.parseColor("#666666"));
                couponButtonText.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right_night);
                //bonus
                buyMoreText.setTextColor(ColorUtil.getColor(R.color.NC1));
                buyMoreLayout.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right_night);

                buyOperateTipText.setTextColor(Color.parseColor("#391F07"));
                buyOperateTimerIcon.setBackgroundResource(R.drawable.novel_pay_preview_paydiscount_timer_night);
                applyBonusVideoTip(true);
                bottomBannerLayout.setBackgroundResource(R.drawable.novel_pay_preview_bottombanner_nightbg);
                bottomArrowIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_bottom_banner_rightarrow_night));
                if (bottomBannerInfo != null && !TextUtils.isEmpty(bottomBannerInfo.nightIconUrl)) {
                    bottomLeftIcon.setImageURI(bottomBannerInfo.nightIconUrl);
                }
                bottomTipText.setTextColor(Color.parseColor("#666666"));
                autoBuyMoreContainer.setBackground(ColorUtil.getDrawable(R.drawable.novel_pay_preview_buy_more_chapters_shape_night));
                autoBuyMoreText.setTextColor(Color.parseColor("#666666"));
                autoBuyMoreIcon.setImageDrawable(ColorUtil.getDrawable(R.drawable.novel_pay_preview_auto_buy_more_icon_night));
                break;
            default:
                break;
        }

    }

    /**
     * Ignores null and any value that is not a Boolean, so the flag keeps its current value.
     */
    public void setAutoBuyValue(Object autoBuyValue) {
        if (autoBuyValue == null) return;
        if (autoBuyValue instanceof Boolean) {
            autoBuyEnabled = (boolean) autoBuyValue;
        }
    }

    public final void checkBuyType(String buyType) {
        if ("all".equals(buyType)) {

        } else if ("chapter".equals(buyType)) {

        }
    }

    public final void applyBonusVideoTip(boolean isDarkMode) {

        if (bonusVideoTipImage != null) {
            Uri mUri = null;
            if (isDarkMode) {
                mUri = Uri.parse(new StringBuilder().append("res://").append(context.getPackageName()).append("/").append(R.drawable.novel_pay_preview_bonus_activities_tip_night).toString());
            } else {
                mUri = Uri.parse(new StringBuilder().append("res://").append(context.getPackageName()).append("/").append(R.drawable.novel_pay_preview_bonus_activities_tip).toString());
            }
            bonusVideoTipImage.setImageURI(mUri);
        }
    }

    /**
     * Disables the submit button before the request so a second tap cannot start another payment
     * while the loading view is up.
     */
    public final void doPay() {
        submitButton.setClickable(false);
        loadingView.setMsg(R.string.novel_pay_preview_loading_text);

        loadingView.setVisibility(View.VISIBLE);
        NovelLogger.debug("PayPreviewManager", "doPayTask():buyType=" + buyInfo.buyType + "gid=" + groupId);
        // Sends the buy type, book id, book item and auto-buy flag as 1 or 0 to the shared pay
        // manager.
        PayActionManager.getInstance().pay(context, buyInfo.buyType, groupId, bookItem, autoBuyEnabled ? 1 : 0);
    }

    /**
     * Underlines the whole text; null or empty text, or a missing view, leaves the current text in
     * place.
     */
    public final void setUnderlinedText(String moreText) {
        if (buyMoreText == null || TextUtils.isEmpty(moreText)) return;
        SpannableString ss = new SpannableString(moreText);
        UnderlineSpan us = new UnderlineSpan();
        ss.setSpan(us, 0, moreText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        buyMoreText.setText(ss);
    }

    /**
     * Returns the saved font index, or -1 when no preferences or no stored value exist, and
     * initViews treats -1 as out of range.
     */
    public final int getSavedTextSize() {
        SharedPreferences sharedPreferences = AppContext.getAppContext().getSharedPreferences("sp_novel", Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return -1;
        }
        return sharedPreferences.getInt("now_text_size_sp", -1);
    }

    /**
     * Detaches the view from any earlier parent before returning it, since Android does not allow
     * adding a view that already has a parent.
     */
    public View getView() {
        NovelViewUtils.detachView(inflatedView);
        return inflatedView;
    }

    /**
     * Returned boxed as a Boolean, the only type setAutoBuyValue accepts.
     */
    public Object getAutoBuyValue() {
        return autoBuyEnabled;
    }

    /**
     * Passes a fixed command string to the browser environment to open the novel home; any failure
     * is only logged.
     */
    public final void openNovelHome() {
        try {
            sdk.core.novel.browser.env.AppContext.getInstance().invokeCommand(context, "{\"mode\":0,\"intent\":\"intent:#Intent;action=android.intent.action.MAIN;component=com.baidu.searchbox/.discovery.novel.NovelHomeActivity;S.param={\\\"tab\\\":1000};launchFlags=0x04000000;S.invoke_fragment=DiscoveryNovelHomeFragment;S.key_novel_from_params=0_0;B.key_switch_to_home=true;end\",\"class\":\"com.baidu.searchbox.discovery.novel.NovelHomeActivity\",\"min_v\":\"16783629\"}");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
