/*
 * Shows one book's chapters as a selectable list for batch download, prices the current selection
 * and starts a purchase, a recharge or a free download from a single submit button. onCreate reads
 * the book id and stat page from the intent and builds the bottom pay area and the list. It then
 * registers account, pay, charge and download event listeners plus a pay-result listener, and asks
 * DownloadListAdapter to load the chapters. Each selection change flows through onSelectedChanged
 * into updateSelectedCount and requestChapterPrice, whose BuyChaptersRequest result comes back
 * through ChapterPriceCallback. The submit button's text is the page state: onSubmitClick picks
 * the action by comparing that text with string resources. State is shared with
 * DownloadListManager's static fields (sPageShowing, sAllTasks, sPendingTasks, sListener) and with
 * the static sNeedRefresh flag.
 */
package com.baidu.searchbox.novel.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.novel.recyclerview.widget.LinearLayoutManager;
import androidx.novel.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.noveladapter.browser.NovelNetworkErrorView;
import com.baidu.searchbox.noveladapter.loading.NovelBdShimmerViewWrapper;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.Map;

import ixvetro.core.novel.util.NovelUtils;
import sdk.novel.core.reader.business.NovelLogger;
import sdk.core.novel.foundation.base.pay.popup.PayPopupCallback;
import sdk.core.novel.foundation.base.pay.popup.PayPopupStat;
import sdk.core.novel.foundation.base.pay.popup.PayPopupWindow;
import sdk.core.novel.foundation.base.skin.SkinBackgroundLoader;
import sdk.core.novel.login.action.LoginAction;
import sdk.core.novel.login.action.LoginParams;
import app.story.loader.LoginManager;
import sdk.core.novel.module.callback.api.PayResultDispatcher;
import sdk.core.novel.module.callback.api.PayResultListener;
import sdk.core.novel.module.download.data.bean.ChapterGroupItem;
import sdk.core.novel.module.download.data.bean.ChapterItem;
import sdk.core.novel.module.download.data.bean.DownloadItem;
import sdk.core.novel.module.download.data.manager.DownloadListManager;
import sdk.core.novel.module.download.page.AccountEventListener;
import sdk.core.novel.module.download.page.BannerButtonRunnable;
import sdk.core.novel.module.download.page.BannerLayoutRunnable;
import sdk.core.novel.module.download.page.BannerTextRunnable;
import sdk.core.novel.module.download.page.BuyChaptersCallback;
import sdk.core.novel.module.download.page.ChapterInfoCallback;
import sdk.core.novel.module.download.page.ChapterPriceCallback;
import sdk.core.novel.module.download.page.ChargeEventListener;
import sdk.core.novel.module.download.page.CloseClickListener;
import sdk.core.novel.module.download.page.CoverTouchListener;
import sdk.core.novel.module.download.page.DownloadEventListener;
import sdk.core.novel.module.download.page.DownloadItemListener;
import sdk.core.novel.module.download.page.HeaderCheckClickListener;
import sdk.core.novel.module.download.page.HeaderClickListener;
import sdk.core.novel.module.download.page.NetworkErrorRunnable;
import sdk.core.novel.module.download.page.PayEventListener;
import sdk.core.novel.module.download.page.RetryClickListener;
import sdk.core.novel.module.download.page.SelectAllClickListener;
import sdk.core.novel.module.download.page.ShimmerRunnable;
import sdk.core.novel.module.event.AccountEvent;
import sdk.core.novel.module.event.ChargeEvent;
import sdk.core.novel.module.event.DownloadEvent;
import sdk.core.novel.module.event.PayEvent;
import sdk.core.novel.module.model.pay.bean.MultiDownloadInfo;
import sdk.core.novel.module.runtime.api.NovelRuntime;
import sdk.core.novel.module.theme.utils.DisplayUtils;
import app.novel.ui.color.ColorUtil;
import novel.core.lib.reader.ReaderUtils;
import sdk.core.novel.service.pay.PayInfo;
import sdk.core.novel.service.request.BuyChaptersRequest;
import sdk.core.novel.service.request.ChapterInfoRequest;
import ixvetro.client.core.reader.request.net.BaseRequest;
import app.core.utils.NetworkUtils;
import support.lib.app.stack.ActivityStack;
import app.novel.sdk.skin.night.NightModeUtils;

import platform.novel.app.ui.base.activity.BaseNovelActivity;
import ixvetro.framework.core.pay.ui.popup.mode.PayPopupMode;
import ixvetro.framework.core.popup.FloatPopupManager;
import ixvetro.framework.core.price.bean.PriceInfo;
import ixvetro.framework.core.widget.common.scroll.FastScroller;
import u141d.u141d.u37a.u2d1.u1fbe.u2bb.NovelToast;
import ixvetro.framework.core.widget.download.list.adapter.DownloadListAdapter;
import ixvetro.framework.core.widget.download.list.status.CheckStatus;
import ixvetro.framework.core.widget.download.listener.DownloadListScrollListener;

/**
 * 下载中 下载列表页面
 */
public class NovelDownloadListActivity extends BaseNovelActivity implements View.OnClickListener, PayPopupCallback, PayResultListener {

    /**
     * Log tag used by buyChapters when it has no chapter ids to send.
     */
    public static String TAG = "NovelDownloadListActivity";
    /**
     * Intent extra key for the book id; that id drives every price request, download-state check
     * and stat event on this page.
     */
    public static String KEY_BOOK_ID = "key_book_id";
    /**
     * Intent extra key for the stat page name, passed as the page argument of every ubcEvent call
     * here.
     */
    public static String KEY_UBC_PAGE = "key_ubc_page";
    /**
     * Process-wide flag that onPaySuccess sets to true when the network is up; isNeedRefresh reads
     * it, and this class never resets it.
     */
    public static boolean sNeedRefresh;

    public View mRootView;
    public TextView mCloseView;
    public TextView mTitleView;
    public TextView mSelectAllText;
    public ImageView mSelectAllIcon;
    public View mSelectAllLayout;
    public View mTitleDivider;
    public View mCoverView;
    /**
     * State of the top select-all control, starting at NO_CHECK. toggleSelectAll cycles it and
     * updateSelectAllIcon maps it to a drawable; once it is STATUS_DOWNLOADED, toggleSelectAll
     * does nothing.
     */
    public CheckStatus mSelectStatus = CheckStatus.STATUS_NO_CHECK;
    // 滑动时固定在列表上面不动的元素，实际是Item View第一个位置的元素，为了效果，此处填充进去
    public ViewGroup mHeaderItem;
    /**
     * Bottom edge of the sticky header. updateStickyHeader compares it with the top of the next
     * group row to push the header up; nothing in this class assigns it.
     */
    public float mHeaderBottom;
    public LinearLayoutManager mLayoutManager;
    public ImageView mHeaderCheckIcon;
    public TextView mHeaderTitle;
    public ImageView mHeaderArrow;
    /**
     * Adapter position last taken as the first visible row. updateStickyHeader reads the row after
     * it and replaces it when the layout manager reports a different value.
     */
    public int mFirstVisiblePosition;
    public View mHeaderDivider;
    public FastScroller mScrollBar;
    public View mTopTip;
    public TextView mTopTipText;

    public RecyclerView mRecyclerView;
    public DownloadListAdapter mAdapter;

    public PayPopupWindow mPayPopup;
    public PayInfo.PayParams mPayParams;
    /**
     * Group currently shown in the sticky header, set by bindHeaderGroup.
     */
    public ChapterGroupItem mHeaderGroup;
    public String mBookId;
    /**
     * Pipe-joined chapter ids of the last price request. requestChapterPrice skips any request
     * whose id string equals this one, so the same selection is priced only once in a row.
     */
    public String mLastCids;
    /**
     * True between showChargePopup and the next onResume, which then calls buyChapters once and
     * clears it. updatePriceInfo also clears it after its recharge toast.
     */
    public boolean mWaitingCharge;

    public LinearLayout mBottomVipArea;
    public RelativeLayout mVipBannerLayout;
    public TextView mVipBannerText;
    public TextView mVipBannerButton;

    public View mVipBannerNightMask;

    public TextView mSelectedChapterText;
    public TextView mPriceText;
    public TextView mPriceCoupon;
    public ImageView mCouponArrow;

    public LinearLayout mBalanceContainer;
    public TextView mBalanceText;
    public TextView mNeedPayText;
    public TextView mSubmitButton;
    public TextView mTipDownloadText;
    public TextView mTipDeclarationText;

    /**
     * Last non-null price result; the coupon click reads detail.coupon from it before opening the
     * discount popup.
     */
    public PriceInfo mPriceInfo;

    public String mUbcPage;

    /**
     * Stat value sent with every event. setChapterChanged switches it between the "_0" and "_1"
     * forms.
     */
    public String mUbcValue = "multi_download_0";

    /**
     * Keeps the VIP area's show event to at most one per activity instance.
     */
    public boolean mVipAreaShown = false;

    /**
     * Set by getPriceText for a free book so that updatePriceInfo hides the shortfall text once.
     * It is cleared after that use and at the start of every getPriceText call.
     */
    public boolean mHideNeedPay = false;

    public NovelBdShimmerViewWrapper mShimmerView;

    public NovelNetworkErrorView mNetworkErrorView;

    /**
     * Static entry point that starts a login before a download; it needs a context and a callback
     * name.
     */
    public static void loginAndDownload(Context context, String callbackFun, String bookId) {
        // A null context or an empty callback name ends the call with no effect.
        if (context == null || TextUtils.isEmpty(callbackFun)) {
            return;
        }

        // Without a connection the network-failure toast is shown and the login state is not
        // synced.
        if (!NetworkUtils.isConnected()) {
            NovelToast.makeText(NovelRuntime.getAppContext(), R.string.novel_download_list_toast_failed_network).show();
            return;
        }

        LoginManager.getInstance();
        LoginManager.getInstance().syncLoginState();

        LoginParams loginParams = new LoginParams();

        LoginManager.getInstance();
        LoginAction loginAction = new LoginAction("login", "native", "novel_download");
    }

    /**
     * Static hook that refreshes this page once the adapter has chapter data, taking one of three
     * paths depending on download and data state.
     */
    public static void onChaptersLoaded(NovelDownloadListActivity activity) {
        DownloadListAdapter adapter = activity.mAdapter;
        // If every chapter is already downloaded, nothing can be bought, so the bottom pay area
        // and the cover are hidden and the select-all control is locked to STATUS_DOWNLOADED.
        if (adapter != null && adapter.isAllDownloaded(activity.mBookId)) {
            LinearLayout vipArea = activity.mBottomVipArea;
            if (vipArea != null) {
                vipArea.setVisibility(View.GONE);
            }
            View coverView = activity.mCoverView;
            if (coverView != null) {
                coverView.setVisibility(View.GONE);
            }
            activity.setSelectStatus(CheckStatus.STATUS_DOWNLOADED);
        } else if (activity.mAdapter != null && activity.mAdapter.isDataReady()) {
            activity.toggleSelectAll(false, true);
        } else {
            activity.updateSubmitButton(null, null);
            activity.onSelectedChanged(null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An invalid page finishes before any view exists; onDestroy runs the same isPageValid
        // check so its cleanup only undoes setup that happened.
        if (!isPageValid()) {
            finish();
            return;
        }
        // Transitions are set before setContentView so they apply to this page's entry.
        initTransition();
        setContentView(R.layout.novel_download_list_activity);
        setImmersive(true);

        // Both extras are optional; missing extras leave mBookId and mUbcPage null.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                this.mBookId = bundle.getString(KEY_BOOK_ID);
                this.mUbcPage = bundle.getString(KEY_UBC_PAGE);
            }
        }

        // Shared pay parameters, later handed to the pay popup; onLoadChapterInfo reads
        // chapterIndex from them.
        this.mPayParams = new PayInfo.PayParams();
        this.mWaitingCharge = false;
        // The bottom area is built first so its fields exist before initListView starts loading
        // chapters and wires the list listeners.
        initBottomView();
        initListView();

        // Each listener receives this activity and is registered with it as owner, so the events
        // reach this page.
        NovelRuntime.registerEvent(this, AccountEvent.class, new AccountEventListener(this));

        NovelRuntime.registerEvent(this, PayEvent.class, new PayEventListener(this));

        NovelRuntime.registerEvent(this, ChargeEvent.class, new ChargeEventListener(this));

        NovelRuntime.registerEvent(this, DownloadEvent.class, new DownloadEventListener(this));

        // Registers for pay results; onDestroy unregisters the same pair.
        PayResultDispatcher.INSTANCE.register(this, this);
        // Prices whatever is selected right after initListView. An empty or null selection still
        // sends one request for the id string "0" (see requestChapterPrice).
        ArrayList<ChapterItem> array = this.mAdapter.getSelectedChapters();
        requestChapterPrice(array);
        int count = array != null ? array.size() : 0;
        updateSelectedCount(count);
        // Marks the download page as open for DownloadListManager; onDestroy sets it back to
        // false.
        DownloadListManager.sPageShowing = true;
        NovelRuntime.ubcEvent("novel", "show", this.mUbcPage, this.mUbcValue, "page", this.mBookId, null, null);
        long startTime = System.currentTimeMillis();
        NovelLogger.log("dev oncreate = " + startTime);
    }

    /**
     * Gives setActivityAnimations a bottom slide-in, two holds and a bottom slide-out, so the page
     * comes up from and leaves toward the bottom edge.
     */
    public final void initTransition() {
        int anim_1 = R.anim.novel_styles_slide_in_from_bottom;
        int anim_2 = R.anim.novel_styles_hold;
        int anim_3 = R.anim.novel_styles_hold;
        int anim_4 = R.anim.novel_styles_slide_out_to_bottom;
        setActivityAnimations(anim_1, anim_2, anim_3, anim_4);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    public final void initListView() {
        this.mShimmerView = (NovelBdShimmerViewWrapper) findViewById(R.id.novel_download_shimmer_view);
        this.mShimmerView.setType(1);

        // The shimmer is shown before any data loads; showShimmer posts the change through
        // NovelRuntime.runOnUiThread.
        showShimmer(true);

        this.mNetworkErrorView = findViewById(R.id.novel_download_network_error_view);
        this.mCoverView = findViewById(R.id.novel_download_list_cover_view);
        this.mTopTipText = findViewById(R.id.novel_top_tip_tv);
        this.mTopTip = findViewById(R.id.novel_top_tip);
        this.mHeaderItem = findViewById(R.id.novel_download_header_item);
        this.mHeaderCheckIcon = findViewById(R.id.left_icon);
        this.mHeaderTitle = findViewById(R.id.title_content);
        this.mHeaderArrow = findViewById(R.id.right_icon);
        this.mHeaderDivider = findViewById(R.id.novel_download_interval_cell__dividing_line);

        this.mCloseView = (TextView) findViewById(R.id.novel_top_title_close);
        this.mSelectAllIcon = findViewById(R.id.novel_top_title_all_select_im);
        this.mSelectAllLayout = findViewById(R.id.novel_top_title_all_select_ll);
        this.mTitleView = (TextView) findViewById(R.id.novel_top_title_title);
        this.mSelectAllText = (TextView) findViewById(R.id.novel_top_title_all_select_tv);
        this.mTitleDivider = findViewById(R.id.novel_top_title_bottom_divide);
        this.mRootView = findViewById(R.id.novel_download_list_root);

        FrameLayout downloadListLayout = findViewById(R.id.novel_top_download_list_layout);
        this.mRecyclerView = findViewById(R.id.novel_top_download_list_area);
        // The scrollbar thumb drawable is picked by night mode here; applyTheme swaps it later if
        // the mode changes.
        this.mScrollBar = new FastScroller(
                this.mRecyclerView,
                ColorUtil.getDrawable(
                        NightModeUtils.isNightMode() ? R.drawable.novel_download_scrollbar_thumb_drawable_night : R.drawable.novel_download_scrollbar_thumb_drawable
                ),
                ColorUtil.getDrawable(R.drawable.novel_download_scrollbar_line_drawable),
                DisplayUtils.dp2px(this, 14.0f),
                DisplayUtils.dp2px(this, 38.0f)
        );
        // After the thumb margin is changed, the list is invalidated so the scrollbar is redrawn
        // with it.
        this.mScrollBar.thumbMargin = DisplayUtils.dp2px(this, 6.0f);
        this.mScrollBar.recyclerView.invalidate();

        // 1: vertical orientation
        this.mLayoutManager = new LinearLayoutManager(this, 1, false);
        this.mRecyclerView.setLayoutManager(this.mLayoutManager);

        this.mAdapter = new DownloadListAdapter(this, this.mRecyclerView);
        this.mRecyclerView.setAdapter(this.mAdapter);

        // Chapter loading starts as soon as the adapter is attached; the item listener is set
        // right after.
        this.mAdapter.loadChapters(this.mBookId);

        this.mAdapter.itemListener = new DownloadItemListener(this);

        this.mRecyclerView.a(new DownloadListScrollListener(this));

        this.mCloseView.setOnClickListener(
                new CloseClickListener(this));

        // Only the select-all layout is null-checked; the header views below are used directly.
        if (this.mSelectAllLayout != null) {
            this.mSelectAllLayout.setOnClickListener(
                    new SelectAllClickListener(this));
        }
        this.mHeaderCheckIcon.setOnClickListener(new HeaderCheckClickListener(this));
        this.mHeaderItem.setOnClickListener(new HeaderClickListener(this));

        // The retry button of the network error view gets its own listener holding this activity.
        this.mNetworkErrorView.setTextButtonClickListener(new RetryClickListener(this));
    }

    public final void initBottomView() {
        this.mBottomVipArea = (LinearLayout) findViewById(R.id.novel_bottom_vip_area);
        // The bottom pay area stays hidden until showVipArea makes it visible.
        this.mBottomVipArea.setVisibility(View.GONE);

        this.mVipBannerLayout = findViewById(R.id.novel_bottom_vip_banner_layout);
        ImageView bannerIcon = findViewById(R.id.novel_bottom_vip_banner_icon);
        this.mVipBannerText = (TextView) findViewById(R.id.novel_bottom_vip_banner_text);
        this.mVipBannerButton = (TextView) findViewById(R.id.novel_bottom_vip_banner_button);
        // The banner, coupon text, coupon arrow, submit button and tip row all route to onClick,
        // which tells them apart by view id.
        this.mVipBannerButton.setOnClickListener(this);
        this.mVipBannerLayout.setOnClickListener(this);

        this.mVipBannerNightMask = findViewById(R.id.novel_bottom_vip_banner_night_mask);

        this.mSelectedChapterText = (TextView) findViewById(R.id.novel_vip_selected_chapter);
        this.mPriceText = (TextView) findViewById(R.id.novel_vip_price);
        this.mPriceCoupon = (TextView) findViewById(R.id.novel_vip_price_coupon);
        this.mPriceCoupon.setOnClickListener(this);
        this.mCouponArrow = (ImageView) findViewById(R.id.novel_vip_coupon_detail_arrow);
        this.mCouponArrow.setOnClickListener(this);

        this.mBalanceContainer = (LinearLayout) findViewById(R.id.novel_vip_balance_container);
        this.mBalanceText = (TextView) findViewById(R.id.novel_vip_balance);
        this.mNeedPayText = (TextView) findViewById(R.id.novel_vip_need_pay);
        this.mSubmitButton = (TextView) findViewById(R.id.novel_vip_submit);
        this.mSubmitButton.setOnClickListener(this);
        LinearLayout vipTip = (LinearLayout) findViewById(R.id.novel_vip_tip);
        vipTip.setOnClickListener(this);
        this.mTipDownloadText = (TextView) findViewById(R.id.novel_vip_tip_download);
        this.mTipDeclarationText = (TextView) findViewById(R.id.novel_vip_tip_declaration);

        // Loads a skinned background by resource name onto the VIP banner.
        SkinBackgroundLoader backgroundLoader = new SkinBackgroundLoader();
        backgroundLoader.load(this, getResources(), this.mVipBannerLayout, "novel_download_chapters_vip_bg");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleanup runs only for a valid page, matching the early finish in onCreate.
        if (isPageValid()) {
            ActivityStack.getInstance().remove(this);
            // The shared task list is cleared only when nothing is still downloading, so a running
            // download keeps the list onResume uses to compute progress when the page is reopened.
            if (!DownloadListManager.hasDownloadingTask()) {
                DownloadListManager.sAllTasks.clear();
            }
            DownloadListManager.sPageShowing = false;
            // Drops the manager's listener reference along with the page-showing flag.
            DownloadListManager.sListener = null;
            PayResultDispatcher.INSTANCE.unregister(this, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The theme is reapplied on every resume, so a night-mode change made elsewhere takes
        // effect here.
        onThemeChanged(NightModeUtils.isNightMode());

        // Coming back from the recharge popup: the purchase is attempted once, then the flag is
        // cleared so later resumes do not buy again.
        if (this.mWaitingCharge && this.mAdapter != null) {
            buyChapters();
            this.mWaitingCharge = false;
        }

        // While this book is downloading, the cover blocks the list, the selected count reads 0
        // and the price line shows progress.
        if (DownloadListManager.isDownloading(this.mBookId)) {
            setCoverVisibility(View.VISIBLE);
            updateSelectedCount(0);
            if (this.mAdapter != null && !isFinishing()) {
                int progress = -1;
                // Progress is done tasks over all tasks. Example: 40 tasks with 10 pending gives
                // (40 - 10) / 40 * 100 = 75. With no pending tasks it is 100. With no tasks it
                // stays -1, and updateProgress ignores that value.
                if (DownloadListManager.sAllTasks != null && DownloadListManager.sAllTasks.size() != 0) {
                    Map<String, ChapterItem> unDownloadedMap =
                            DownloadListManager.sPendingTasks;
                    if (unDownloadedMap == null || unDownloadedMap.size() <= 0) {
                        progress = 100;
                    } else {
                        float calProcFloat = (float)
                                (DownloadListManager.sAllTasks.size() - unDownloadedMap.size())
                                        / (float) DownloadListManager.sAllTasks.size() * 100.f;
                        NovelLogger.logWithTag(
                                DownloadListManager.TAG,
                                "calculate download process :" + calProcFloat
                        );
                        progress = (int) calProcFloat;
                    }
                }
                updateProgress(progress);
            }
            // The button becomes "continue download" even when no progress could be computed.
            showContinueDownloadButton();
        } else {
            setCoverVisibility(View.GONE);
        }
    }

    /**
     * 设置正在下载时按钮的视觉操作
     */
    public final void showContinueDownloadButton() {
        // Sets the continue-download text, which onSubmitClick maps to closing the page, and fires
        // a show stat on each call.
        if (this.mSubmitButton != null) {
            String btnText = getResources().getString(R.string.novel_download_list_vip_btn_continue_download);
            // An empty resource string leaves the button, its background and the stat untouched.
            if (!TextUtils.isEmpty(btnText)) {
                this.mSubmitButton.setText(btnText);

                boolean isNight = NightModeUtils.isNightMode();
                int btnBg = isNight ? R.drawable.novel_download_list_button_bg_night : R.drawable.novel_download_list_button_bg_day;
                this.mSubmitButton.setBackgroundResource(btnBg);

                NovelRuntime.ubcEvent("novel", "show", this.mUbcPage, this.mUbcValue, "getback_download", this.mBookId, null, null);
            }
        }
    }

    @Override
    public void onThemeChanged(boolean isNight) {
        // applyTheme reads NightModeUtils itself rather than the isNight argument.
        super.onThemeChanged(isNight);
        applyTheme();
    }

    public final void applyTheme() {
        boolean isNight = NightModeUtils.isNightMode();

        // The cover's colour and its touch listener are set again on every theme pass.
        this.mCoverView.setBackgroundColor(ColorUtil.getColor(R.color.NC208));
        this.mCoverView.setOnTouchListener(new CoverTouchListener(this));

        this.mTopTip.setBackgroundColor(
                ColorUtil.getColor(isNight ? R.color.ff333333 : R.color.novel_color_f5f5f5));
        this.mTopTipText.setTextColor(ColorUtil.getColor(R.color.GC4));
        this.mHeaderDivider.setBackgroundColor(ColorUtil.getColor(R.color.GC34));
        this.mHeaderItem.setBackgroundColor(ColorUtil.getColor(R.color.GC18));
        this.mHeaderTitle.setTextColor(ColorUtil.getColor(R.color.GC1));

        this.mRootView.setBackgroundColor(ColorUtil.getColor(R.color.GC18));
        this.mTitleView.setTextColor(ColorUtil.getColor(R.color.GC1));
        this.mCloseView.setTextColor(ColorUtil.getColor(R.color.GC3));
        this.mSelectAllText.setTextColor(ColorUtil.getColor(R.color.GC3));
        this.mTitleDivider.setBackgroundColor(ColorUtil.getColor(R.color.GC34));

        this.mScrollBar.thumbDrawable = ColorUtil.getDrawable(isNight ? R.drawable.novel_download_scrollbar_thumb_drawable_night : R.drawable.novel_download_scrollbar_thumb_drawable);
        // The new thumb drawable is always stored, but the list is redrawn only when the
        // scroller's state equals 1.
        if (this.mScrollBar.state == 1) {
            this.mScrollBar.recyclerView.invalidate();
        }

        this.mBottomVipArea.setBackgroundColor(ColorUtil.getColor(R.color.NC27));
        // The night mask over the VIP banner is shown only in night mode.
        this.mVipBannerNightMask.setVisibility(isNight ? View.VISIBLE : View.GONE);

        this.mSelectedChapterText.setTextColor(ColorUtil.getColor(R.color.GC1));
        this.mPriceText.setTextColor(ColorUtil.getColor(R.color.GC1));
        this.mPriceCoupon.setTextColor(ColorUtil.getColor(R.color.GC4));
        this.mCouponArrow.setBackgroundResource(
                isNight ? R.drawable.novel_pay_preview_bouns_detail_rightarrow_night
                        : R.drawable.novel_pay_preview_bouns_detail_rightarrow_day);
        this.mBalanceText.setTextColor(ColorUtil.getColor(R.color.GC4));
        this.mNeedPayText.setTextColor(ColorUtil.getColor(R.color.NC1));
        // The background depends on the current button text. For the no-chapters text it is a
        // default drawable tinted GC60 in day mode, swapped for the night default drawable at
        // night; every other text gets the normal button background.
        String tip = this.mSubmitButton.getText().toString();
        if (TextUtils.equals(tip, getResources().getString(R.string.novel_download_list_vip_btn_no_chapters))) {
            Drawable tbackground = (GradientDrawable)
                    ColorUtil.getDrawable(R.drawable.novel_download_list_button_default_bg_day);
            ((GradientDrawable) tbackground).setColor(ColorUtil.getColor(R.color.GC60));
            tbackground = isNight ? ColorUtil.getDrawable(R.drawable.novel_download_list_button_default_bg_night)
                    : tbackground;
            this.mSubmitButton.setBackground(tbackground);
        } else {
            int btnBg = isNight ? R.drawable.novel_download_list_button_bg_night
                    : R.drawable.novel_download_list_button_bg_day;
            this.mSubmitButton.setBackgroundResource(btnBg);
        }
        this.mSubmitButton.setTextColor(ColorUtil.getColor(R.color.GC67));

        this.mTipDownloadText.setTextColor(ColorUtil.getColor(R.color.GC4));
        this.mTipDeclarationText.setTextColor(ColorUtil.getColor(R.color.NC7));

        this.mVipBannerText.setTextColor(ColorUtil.getColor(R.color.NC172));
        this.mVipBannerButton.setTextColor(ColorUtil.getColor(R.color.NC172));
    }

    @Override
    public void onLoadChapterInfo() {
        // A chapterIndex of 0 or below means there is no chapter to look up, so no stat or request
        // is made.
        int fchapterIndex = this.mPayParams.chapterIndex;
        if (fchapterIndex <= 0) {
            return;
        }
        PayPopupStat.statEvent("show", "", "loading");
        BaseRequest loader = new ChapterInfoRequest(fchapterIndex);
        // The callback keeps the requested index together with this activity.
        loader.callback =
                new ChapterInfoCallback(this, fchapterIndex);
        loader.execute();
    }

    @Override
    public void onPayCancel() {
    }

    public void onPageExit() {
    }

    @Override
    public void onClick(View v) {
        // The click is dropped when NovelUtils.isThrottled(500L) reports true.
        if (NovelUtils.isThrottled(500L)) {
            return;
        }

        // Coupon text or arrow: a floating popup is dismissed first, and the pay popup, created
        // lazily and shared with showChargePopup, opens in discount mode only when price details
        // exist. The discount stat is recorded either way.
        if (v.getId() == R.id.novel_vip_price_coupon ||
                v.getId() == R.id.novel_vip_coupon_detail_arrow) {
            if (FloatPopupManager.get(this).isShowing()) {
                FloatPopupManager.get(this).dismiss();
            }

            if (this.mPayPopup == null) {
                this.mPayPopup = new PayPopupWindow(this, (ViewGroup) this.mRootView, this);
                this.mPayPopup.popupWindow.setClippingEnabled(false);
            }
            if (this.mPriceInfo != null && this.mPriceInfo.detail != null) {
                this.mPayParams.coupon = this.mPriceInfo.detail.coupon;
                this.mPayPopup.show(PayPopupMode.DISCOUNT, this.mPayParams);
                this.mPayPopup.refreshDiscount();
            }
            PayPopupStat.statDiscountEvent("click");
            return;
        }
        // A banner click only records a stat here; vipStatus 1 selects the "_1" suffix.
        if (v.getId() == R.id.novel_bottom_vip_banner_button
                || v.getId() == R.id.novel_bottom_vip_banner_layout) {
            MultiDownloadInfo multiInfo = DownloadListManager.getMultiInfo(this.mBookId);
            boolean open = multiInfo != null && multiInfo.vipStatus == 1;
            NovelRuntime.ubcEvent("novel", "click", this.mUbcPage, this.mUbcValue, open ? "open_viphalf_1" : "open_viphalf_0", this.mBookId, null, null);
        }
        if (v.getId() == R.id.novel_vip_submit) {
            onSubmitClick();
        }
        // The tip row opens the adapter's explain URL, and only when that URL is not empty;
        // without an adapter nothing happens.
        if (v.getId() == R.id.novel_vip_tip) {
            if (this.mAdapter != null) {
                String tipUrl = this.mAdapter.multiInfo != null ? this.mAdapter.multiInfo.explainUrl : "";
                if (!TextUtils.isEmpty(tipUrl)) {
                    String url = this.mAdapter.multiInfo != null ? this.mAdapter.multiInfo.explainUrl : "";
                    app.novel.sdk.ui.widget.helper.ColorUtil.openUrl(url);
                    NovelRuntime.ubcEvent("novel", "click", this.mUbcPage, this.mUbcValue, "multidownload_explain", this.mBookId, null, null);
                }
            }
        }
    }

    /**
     * Dispatches on the submit button's current text, which updateSubmitButton, showPriceLoading
     * and showContinueDownloadButton set. The loading text matches no branch, so clicks during
     * loading do nothing.
     */
    public final void onSubmitClick() {
        if (NovelUtils.isThrottled(500L)) {
            return;
        }
        if (this.mSubmitButton != null) {
            String btnText = this.mSubmitButton.getText().toString();
            if (TextUtils.isEmpty(btnText)) {
                return;
            }

            // No chapters selected: only a toast asking for a selection is shown.
            if (btnText.equals(getResources().getString(R.string.novel_download_list_vip_btn_no_chapters))) {
                NovelToast.makeText(NovelRuntime.getAppContext(), R.string.novel_download_list_toast_select).showToast(false);
            } else if (btnText.equals(getResources().getString(R.string.novel_download_list_vip_btn_pay_download))) {
                buyChapters();

                NovelRuntime.ubcEvent("novel", "click", this.mUbcPage, this.mUbcValue, "pay_download", this.mBookId, null, null);
            } else if (btnText.equals(getResources().getString(R.string.novel_download_list_vip_btn_charge_pay_download))) {
                showChargePopup();

                NovelRuntime.ubcEvent("novel", "click", this.mUbcPage, this.mUbcValue, "charge_pay_download", this.mBookId, null, null);
            } else if (btnText.equals(getResources().getString(R.string.novel_download_list_vip_btn_continue_download))) {
                NovelRuntime.ubcEvent("novel", "click", this.mUbcPage, this.mUbcValue, "getback_download", this.mBookId, null, null);

                finish();
            } else if (btnText.equals(getResources().getString(R.string.novel_download_list_vip_btn_free_download))) {
                startFreeDownload();

                NovelRuntime.ubcEvent("novel", "click", this.mUbcPage, this.mUbcValue, "free_download", this.mBookId, null, null);
            } else if (btnText.equals(getResources().getString(R.string.novel_download_list_vip_btn_pay_download_whole))) {
                buyChapters();

                NovelRuntime.ubcEvent("novel", "click", this.mUbcPage, this.mUbcValue, "pay_download", this.mBookId, null, null);
            } else if (btnText.equals(getResources().getString(R.string.novel_download_list_vip_btn_charge_pay_download_whole))) {
                showChargePopup();

                NovelRuntime.ubcEvent("novel", "click", this.mUbcPage, this.mUbcValue, "charge_pay_download", this.mBookId, null, null);
            }
        }
    }

    public final void buyChapters() {
        // A finishing page sends no purchase.
        if (isFinishing()) {
            return;
        }

        long fUid = ReaderUtils.parseGid(this.mBookId);
        if (!NetworkUtils.isConnected()) {
            NovelToast.makeText(NovelRuntime.getAppContext(), R.string.novel_download_list_toast_failed_network).show();
            return;
        }
        // The selected chapters are joined into one id string; with nothing selected the request
        // is skipped and only a log line is written.
        String cidsStr = DownloadListManager.joinChapterIds(this.mAdapter.getSelectedChapters());
        if (TextUtils.isEmpty(cidsStr)) {
            NovelLogger.logWithTag(TAG, "buyChapters failed cids null");
            return;
        }

        // The chapter count is the number of pipe-separated parts: "12|13|15" gives 3.
        int size = cidsStr.split("\\|").length;
        // The purchase goes out with the parsed book id, the id string and that count; the result
        // is handled in BuyChaptersCallback.
        BaseRequest loader =
                new BuyChaptersRequest(fUid, cidsStr, "reader", 1, size);
        loader.callback =
                new BuyChaptersCallback(this);
        loader.execute();
    }

    /**
     * Free chapters need no purchase: the adapter starts the download directly, the cover blocks
     * further selection and the button switches to continue-download.
     */
    public final void startFreeDownload() {
        if (!NetworkUtils.isConnected()) {
            NovelToast.makeText(NovelRuntime.getAppContext(), R.string.novel_download_list_toast_failed_network).show();
            return;
        }

        if (this.mAdapter != null) {
            this.mAdapter.startDownload();
            setCoverVisibility(View.VISIBLE);
            showContinueDownloadButton();
        }
    }

    /**
     * Opens the pay popup in HALFBUY mode with recharge display turned off and a chapter-purchase
     * source.
     */
    public final void showChargePopup() {
        if (!NetworkUtils.isConnected()) {
            NovelToast.makeText(NovelRuntime.getAppContext(), R.string.novel_download_list_toast_failed_network).show();
            return;
        }

        if (FloatPopupManager.get(this).isShowing()) {
            FloatPopupManager.get(this).dismiss();
        }

        if (this.mPayPopup == null) {
            this.mPayPopup = new PayPopupWindow(this, (ViewGroup) this.mRootView, this);
            this.mPayPopup.popupWindow.setClippingEnabled(false);
        }
        this.mPayPopup.showRecharge = false;
        this.mPayPopup.source = "chapter_purchase";

        this.mPayPopup.show(PayPopupMode.HALFBUY, this.mPayParams);
        // Set after the popup is shown, so onResume calls buyChapters once the user returns from
        // recharging.
        this.mWaitingCharge = true;
    }

    /**
     * Prices a selection by sending its chapter ids as one pipe-joined string.
     */
    public final void requestChapterPrice(ArrayList<ChapterItem> catalogList) {
        String bookId = this.mBookId;
        long fUid = ReaderUtils.parseGid(bookId);
        String lastCid = "0";

        // The ids are joined with a trailing pipe, which is then cut off: cids 5 and 6 give
        // "5|6|", then "5|6". A null or empty list leaves the string at "0".
        if (catalogList != null && catalogList.size() != 0) {
            String tempStr = "";
            for (ChapterItem task : catalogList) {
                tempStr = tempStr + task.cid + "|";
            }

            lastCid =
                    !TextUtils.isEmpty(tempStr) ? tempStr.substring(0, tempStr.length() - 1) : "";
        }

        // No pricing while this book is downloading; the price line shows progress instead.
        if (DownloadListManager.isDownloading(bookId)) {
            return;
        }

        if (TextUtils.isEmpty(lastCid)) {
            return;
        }
        // The same id string as the last request is skipped: after one empty selection sends "0",
        // a second empty selection is not sent again.
        if (TextUtils.equals(this.mLastCids, lastCid)) {
            return;
        }
        // The loading text is shown before the id string is stored, and the request goes out with
        // a count of 0.
        showPriceLoading(catalogList);
        this.mLastCids = lastCid;

        BaseRequest loader =
                new BuyChaptersRequest(fUid, lastCid, "reader", 1, 0);
        loader.callback =
                new ChapterPriceCallback(this, catalogList);
        loader.execute();
    }

    /**
     * Fills the bottom area with loading placeholders while a price request is running.
     */
    public final void showPriceLoading(ArrayList<ChapterItem> taskList) {
        boolean vipUser = DownloadListManager.isVipBook(this.mBookId);
        boolean free = true;

        if (taskList != null) {
            for (ChapterItem item : taskList) {
                // Any chapter with payType 10 or 3 switches to the paid loading text; a VIP book
                // then gets the VIP wording, any other book the non-VIP wording.
                if (item.payType == 10 || item.payType == 3) {
                    free = false;
                    break;
                }
            }
        }

        if (this.mPriceText != null) {
            String priceStr =
                    free ? getResources().getString(R.string.novel_download_list_vip_coupon_free_loading)
                            : getResources().getString(
                                    vipUser
                                            ? R.string.novel_download_list_vip_coupon_vip_loading
                                            : R.string.novel_download_list_vip_coupon_baidu_loading);
            this.mPriceText.setText(priceStr);
        }

        if (this.mBalanceContainer != null) {
            this.mBalanceContainer.setVisibility(View.VISIBLE);
        }
        if (this.mBalanceText != null) {
            this.mBalanceText.setText(getResources().getString(R.string.novel_download_list_vip_balance_default));
        }

        if (this.mSubmitButton != null) {
            // The loading text matches no branch in onSubmitClick, so the button does nothing
            // until a price arrives.
            this.mSubmitButton.setText(getResources().getString(R.string.novel_download_list_vip_btn_loading));
            int btnBg = NightModeUtils.isNightMode() ? R.drawable.novel_download_list_button_bg_night
                    : R.drawable.novel_download_list_button_bg_day;
            this.mSubmitButton.setBackgroundResource(btnBg);
        }
    }

    /**
     * Button text comes from DownloadListManager.getButtonText for the list and price; either may
     * be null, as in onChaptersLoaded.
     */
    public void updateSubmitButton(ArrayList<ChapterItem> catalogList, PriceInfo pricePojo) {
        if (this.mSubmitButton != null) {
            String btnText =
                    DownloadListManager.getButtonText(getApplicationContext(), catalogList, getBookId(), pricePojo);
            // The stat runs before setText because statButtonShow compares the new text with the
            // one still on the button.
            statButtonShow(btnText);
            // An empty text leaves the button's text and background unchanged.
            if (!TextUtils.isEmpty(btnText)) {
                this.mSubmitButton.setText(btnText);

                if (TextUtils.equals(btnText, getResources().getString(R.string.novel_download_list_vip_btn_no_chapters))) {
                    Drawable background = (GradientDrawable)
                            ColorUtil.getDrawable(R.drawable.novel_download_list_button_default_bg_day);
                    ((GradientDrawable) background).setColor(ColorUtil.getColor(R.color.GC60));
                    background = NightModeUtils.isNightMode() ?
                            ColorUtil.getDrawable(R.drawable.novel_download_list_button_default_bg_night) : background;
                    this.mSubmitButton.setBackground(background);
                } else {
                    boolean isNight = NightModeUtils.isNightMode();
                    int btnBg = isNight ? R.drawable.novel_download_list_button_bg_night
                            : R.drawable.novel_download_list_button_bg_day;
                    this.mSubmitButton.setBackgroundResource(btnBg);
                }
            }
        }
    }

    /**
     * Sends a show stat only when the button text actually changes, and only for the free, pay and
     * charge-pay texts.
     */
    public final void statButtonShow(String tips) {
        if (TextUtils.isEmpty(tips)) {
            return;
        }

        if (tips.equals(this.mSubmitButton.getText().toString())) {
            return;
        } else if (tips.equals(getResources().getString(R.string.novel_download_list_vip_btn_free_download))) {
            NovelRuntime.ubcEvent("novel", "show", this.mUbcPage, this.mUbcValue, "free_download", this.mBookId, null, null);
        } else if (tips.equals(getResources().getString(R.string.novel_download_list_vip_btn_pay_download))) {
            NovelRuntime.ubcEvent("novel", "show", this.mUbcPage, this.mUbcValue, "pay_download", this.mBookId, null, null);
        } else if (tips.equals(getResources().getString(R.string.novel_download_list_vip_btn_charge_pay_download))) {
            NovelRuntime.ubcEvent("novel", "show", this.mUbcPage, this.mUbcValue, "charge_pay_download", this.mBookId, null, null);
        }
    }

    public final void updatePriceInfo(PriceInfo pricePojo) {
        // A finishing page ignores late price results.
        if (isFinishing()) {
            return;
        }

        // The balance row is made visible even when the price is null.
        if (this.mBalanceContainer != null) {
            this.mBalanceContainer.setVisibility(View.VISIBLE);
        }

        if (pricePojo == null) {
            return;
        }
        this.mPriceInfo = pricePojo;

        // With price details, the coupon text and arrow follow whether a coupon exists, and
        // getPriceText builds the price line; it may also hide the coupon and set mHideNeedPay.
        if (this.mPriceText != null && pricePojo.detail != null) {
            this.mPriceCoupon.setVisibility(pricePojo.detail.coupon == null ? View.GONE : View.VISIBLE);
            this.mCouponArrow.setVisibility(this.mPriceInfo.detail.coupon == null ? View.GONE : View.VISIBLE);

            String priceStr = getPriceText(pricePojo.detail.price);
            this.mPriceText.setText(priceStr);

            // The shortfall line appears when totalBalance is below the price: a price of 300 with
            // totalBalance 120 shows it.
            if (this.mNeedPayText != null && pricePojo.totalBalance < pricePojo.detail.price) {
                String tipTxtStr = String.format(
                        getString(R.string.novel_download_list_vip_pay_diff),
                        pricePojo.detail.price - pricePojo.balance
                );
                this.mNeedPayText.setVisibility(View.VISIBLE);
                this.mNeedPayText.setText(tipTxtStr);

                // If a recharge is pending, a toast asks for a top-up once, and the flag is
                // cleared so onResume will not try to buy.
                if (this.mWaitingCharge) {
                    NovelToast.makeText(NovelRuntime.getAppContext(),
                            R.string.novel_download_list_toast_charge).showToast(false);
                    this.mWaitingCharge = false;
                }

                // For a free book getPriceText set this flag, so the shortfall line is hidden
                // again and the flag is reset.
                if (this.mHideNeedPay) {
                    this.mNeedPayText.setVisibility(View.GONE);
                    this.mHideNeedPay = false;
                }
            } else if (this.mNeedPayText != null) {
                this.mNeedPayText.setVisibility(View.GONE);
            }
        } else {
            // Without details, a default price text is shown and the shortfall, coupon and arrow
            // are hidden.
            if (this.mPriceText != null) {
                this.mPriceText.setText(getResources().getString(R.string.novel_download_list_vip_price_default));
            }

            this.mNeedPayText.setVisibility(View.GONE);
            this.mPriceCoupon.setVisibility(View.GONE);
            this.mCouponArrow.setVisibility(View.GONE);
        }

        // The balance line always shows pricePojo.balance.
        if (this.mBalanceText != null) {
            String balanceStr = String.format(
                    getString(R.string.novel_download_list_vip_balance), pricePojo.balance);
            this.mBalanceText.setText(balanceStr);
        }
    }

    /**
     * Chooses the price wording from the current selection and clears mHideNeedPay first.
     */
    public final String getPriceText(int price) {
        this.mHideNeedPay = false;

        boolean isVip = DownloadListManager.isVipBook(this.mBookId);
        if (this.mAdapter != null && this.mAdapter.getSelectedChapters() != null) {
            // The first selected chapter with payType 10 or 3 decides the wording: the VIP price
            // format for a VIP book, otherwise the other paid format, both with the given price.
            for (ChapterItem item : this.mAdapter.getSelectedChapters()) {
                if (item.payType == 10 || item.payType == 3) {
                    if (isVip) {
                        return String.format(
                                getString(R.string.novel_download_list_vip_coupon_vip_price), price);
                    }
                    return String.format(
                            getString(R.string.novel_download_list_vip_coupon_baidu_price), price);
                }
            }
        }
        // A free book with no such chapter shows a price of 0, hides the coupon controls and asks
        // updatePriceInfo to hide the shortfall. Example: price 120 on a free book gives the price
        // text with 0.
        if (DownloadListManager.isFreeBook(this.mBookId)) {
            this.mPriceCoupon.setVisibility(View.GONE);
            this.mCouponArrow.setVisibility(View.GONE);
            this.mHideNeedPay = true;
            return String.format(getString(R.string.novel_download_list_vip_price), 0);
        }
        return String.format(getString(R.string.novel_download_list_vip_price), price);
    }

    /**
     * Keeps the sticky header in step with the list, pinned at the top and showing the group of
     * the first visible row.
     */
    public void updateStickyHeader() {
        if (isFinishing()) {
            return;
        }

        // When the row after the first visible one is a group, its top edge pushes the header up.
        // Example: mHeaderBottom 120 and a row top of 80 give y = -40; otherwise y is 0.
        DownloadItem listItem = this.mAdapter.getItem(this.mFirstVisiblePosition + 1);
        if (listItem instanceof ChapterGroupItem) {
            ChapterGroupItem item = (ChapterGroupItem) listItem;
            if (item == null) {
                return;
            }
            View view = this.mLayoutManager.findViewByPosition(this.mFirstVisiblePosition + 1);
            if (view != null) {
                if (this.mHeaderBottom <= view.getTop()) {
                    this.mHeaderItem.setY(0.0f);
                } else if (this.mHeaderBottom > view.getTop()) {
                    float diss = -(this.mHeaderBottom - view.getTop());
                    this.mHeaderItem.setY(diss);
                }
            }
        } else {
            this.mHeaderItem.setY(0.0f);
        }

        // When the layout manager's value differs from the stored position, the stored one is
        // replaced and the header offset reset.
        if (this.mFirstVisiblePosition != this.mLayoutManager.d()) {
            this.mFirstVisiblePosition = this.mLayoutManager.d();
            this.mHeaderItem.setY(0.0f);
        }
        // At position 0 the header is hidden and nothing is bound.
        this.mHeaderItem.setVisibility(this.mFirstVisiblePosition == 0 ? View.GONE : View.VISIBLE);
        if (this.mFirstVisiblePosition == 0) {
            return;
        }

        listItem = this.mAdapter.getItem(this.mFirstVisiblePosition);
        // A collapsed group at the top hides the header and stops before binding.
        if (listItem != null && listItem instanceof ChapterGroupItem) {
            ChapterGroupItem item = (ChapterGroupItem) listItem;
            this.mHeaderItem.setVisibility(item.expanded ? View.VISIBLE : View.GONE);
            if (!item.expanded) {
                return;
            }
        }

        // The header binds either the top group row itself or the group owning the top chapter
        // row; a chapter with no group leaves the header as it was.
        ChapterGroupItem tmpItem = null;
        listItem = this.mAdapter.getItem(this.mFirstVisiblePosition);
        if (listItem instanceof ChapterGroupItem) {
            tmpItem = (ChapterGroupItem) listItem;
        } else if (listItem instanceof ChapterItem) {
            tmpItem = ((ChapterItem) listItem).group;
            if (tmpItem == null) {
                return;
            }
        }
        if (tmpItem != null) {
            bindHeaderGroup(tmpItem);
        }
    }

    /**
     * 章节卷item的展开收起状态
     */
    public void bindHeaderGroup(ChapterGroupItem item) {
        // A null group leaves the header unchanged and mHeaderGroup untouched.
        if (item == null) {
            return;
        }
        this.mHeaderGroup = item;
        // Each CheckStatus has its own icon; any other status keeps the previous icon.
        if (item.status == CheckStatus.STATUS_YES_CHECK) {
            this.mHeaderCheckIcon.setBackground(
                    ColorUtil.getDrawable(R.drawable.novel_download_chapters_all_select));
        } else if (item.status == CheckStatus.STATUS_NO_CHECK) {
            this.mHeaderCheckIcon.setBackground(
                    ColorUtil.getDrawable(R.drawable.novel_download_chapters_not_select));
        } else if (item.status == CheckStatus.STATUS_PART_CHECK) {
            this.mHeaderCheckIcon.setBackground(
                    ColorUtil.getDrawable(R.drawable.novel_download_chapters_part_select));
        } else if (item.status == CheckStatus.STATUS_DOWNLOADED) {
            this.mHeaderCheckIcon.setBackground(
                    ColorUtil.getDrawable(R.drawable.novel_download_chapters_all_downloaded));
        } else if (item.status == CheckStatus.STATUS_CANT_NOT_CHECK) {
            this.mHeaderCheckIcon.setBackground(
                    ColorUtil.getDrawable(R.drawable.novel_download_chapters_cant_not_select));
        }
        this.mHeaderArrow.setImageDrawable(
                ColorUtil.getDrawable(item.expanded ? R.drawable.novel_download_chapter_list_open
                        : R.drawable.novel_download_chapter_list_close));
        // The title uses the first and last chapters' 0-based indices plus 1. Indices 0 to 49 give
        // a range 1 to 50; one chapter at index 7 uses the single-chapter format with 8. An empty
        // group keeps the old title.
        ArrayList<ChapterItem> array = item.chapters;
        if (array != null && array.size() > 0) {
            ChapterItem firstTask = array.get(0);
            ChapterItem lastTask = array.get(array.size() - 1);
            if (firstTask != null && lastTask != null) {
                int firstIndex = firstTask.index;
                int lastIndex = lastTask.index;
                String tempStr =
                        firstIndex == lastIndex ? String.format(getResources().getString(R.string.novel_download_list_chapter_cell_title), (firstIndex + 1))
                                : String.format(getResources().getString(R.string.novel_download_list_interval_cell_duration), (firstIndex + 1), (lastIndex + 1));
                this.mHeaderTitle.setText(tempStr);
            }
        }
    }

    public void setCoverVisibility(int visibility) {
        if (this.mCoverView != null) {
            this.mCoverView.setVisibility(visibility);
        }
    }

    /**
     * Formats the selected-chapter count into the bottom area's text.
     */
    public final void updateSelectedCount(int xPageCount) {
        if (this.mSelectedChapterText != null) {
            String selectedCountStr = String.format(
                    getString(R.string.novel_download_list_vip_chapters_select), xPageCount);
            this.mSelectedChapterText.setText(selectedCountStr);
        }
    }

    /**
     * 设置下载百分比
     */
    public void updateProgress(int percent) {
        // Only values from 1 to 100 are shown, so -1 and 0 change nothing. A valid value gets "%"
        // appended and hides the coupon and balance views.
        if (percent > 0 && percent <= 100) {
            String progressStr =
                    String.format(getString(R.string.novel_download_list_process), percent);
            progressStr += "%";
            this.mPriceText.setText(progressStr);

            this.mPriceCoupon.setVisibility(View.GONE);
            this.mCouponArrow.setVisibility(View.GONE);
            this.mBalanceContainer.setVisibility(View.GONE);
        }
    }

    public String getBookId() {
        return this.mBookId;
    }

    public void updateSelectAllIcon() {
        if (this.mSelectAllIcon == null) {
            return;
        }
        // A status not listed below returns without changing the icon.
        int drawableResId = -1;
        if (this.mSelectStatus == CheckStatus.STATUS_DOWNLOADED) {
            drawableResId = R.drawable.novel_download_chapters_all_downloaded;
        } else if (this.mSelectStatus == CheckStatus.STATUS_CANT_NOT_CHECK) {
            drawableResId = R.drawable.novel_download_chapters_cant_not_select;
        } else if (this.mSelectStatus == CheckStatus.STATUS_YES_CHECK) {
            drawableResId = R.drawable.novel_download_chapters_all_select;
        } else if (this.mSelectStatus == CheckStatus.STATUS_NO_CHECK) {
            drawableResId = R.drawable.novel_download_chapters_not_select;
        } else if (this.mSelectStatus == CheckStatus.STATUS_PART_CHECK) {
            drawableResId = R.drawable.novel_download_chapters_part_select;
        } else {
            return;
        }
        int finalResId = drawableResId;
        this.mSelectAllIcon.setBackground(
                ColorUtil.getDrawable(finalResId));
    }

    /**
     * Status and icon are set together, with no adapter change.
     */
    public void setSelectStatus(CheckStatus status) {
        this.mSelectStatus = status;
        updateSelectAllIcon();
    }

    /**
     * Cycles the select-all state. PART moves to YES, or to NO when the user has not selected
     * anything yet and the book's info has defaultUnselected. NO or cant-check moves to YES, and
     * YES moves to NO. Nothing happens for DOWNLOADED or a finishing page.
     */
    public void toggleSelectAll(boolean fromUser, boolean refresh) {
        if (this.mSelectStatus != CheckStatus.STATUS_DOWNLOADED && !isFinishing()) {
            String ubcValue = "select_all";
            if (this.mSelectStatus == CheckStatus.STATUS_PART_CHECK) {
                this.mSelectStatus = CheckStatus.STATUS_YES_CHECK;
                if (this.mAdapter != null && !this.mAdapter.hasUserSelected()) {
                    MultiDownloadInfo multiInfo = DownloadListManager.getMultiInfo(this.mBookId);
                    if (multiInfo != null && multiInfo.defaultUnselected) {
                        this.mSelectStatus = CheckStatus.STATUS_NO_CHECK;
                        ubcValue = "delete_all";
                    }
                }
            } else if (this.mSelectStatus != CheckStatus.STATUS_YES_CHECK) {
                this.mSelectStatus = CheckStatus.STATUS_YES_CHECK;
            } else {
                this.mSelectStatus = CheckStatus.STATUS_NO_CHECK;
                ubcValue = "delete_all";
            }
            // Only user clicks are recorded, with "select_all" or "delete_all" depending on the
            // new state.
            if (fromUser) {
                NovelRuntime.ubcEvent("novel", "click", this.mUbcPage, this.mUbcValue, ubcValue, this.mBookId, null, null);
            }
            // The adapter applies the new state to every chapter before the icon is updated and
            // the selection refreshed.
            if (this.mAdapter != null) {
                this.mAdapter.checkAll(this.mSelectStatus, refresh);
            }
            updateSelectAllIcon();
            if (this.mAdapter != null && !isFinishing()) {
                this.mAdapter.refreshSelection();
            }
        }
    }

    /**
     * Shows or hides the bottom area; the show stat fires only the first time it becomes visible.
     */
    public void showVipArea(boolean show, boolean vipUser) {
        if (this.mBottomVipArea != null) {
            this.mBottomVipArea.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (show && !this.mVipAreaShown) {
            NovelRuntime.ubcEvent("novel", "show", this.mUbcPage, this.mUbcValue,
                    vipUser ? "open_viphalf_1" : "open_viphalf_0",
                    this.mBookId, null, null);
            this.mVipAreaShown = true;
        }
    }

    /**
     * Each banner change is posted to a view's queue through a runnable that holds this activity.
     * The text is posted only when bannerContent is not empty.
     */
    public void updateVipBanner(final String bannerContent, final boolean open) {
        if (this.mVipBannerLayout != null) {
            this.mBalanceContainer.post(
                    new BannerLayoutRunnable(this, bannerContent));
        }

        if (this.mVipBannerText != null && !TextUtils.isEmpty(bannerContent)) {
            this.mVipBannerText.post(new BannerTextRunnable(this, bannerContent));
        }

        if (this.mVipBannerButton != null) {
            this.mVipBannerButton.post(new BannerButtonRunnable(this, open));
        }
    }

    /**
     * Non-empty text shows the top tip and hides the title divider; empty text hides the tip and
     * leaves the divider as it is.
     */
    public void showTopTip(String tipStr) {
        if (TextUtils.isEmpty(tipStr)) {
            this.mTopTip.setVisibility(View.GONE);
        } else {
            this.mTopTip.setVisibility(View.VISIBLE);
            this.mTopTipText.setText(tipStr);
            this.mTitleDivider.setVisibility(View.GONE);
        }
    }

    public boolean isNeedRefresh() {
        return sNeedRefresh;
    }

    /**
     * true selects "multi_download_1" and false "multi_download_0" for all later stats.
     */
    public void setChapterChanged(boolean chapterChange) {
        this.mUbcValue = chapterChange ?
                "multi_download_1" : "multi_download_0";
    }

    public String getUbcPage() {
        return this.mUbcPage;
    }

    @Override
    public void onChargeResult(int n) {
    }

    @Override
    public void onPayFailed(int resultCode) {
    }

    @Override
    public void onPayFrom(int payFrom) {
    }

    /**
     * A null list counts as 0 selected and is still passed to requestChapterPrice.
     */
    public void onSelectedChanged(ArrayList<ChapterItem> allList) {
        int count = allList != null ? allList.size() : 0;
        updateSelectedCount(count);
        requestChapterPrice(allList);
    }

    @Override
    public void onPaySuccess() {
        // After a payment the shared refresh flag is set, and the list reloads only if the network
        // is up and data has loaded; offline, neither happens.
        if (NetworkUtils.isConnected()) {
            sNeedRefresh = true;
            if (this.mAdapter != null && this.mAdapter.isDataReady()) {
                this.mAdapter.reload();
            }
        }
    }

    /**
     * Records a VIP-select click, suffixed by whether the book's vipStatus is 1.
     */
    public void statSelectVip() {
        MultiDownloadInfo multiInfo = DownloadListManager.getMultiInfo(this.mBookId);
        boolean open = multiInfo != null && multiInfo.vipStatus == 1;
        NovelRuntime.ubcEvent("novel", "click", this.mUbcPage, this.mUbcValue,
                open ? "select_vip_1"
                        : "select_vip_0",
                this.mBookId, null, null);
    }

    /**
     * Posts the shimmer change through NovelRuntime.runOnUiThread instead of touching the view
     * directly.
     */
    public void showShimmer(boolean show) {
        NovelRuntime.runOnUiThread(new ShimmerRunnable(this, show));
    }

    /**
     * Posts the error view change the same way, passing whether the list is empty.
     */
    public void showNetworkError(boolean isEmpty) {
        NovelRuntime.runOnUiThread(new NetworkErrorRunnable(this, isEmpty));
    }
}
