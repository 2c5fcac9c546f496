/*
 * Builds and fills the reader's in-page ad view. makeAdView inflates a root view and caches its
 * containers. renderAd then tries one display form after another for the first response item
 * (vertical video, large video, banner, generic item view) and queues a hide runnable when none
 * works. State sits in public instance fields that helper runnables read and write through static
 * pass-throughs, plus static page-view throttle fields shared by every instance. adState goes from
 * 0 to 1 to 2 as setAdState logs it: makeAdView returns early at 2, and resetAdState puts it back
 * to 0. releaseAds clears the static player fields of both video controllers.
 */
package app.novel.ad.reader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.baidu.searchbox.novel.ad.inner.widget.NovelAdInnerJiliTextView;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.story.ad.NovelAdRootView;
import com.example.novelaarmerge.R$dimen;
import com.example.novelaarmerge.R$id;
import com.example.novelaarmerge.R$layout;
import com.ywszsc.eshop.xh1.R;

import java.util.List;

import novel.sdk.ad.reward.rule.AdTriggerRule;
import novel.sdk.ad.stat.link.type.LinkType;
import ext.shared.feature.device.DeviceState;
import shared.builder.strings.helper.LogBuilder;
import novel.core.base.feature.reader.NovelLogger;
import app.novel.sdk.ad.config.remote.model.AdConfig;
import s.c.d.m.g.f.b.AdItemDetail;
import s.c.d.m.g.f.b.AdItemWrapper;
import s.c.d.m.l.c.a.NovelAdVvController;
import ad.novel.inner.player.NovelAdVideoController;
import s.c.d.m.l.e.a.AdBannerData;
import novel.core.sdk.module.runtime.util.AppUtils;
import novel.core.sdk.module.toolkit.common.ColorUtil;
import ixvetro.core.novel.util.NovelUtils;
import novel.core.sdk.platform.event.EventCallback;
import s.c.d.q.s.ToggleCallback;
import app.novel.sdk.common.context.AppContext;
import sdk.client.base.bus.EventBus;
import novel.sdk.core.theme.mode.NightModeUtils;
import app.story.loader.AppSettings;
import app.story.loader.BookUtils;
import app.story.loader.LoginManager;
import app.story.loader.StatUtils;
import app.story.loader.ThemeChangeEvent;
import s.c.d.x.g2.AdRequestInfo;
import novel.core.sdk.story.task.TaskQueue;
import novel.core.sdk.story.async.callback.ResultCallback;
import ixvetro.core.novel.common.model.AdInfo2;
import app.novel.reader.net.response.NovelResponse;
import app.novel.sdk.data.response.ResponseBlock;
import app.novel.sdk.data.response.ResponseItem;

/**
 * 包装广告逻辑，实现 onClick，ToggleCallback
 */
public class ReaderAdViewProcessor implements View.OnClickListener, ToggleCallback {
    /** 当前广告数据 */
    public NovelResponse adData;
    /** 当前广告的请求参数 */
    public AdRequestInfo adConfig;

    /**
     * Read through getPageId; UpdateAdRunnable uses a non-empty value as the key for storing the
     * response per page.
     */
    public String pageId;

    /**
     * Rebuilt from adData by UpdateAdRunnable; getCurrentAdItem and the page-id lookups in both
     * video methods read through its detail.
     */
    public AdItemWrapper adItem;

    /**
     * Inflated by makeAdView; most methods here return early or skip work when it is null.
     */
    public NovelAdRootView adRootView;

    /**
     * The ad_root_layout child: refreshBackground paints it with the reader background, and
     * makeAdView routes its clicks to onClick.
     */
    public View rootLayout;

    /**
     * Both video methods append their inflated layout here, on top of whatever it already holds,
     * and the generic item view is added here too.
     */
    public RelativeLayout adViewContainer;
    /**
     * Optional twin container; each video layout added to the main container gets its matching
     * bitmap layout here when this is non-null.
     */
    public RelativeLayout adViewContainerBitmap;
    /**
     * renderAd gives the display view for the trigger rule's key an AdBannerData, then shows
     * jiliTextViewLayout.
     */
    public NovelAdInnerJiliTextView jiliTextView;
    public RelativeLayout jiliTextViewLayout;

    /**
     * Created on the first successful showBannerAd; once set, later banners reuse it and keep the
     * first bannerUrl.
     */
    public NovelContainerImageView bannerImageView;

    /**
     * Static, so the one-second and same-page checks in reportPageView apply across all processor
     * instances.
     */
    public static long lastShowTime;
    public static String lastPageId;

    /**
     * Both controllers are created by makeAdView with the negation of illegalMode, and they are
     * bound by addLargeVideoView and addVerticalVideoView.
     */
    public NovelAdVideoController videoAdHelper;
    public NovelAdVvController vvAdHelper;

    // 专门为视频广告添加的监听
    public static final Object adListenerKey = new Object();

    // banner 图片地址
    public String bannerUrl;

    /**
     * renderAd replaces it with a new AdUpdateTask on every call that has adData.
     */
    public JumpInfo adUpdater;

    /**
     * A ProcessorHolder wrapping this instance, created once in the constructor.
     */
    public ResultCallback<NovelResponse> adCallback;
    /**
     * When true, renderAd skips the reward text row, layouts switch to their illegal variants,
     * large-video shows report through reportIllegal, and both hide runnables act.
     */
    public boolean illegalMode = false;
    /**
     * Volatile so a write from setAdState on one thread is seen by reads on another; values follow
     * the 0/1/2 meaning logged in setAdState.
     */
    public volatile int adState;

    public ReaderAdViewProcessor() {
        adCallback = new ProcessorHolder(this);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Walks adItem to detail to item and converts it; returns null as soon as any link is missing.
     */
    public AdInfo2 getCurrentAdItem() {
        if (adItem != null) {
            AdItemDetail detail = adItem.detail;
            if (detail != null) {
                ResponseItem item = detail.item;
                if (item != null) {
                    return item.toAdInfo();
                }
            }
        }

        return null;
    }

    public boolean isFullScreenAd() {
        return false;
    }

    // 释放广告
    public static void releaseAds() {
        // Posts the shared key on the event bus before the players are torn down;
        // registerRewardListener registers its reward listener under this same key.
        if (adListenerKey != null) {
            EventBus.getInstance().post(adListenerKey);
        }

        // The large-video player is released if present, then the controller's static player, ad,
        // session, view and config fields are nulled so the next bind starts empty.
        if (NovelAdVideoController.hvPlayer != null) {
            NovelAdVideoController.hvPlayer.release();
        }

        NovelAdVideoController.hvPlayer = null;
        NovelAdVideoController.adInfo = null;
        NovelAdVideoController.adSession = null;
        NovelAdVideoController.coverView = null;
        NovelAdVideoController.detailBtnView = null;
        NovelAdVideoController.downloadBtnView = null;
        NovelAdVideoController.adConfig = null;

        // The vertical player is stopped before release, and its static fields are then cleared
        // the same way.
        if (NovelAdVvController.vvPlayer != null) {
            NovelAdVvController.vvPlayer.stop();
            NovelAdVvController.vvPlayer.release();
        }
        NovelAdVvController.vvPlayer = null;
        NovelAdVvController.adInfo = null;
        NovelAdVvController.adSession = null;
        NovelAdVvController.coverView = null;
    }

    /**
     * Does nothing without adData. For status 1 it tries each display form in turn and, if none
     * works, reports the failure and queues a hide. For status 2 it only reports a SHOW link.
     * Every call with adData ends by installing a fresh updater and an attach listener.
     */
    public static void renderAd(final ReaderAdViewProcessor readerAdViewProcessor) {
        if (readerAdViewProcessor.adData != null) {
            if (readerAdViewProcessor.adRootView != null) {
                // Sets the tag to true before rendering; addVerticalVideoView may overwrite it
                // later with its style flag.
                readerAdViewProcessor.adRootView.setTag(R.color.BC132_n, true);
            }
            AdImpressionReporter.reset();
            boolean show = false;
            AdTriggerRule rule = null;
            // The reward text row needs ads enabled, illegal mode off, and a trigger rule on the
            // first group; otherwise rule stays null for the attach listener added at the end.
            if (ColorUtil.isAdEnabled() && !readerAdViewProcessor.illegalMode) {
                if (readerAdViewProcessor.adData != null && readerAdViewProcessor.adData.body != null &&
                        readerAdViewProcessor.adData.body.groups != null &&
                        !readerAdViewProcessor.adData.body.groups.isEmpty() &&
                        readerAdViewProcessor.adData.body.groups.get(0) != null &&
                        readerAdViewProcessor.adData.body.groups.get(0).trigger != null) {
                    rule = readerAdViewProcessor.adData.body.groups.get(0).trigger;
                    String adKey = rule.key;
                    // The page id comes from the request info, or is an empty string when there is
                    // none.
                    AdBannerData adData = new AdBannerData(rule, readerAdViewProcessor.adConfig == null ? "" : readerAdViewProcessor.adConfig.pageId);
                    readerAdViewProcessor.jiliTextView.getDisplayView(adKey).setData(adData);
                    readerAdViewProcessor.jiliTextViewLayout.setVisibility(View.VISIBLE);

                    if (!AppSettings.isLiteMode()) {
                        LogBuilder.debug("updateAdBitmap", "");
                    }
                }
            }

            // Statuses other than 1 and 2 skip both branches but still reach the updater and
            // listener setup below.
            if (readerAdViewProcessor.adData.status == 1) {
                // 加载广告
                ResponseBlock block = BookUtils.getResponseBlock(readerAdViewProcessor.adData);
                // Only the first item of the block is considered.
                if (block != null && block.items != null && block.items.size() != 0) {
                    ResponseItem item = block.items.get(0);
                    if (item != null) {
                        AdConfig config = readerAdViewProcessor.adData.config;
                        boolean displayed = false;
                        // The do/while(false) lets a null AdInfo2 break straight to the next
                        // fallback without setting displayed.
                        do {
                            // Example: type "largeVideoDownload" fails this check and goes to the
                            // large-video step; "banner" fails both video checks and ends in
                            // showBannerAd.
                            if (("largeVideoVertical".equals(item.type) || "largeVideoDownloadVertical".equals(item.type))) {
                                AdInfo2 adInfo = item.toAdInfo();
                                if (adInfo == null) {
                                    break;
                                }
                                adInfo.style = item.type;
                                adInfo.extra = item.extra;
                                // Only this vertical path copies the item's extra into the
                                // AdInfo2.
                                displayed = readerAdViewProcessor.addVerticalVideoView(adInfo, config);
                            }
                        } while (false);

                        if (!displayed) {
                            do {
                                if ("largeVideo".equals(item.type) || "largeVideoDownload".equals(item.type)) {
                                    AdInfo2 adInfo = item.toAdInfo();
                                    if (adInfo == null) {
                                        break;
                                    }
                                    adInfo.style = item.type;
                                    displayed = readerAdViewProcessor.addLargeVideoView(adInfo, config);
                                }
                            } while (false);

                            if (!displayed) {
                                displayed = readerAdViewProcessor.showBannerAd(item);
                                if (!displayed) {
                                    AdItemWrapper livePlay = readerAdViewProcessor.adItem;
                                    // The generic view is used only when the wrapped item exists
                                    // but cannot be turned into an AdInfo2, and both the root and
                                    // the container are present.
                                    if (livePlay != null && livePlay.detail != null && livePlay.detail.item != null && livePlay.detail.item.toAdInfo() == null) {
                                        if (readerAdViewProcessor.adRootView != null) {
                                            if (readerAdViewProcessor.adViewContainer != null) {
                                                View view = NovelUtils.createAdViewForItem(!readerAdViewProcessor.illegalMode, false, livePlay);
                                                readerAdViewProcessor.adViewContainer.addView(view);
                                                displayed = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // On success the background is refreshed and the state set to 2 (ready).
                        if (displayed) {
                            show = true;
                            readerAdViewProcessor.refreshBackground(NightModeUtils.isNightMode());
                            readerAdViewProcessor.setAdState(2);
                            if (!AppSettings.isLiteMode() && !readerAdViewProcessor.illegalMode) {
                                LogBuilder.debug("updateAdBitmap", "");
                            }
                            NovelLogger.debug("adinside", "step1 in host: make AFD ad suc");
                        }
                    }
                }

                // In lite mode the failure is reported as a DISCARD link plus an error; otherwise
                // only the adFailed flag is set. Both cases cancel TaskQueue task 3 and hand the
                // hide runnable to AppUtils.
                if (!show) {
                    if (AppSettings.isLiteMode()) {
                        BookUtils.reportLink(LinkType.DISCARD);
                        BookUtils.reportError("adcontenterror");
                    } else {
                        AdImpressionReporter.adFailed = true;
                    }
                    NovelLogger.debug("adinside", "show afd ad fail\uff0c hide ad");
                    TaskQueue.cancelTask(3);
                    AppUtils.registerRunnable(new HideAdViewRunnable(readerAdViewProcessor));
                }
            } else if (readerAdViewProcessor.adData.status == 2) {
                BookUtils.reportLink(LinkType.SHOW);
            }

            // The attach listener receives the trigger rule, which is null when the reward text
            // row was not set up.
            readerAdViewProcessor.adUpdater = new AdUpdateTask(readerAdViewProcessor);
            readerAdViewProcessor.adRootView.addOnAttachStateChangeListener(new AdAttachListener(readerAdViewProcessor, rule));
            if (!readerAdViewProcessor.illegalMode && readerAdViewProcessor.adRootView != null) {
                readerAdViewProcessor.adRootView.invalidate();
            }
        }
    }

    /**
     * Returns false without a root or an ad, or when ads are disabled (that case also cancels
     * TaskQueue task 3); otherwise it inflates, binds and reports, then returns true.
     */
    public final boolean addLargeVideoView(AdInfo2 adInfo, AdConfig config) {
        if (adRootView == null || adInfo == null) {
            return false;
        }
        if (!ColorUtil.isAdEnabled()) {
            TaskQueue.cancelTask(3);
            return false;
        }
        int id;
        int bitId;
        // The visible layout depends on both style and illegalMode; the bitmap layout depends on
        // style alone. Example: style "largeVideo" with illegalMode false picks
        // novel_view_ad_inner_large_video and its bitmap twin.
        if ("largeVideoDownload".equals(adInfo.style)) {
            if (illegalMode) {
                id = R$layout.novel_view_ad_inner_large_video_download_illegal;
            } else {
                id = R$layout.novel_view_ad_inner_large_video_download;
            }
            bitId = R$layout.novel_view_ad_inner_large_video_download_bitmap;
        } else {
            if (illegalMode) {
                id = R$layout.novel_view_ad_inner_large_video_illegal;
            } else {
                id = R$layout.novel_view_ad_inner_large_video;
            }
            bitId = R$layout.novel_view_ad_inner_large_video_bitmap;
        }

        adViewContainer.addView(LayoutInflater.from(AppContext.getContext()).inflate(id, null));
        if (adViewContainerBitmap != null) {
            adViewContainerBitmap.addView(LayoutInflater.from(AppContext.getContext()).inflate(bitId, null));
        }

        // The page id is taken from the ad item's detail and is null when there is no item or
        // detail.
        if (videoAdHelper != null) {
            String pageId = null;
            if (adItem != null && adItem.detail != null) {
                pageId = adItem.detail.pageId;
            }
            videoAdHelper.bind(adInfo, adRootView, pageId, config);
        }

        // Illegal mode reports through reportIllegal instead of counting an impression.
        if (illegalMode) {
            BookUtils.reportIllegal();
        } else {
            AdImpressionReporter.reportImpression();
        }
        return true;
    }

    /**
     * Same guards and return values as addLargeVideoView. The difference is in layout choice, the
     * root tag it writes, and an impression reported in both modes.
     */
    public final boolean addVerticalVideoView(AdInfo2 adInfo, AdConfig config) {
        if (adRootView == null || adInfo == null) {
            return false;
        }
        if (!ColorUtil.isAdEnabled()) {
            TaskQueue.cancelTask(3);
            return false;
        }

        int id;
        int bitId;
        // Illegal mode always gets its own layout. Otherwise lite mode or a smallStyle config
        // picks vv_small, else vv_large.
        if (illegalMode) {
            id = R$layout.novel_view_ad_inner_vertical_video_illegal;
        } else {
            if (AppSettings.isLiteMode() || (config != null && config.smallStyle)) {
                id = R$layout.novel_view_ad_inner_vv_small;
            } else {
                id = R$layout.novel_view_ad_inner_vv_large;
            }
        }

        // The bitmap layout looks only at smallStyle. Example: lite mode with a null config shows
        // vv_small but adds the vv_large bitmap.
        if (config != null && config.smallStyle) {
            bitId = R$layout.novel_view_ad_inner_vv_small_bitmap;
        } else {
            bitId = R$layout.novel_view_ad_inner_vv_large_bitmap;
        }

        adViewContainer.addView(LayoutInflater.from(AppContext.getContext()).inflate(id, null));
        if (adViewContainerBitmap != null) {
            adViewContainerBitmap.addView(LayoutInflater.from(AppContext.getContext()).inflate(bitId, null));
        }

        if (vvAdHelper != null) {
            String pageId = null;
            if (adItem != null && adItem.detail != null) {
                pageId = adItem.detail.pageId;
            }
            vvAdHelper.bind(adInfo, adRootView, pageId, config);
        }

        // Overwrites the tag renderAd set to true: it is true only for a small or compact config,
        // and false when config is null.
        adRootView.setTag(R.color.BC132_n, config != null && (config.smallStyle || config.compactStyle));

        AdImpressionReporter.reportImpression();
        return true;
    }

    /**
     * Static pass-throughs used by helper runnables such as UpdateAdRunnable; each reads, writes
     * or forwards one member of the given processor, and the two setters return the value they
     * stored.
     */
    public static NovelAdVideoController getVideoHelper(ReaderAdViewProcessor processor) {
        return processor.videoAdHelper;
    }

    public static NovelAdVvController getVvHelper(ReaderAdViewProcessor processor) {
        return processor.vvAdHelper;
    }

    public static void triggerPageView(ReaderAdViewProcessor processor) {
        processor.reportPageView();
    }

    public static AdItemWrapper setAdItem(ReaderAdViewProcessor processor, AdItemWrapper adItem) {
        processor.adItem = adItem;
        return adItem;
    }

    public static NovelResponse setAdData(ReaderAdViewProcessor processor, NovelResponse adData) {
        processor.adData = adData;
        return adData;
    }

    public static void bindClickHandler(ReaderAdViewProcessor processor, AdTriggerRule rule) {
        processor.registerClickHandler(rule);
    }

    public static boolean isIllegalMode(ReaderAdViewProcessor processor) {
        return processor.illegalMode;
    }

    public static NovelResponse peekAdData(ReaderAdViewProcessor processor) {
        return processor.adData;
    }

    public static void bindThemeListener(ReaderAdViewProcessor processor) {
        processor.registerThemeListener();
    }

    public static void bindRewardListener(ReaderAdViewProcessor processor) {
        processor.registerRewardListener();
    }

    public static AdItemWrapper getAdItem(ReaderAdViewProcessor processor) {
        return processor.adItem;
    }

    public static AdRequestInfo getAdConfig(ReaderAdViewProcessor processor) {
        return processor.adConfig;
    }

    public static String getPageId(ReaderAdViewProcessor viewProcessor) {
        return viewProcessor.pageId;
    }

    /**
     * Returns at once without a root. Otherwise it paints the root layout and the banner's parent
     * with the reader background colour, reloads the banner image, and sends "updateAdBitmap"; any
     * exception is logged rather than thrown.
     */
    @Override
    public void refreshBackground(boolean night) {
        if (adRootView == null) {
            return;
        }
        Context ctx = adRootView.getContext();
        ctx.getResources();
        int bgColor = BookUtils.getBackgroundColor(ctx);
        try {
            if (rootLayout != null) {
                rootLayout.setBackgroundColor(bgColor);
            }

            if (bannerImageView != null && !TextUtils.isEmpty(bannerUrl)) {
                bannerImageView.setImageURI(bannerUrl);
                ViewParent parent = bannerImageView.getParent();
                if (parent instanceof View) {
                    ((View) parent).setBackgroundColor(bgColor);
                }
            }

            // The event is sent even when neither the root layout nor the banner was present.
            DeviceState.get(AppContext.getContext()).sendEvent("updateAdBitmap", "");

        } catch (Exception e) {
            NovelLogger.logError(e);
        }
    }

    /**
     * Registers under the static key, so the listener is tied to that key rather than to this
     * instance. Each RewardCompleteRequest reposts the key and reports "reward_not_complete".
     */
    public final void registerRewardListener() {
        AppUtils.registerListener(adListenerKey, NovelAdJiliVideoView.RewardCompleteRequest.class, new EventCallback() {
            @Override
            public void onEvent(Object o) {
                NovelAdJiliVideoView.RewardCompleteRequest request = (NovelAdJiliVideoView.RewardCompleteRequest) o;
                EventBus.getInstance().post(adListenerKey);
                StatUtils.report("reward_not_complete");
            }
        });

    }

    /**
     * Registered under this instance. Each ConfirmRequest reposts this instance, and only when the
     * login check fails does it save a reward and clear ads; a logged-in user gets no further
     * action.
     */
    public final void registerClickHandler(final AdTriggerRule rule) {
        AppUtils.registerListener(this, NovelAdJiliVideoView.ConfirmRequest.class, new EventCallback() {
            @Override
            public void onEvent(Object o) {
                NovelAdJiliVideoView.ConfirmRequest confirmRequest = (NovelAdJiliVideoView.ConfirmRequest) o;
                EventBus.getInstance().post(ReaderAdViewProcessor.this);

                if (!LoginManager.getInstance().checkLogin(null)) {
                    if (rule == null) {
                        TaskQueue.clearAd();
                    } else {
                        // A "time" rule saves its value in seconds converted to milliseconds
                        // (value "30" saves 30000). A "chapter" rule saves the raw number. Any
                        // other type, or a value that is not a number, saves 0.
                        long time = 0;
                        if (rule.type.equals("time")) {
                            try {
                                time = Long.valueOf(rule.value) * 1000;
                            } catch (NumberFormatException e) {
                                NovelLogger.logError(e);
                            }
                        } else if (rule.type.equals("chapter")) {
                            try {
                                time = Long.valueOf(rule.value);
                            } catch (NumberFormatException e) {
                                NovelLogger.logError(e);
                            }
                        }

                        LoginManager.getInstance().saveReward(rule.type, time);
                        TaskQueue.clearAd();
                        StatUtils.report("unclick");
                    }
                }
            }
        });
    }

    /**
     * Listens for theme changes under the "EVENT_TAG_THEME_CHANGE" tag through a
     * ThemeChangeListener holding this processor.
     */
    public final void registerThemeListener() {
        AppUtils.registerListener("EVENT_TAG_THEME_CHANGE", ThemeChangeEvent.class, new ThemeChangeListener(this));
    }

    /**
     * Updates the static time and page id before checking, so a skipped call still moves both.
     * Example: a call 500 ms after the previous one is skipped even on a new page. A call 1500 ms
     * later on a different page id reports, unless lite or illegal mode is on.
     */
    public final void reportPageView() {
        long now = System.currentTimeMillis();
        long delta = now - lastShowTime;
        lastShowTime = now;

        String current = AdPageTracker.getInstance().currentPageId;
        boolean isNewPage = !TextUtils.equals(current, lastPageId);
        lastPageId = current;
        if ((delta < 1000) || !isNewPage || AppSettings.isLiteMode() || illegalMode) {
            return;
        }
        AdImpressionReporter.reportStart();
        AdImpressionReporter.reportEnd();
        NovelLogger.debug("bannerAls", "adinside show pv");
    }

    /**
     * Displays only items of type "banner" that have at least one image URL, and only when a root
     * exists; any of these failing returns false with nothing changed.
     */
    @SuppressLint("PrivateResource")
    public final boolean showBannerAd(ResponseItem item){
        if (item == null) {
            return false;
        }

        if (!"banner".equals(item.type)) {
            return false;
        }

        List<String> imageUrls = item.imageUrls;
        if(imageUrls == null || imageUrls.size() == 0){
            return false;
        }
        if(adRootView == null){
            return false;
        }
        // 显示 banner 图片
        NovelLogger.debug("ReaderAdViewProcessor", "showBanner ad");

        // The first banner clears whatever makeAdView put in the root, adds padding, inflates the
        // banner layout, and stores the first image URL and a click listener. Later calls skip
        // this block.
        if(bannerImageView == null) {
            //先移除之前所有的ad信息
            adRootView.removeAllViews();
            adRootView.setPadding(0, adRootView.getResources().getDimensionPixelSize(R$dimen.novel_dimens_20dp), 0, adRootView.getResources().getDimensionPixelSize(R$dimen.novel_dimens_4dp));
            LayoutInflater inflater = LayoutInflater.from(adRootView.getContext());
            // Inflated against the root for its layout params but not attached; the addView below
            // attaches it with full width and wrapped height.
            View containerView = inflater.inflate(R$layout.reader_ad_banner, adRootView, false);

            bannerImageView = (NovelContainerImageView) containerView
                    .findViewById(R$id.ad_banner_inside);
            bannerUrl = item.imageUrls.get(0);
            bannerImageView.setOnClickListener(new BannerClickListener(this, item));
            adRootView.addView(containerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The show stat and the image reload run on every successful call, including the ones that
        // reuse the existing view.
        BookUtils.reportStat("show", "yunyingencodechapter");
        bannerImageView.setImageURI(bannerUrl);
        return true;
    }

    public void makeAdView(Context context) {
        NovelLogger.debug("adinside", "step1.1 in host: makeAdView");

        // A ready processor (state 2) keeps its current view and is not rebuilt.
        if (adState == 2) {
            return;
        }

        int layoutRes = getLayoutRes();
        Context ctx = AppContext.getContext();
        // The root is inflated from the app context with no parent, using the layout chosen by
        // getLayoutRes.
        adRootView = (NovelAdRootView) LayoutInflater.from(ctx).inflate(layoutRes, null);
        if (adRootView != null) {
            adRootView.setAdViewProcessor(this);
            rootLayout = adRootView.findViewById(R$id.ad_root_layout);
            adViewContainer = (RelativeLayout) adRootView.findViewById(R$id.ad_view_container);
            if (adViewContainer != null) {
                adViewContainer.setTag("ad_view_container");
            }
            adViewContainerBitmap = (RelativeLayout) adRootView.findViewById(R$id.ad_view_container_bitmap);
            jiliTextView = (NovelAdInnerJiliTextView) adRootView.findViewById(R$id.ad_jili_text_view);
            jiliTextViewLayout = (RelativeLayout) adRootView.findViewById(R$id.ad_jili_text_view_layout);
        }
        if (rootLayout != null) {
            rootLayout.setOnClickListener(this);
        }

        AdStateListener adStateListener = new AdStateListener(this);

        // The attach listener with its state listener is added on every call that passes the ready
        // check, including calls made while the state is 1.
        adRootView.addOnAttachStateChangeListener(new AdViewAttachListener(this, adStateListener));

        // When the state is not already 1, the video controllers are created, the state moves
        // through 1 to 2 in this one call, and a detach listener is added.
        if (adState != 1) {
            videoAdHelper = new NovelAdVideoController(!illegalMode);
            vvAdHelper = new NovelAdVvController(!illegalMode);
            setAdState(1);
            if (adRootView != null) {
                adRootView.setTag(R.color.BC132_n, true);
            }

            if (!AppSettings.isLiteMode()) {
                LogBuilder.debug("updateAdBitmap", "");
            }
            boolean night = NightModeUtils.isNightMode();
            refreshBackground(night);
            setAdState(2);
            if (!AppSettings.isLiteMode() && !illegalMode) {
                LogBuilder.debug("updateAdBitmap", "");
            }
            adRootView.addOnAttachStateChangeListener(new AdDetachListener(this));

            if (!illegalMode && adRootView != null) {
                adRootView.invalidate();
            }
        }
    }

    /**
     * 重置广告，回到未准备状态
     */
    public void resetAdState() {
        setAdState(0);
    }

    /**
     * Logs and stores the value as given, with no range check.
     */
    public void setAdState(int state) {
        NovelLogger.debug("adinside", "step2 in host: updateAdState 0-empty 1-preparing 2-ready = " + state);
        adState = state;
    }

    /**
     * Lite mode or illegal mode picks the list-view container layout; otherwise the empty
     * container is used.
     */
    public final int getLayoutRes() {
        int layoutRes;
        if (AppSettings.isLiteMode() || illegalMode) {
            layoutRes = R$layout.novel_inner_ad_container_portrait_listview_layout;
        } else {
            layoutRes = R$layout.novel_ad_empty_container;
        }
        return layoutRes;
    }

}
