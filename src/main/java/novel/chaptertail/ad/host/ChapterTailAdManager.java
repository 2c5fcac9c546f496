/*
 * Builds and fills the chapter-tail ad view. makeAdView inflates the root view, finds its
 * containers and reward text view, and then takes one of two paths. In legal-content mode it shows
 * saved reward text. Otherwise it sets adState to preparing and feeds a popped stored response
 * into AdDataCallback, which posts ApplyAdDataRunnable to store the data and call showAd. showAd
 * tries a large-video ad first, falls back to a plain ad view, and on success sets adState to
 * ready. The static accessors let the sibling runnables and listeners read and write the manager's
 * fields. Reward listeners are keyed on the manager and on rewardEventKey, so
 * AdAttachStateListener can unregister them on detach.
 */
package novel.chaptertail.ad.host;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.ad.inner.widget.NovelAdInnerJiliTextView;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView.ConfirmRequest;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView.RewardCompleteRequest;
import com.baidu.searchbox.story.ad.NovelAdRootView;
import com.example.novelaarmerge.R$id;
import com.example.novelaarmerge.R$layout;

import java.util.List;

import org.json.JSONObject;

import ext.shared.feature.device.DeviceState;
import ext.shared.feature.display.ad.state.AdShowType;
import ext.shared.feature.reward.data.JiliTextData;
import shared.builder.strings.helper.LogBuilder;
import sdk.client.base.bus.EventBus;
import novel.core.base.feature.reader.NovelLogger;
import app.ad.state.AdLimiter;
import novel.core.sdk.module.adcore.feed.bean.AdContent;
import novel.core.sdk.module.adcore.feed.bean.AdContentInfo;
import novel.core.sdk.module.adcore.feed.storage.local.prefs.SpManager;
import ad.novel.inner.player.AdPlayerManager;
import novel.core.sdk.module.chaptertail.reward.listener.JiliTextLoadListener;
import novel.core.sdk.module.runtime.util.AppUtils;
import novel.core.sdk.module.toolkit.common.ColorUtil;
import app.novel.sdk.base.context.AppContext;
import novel.core.sdk.platform.event.EventCallback;
import app.story.loader.AppSettings;
import app.story.loader.BookUtils;
import app.story.loader.LoginManager;
import app.story.loader.StatUtils;
import novel.core.sdk.story.async.callback.ResultCallback;
import ixvetro.core.novel.common.model.AdInfo2;
import app.novel.reader.net.response.NovelResponse;
import app.novel.sdk.data.response.ResponseBlock;
import app.novel.sdk.data.response.ResponseItem;
import app.novel.ad.reader.AdImpressionReporter;
import app.novel.ad.reader.JumpInfo;
import novel.core.sdk.story.task.AdConfig;
import novel.core.sdk.story.task.TaskQueue;
import ixvetro.core.novel.util.NovelUtils;

public class ChapterTailAdManager {
    /**
     * The field is static, so every manager instance registers and unregisters the
     * reward-not-complete listener under this same object.
     */
    public static final Object rewardEventKey = new Object();
    /**
     * The reward text view and its layout are looked up in makeAdView and filled only in
     * legal-content mode.
     */
    public NovelAdInnerJiliTextView jiliTextView;
    public RelativeLayout jiliTextLayout;

    /**
     * Starts outside illegal mode and creates the data callback once, so every load from this
     * manager goes through the same AdDataCallback.
     */
    public ChapterTailAdManager() {
        this.inIllegalMode = false;
        this.adDataCallback = new AdDataCallback(this);
    }

    public AdContent adContent;
    /**
     * Holds the response being shown, set by ApplyAdDataRunnable; showAd does nothing while it is
     * null.
     */
    public NovelResponse adData;
    /**
     * No method of this class assigns it, and ApplyAdDataRunnable skips caching while it is null
     * or empty.
     */
    public String adCacheKey;
    /**
     * Created on each load in makeAdView, and addLargeVideoAd binds the ad to it only when it is
     * set.
     */
    public AdPlayerManager adRenderer;
    public RelativeLayout adContainer;
    /**
     * Receives the bitmap layout that matches each video layout; it is skipped when findViewById
     * returned null.
     */
    public RelativeLayout bitmapContainer;
    /**
     * showAd installs a new listener for every status except 2, and the field is null before that.
     */
    public JumpInfo adStateListener;
    public NovelAdRootView rootView;
    /**
     * When true, the illegal layouts are used, root invalidation and exposure reporting are
     * skipped, and reading is resumed instead.
     */
    public boolean inIllegalMode;
    /**
     * When set, makeAdView shows saved reward text and never requests an ad.
     */
    public boolean legalContent;
    public ResultCallback<NovelResponse> adDataCallback;
    /**
     * Values follow the updateAdState log: 0 empty, 1 preparing, 2 ready. makeAdView returns early
     * at 2, and at 1 outside legal-content mode.
     */
    public volatile int adState;
    /**
     * No method of this class assigns it. When it is null, label text and position id are null, or
     * an empty position id is used for the reward text.
     */
    public AdConfig adConfig;
    public JiliTextData rewardData;

    /**
     * The setters return the value they store, so callers can use the assignment inline.
     */
    public static AdContent setAdContent(ChapterTailAdManager host, AdContent adContent) {
        host.adContent = adContent;
        return adContent;
    }

    public static NovelResponse getAdData(ChapterTailAdManager host) {
        return host.adData;
    }

    public static NovelResponse setAdData(ChapterTailAdManager host, NovelResponse novelResponse) {
        host.adData = novelResponse;
        return novelResponse;
    }

    public static void bindRewardData(ChapterTailAdManager host, JiliTextData jiliTextData) {
        host.registerRewardListener(jiliTextData);
    }

    public static AdConfig getAdConfig(ChapterTailAdManager host) {
        return host.adConfig;
    }

    public static String getAdCacheKey(ChapterTailAdManager host) {
        return host.adCacheKey;
    }

    public static JiliTextData getRewardData(ChapterTailAdManager host) {
        return host.rewardData;
    }

    /**
     * Does nothing while no data is stored. Status 1 tries to add an ad view. Status 2 sets the
     * show type, sends the empty-hide event and returns early. Any other status skips both, but
     * still installs the state listener and invalidates the root view.
     */
    public static void showAd(ChapterTailAdManager host) {
        if (host.adData != null) {
            // The impression is reported before the status check, so it counts even for status 2
            // and when no view gets added.
            AdImpressionReporter.reportImpression();
            NovelResponse novelResponse = host.adData;
            int status = novelResponse.status;
            // added stays true only if a video view or a plain view is placed, and every failure
            // branch below clears it.
            boolean added = true;
            if (status == 1) {
                ResponseBlock block = BookUtils.getResponseBlock(novelResponse);
                if (block != null) {
                    List<ResponseItem> list = block.items;
                    if (list != null && list.size() != 0) {
                        // Only the first item of the block is used.
                        ResponseItem responseItem = list.get(0);
                        if (responseItem != null) {
                            AdInfo2 adInfo;
                            boolean videoAdded;
                            // Only largeVideo and largeVideoDownload items that convert to AdInfo2
                            // take the video path, and the item type becomes the style
                            // addLargeVideoAd uses to pick a layout.
                            if (("largeVideo".equals(responseItem.type) || "largeVideoDownload".equals(responseItem.type))
                                    && (adInfo = responseItem.toAdInfo()) != null) {
                                adInfo.style = responseItem.type;
                                adInfo.value = responseItem.value;
                                videoAdded = host.addLargeVideoAd(adInfo);
                            } else {
                                videoAdded = false;
                            }
                            if (!videoAdded) {
                                // Fall back to a non-video ad view built from the ad content
                                AdContent adContent = host.adContent;
                                AdContentInfo info;
                                ResponseItem responseItem2;
                                RelativeLayout relativeLayout;
                                // The plain view is used only when the content's item does not
                                // convert to AdInfo2 and both the root view and the ad container
                                // exist.
                                if (adContent != null && (info = adContent.info) != null
                                        && (responseItem2 = info.item) != null && responseItem2.toAdInfo() == null
                                        && host.rootView != null && (relativeLayout = host.adContainer) != null) {
                                    // The first flag is true outside illegal mode.
                                    relativeLayout.addView(NovelUtils.createAdViewForItem(!host.inIllegalMode, true, adContent));
                                } else {
                                    added = false;
                                }
                            }
                        } else {
                            added = false;
                        }
                    } else {
                        added = false;
                    }
                } else {
                    added = false;
                }
                // On success the state becomes ready (2), which makes later makeAdView calls
                // return immediately. On failure, hiding the root view is posted instead.
                if (added) {
                    host.updateAdState(2);
                    if (!AppSettings.isAdHidden() && !host.inIllegalMode) {
                        LogBuilder.debug("updateAdBitmap", "");
                    }
                    NovelLogger.log("adinside", "step1 in host: make AFD ad suc");
                } else {
                    AppUtils.registerRunnable(new HideRootAdRunnable(host));
                }
            } else if (status == 2) {
                BookUtils.setAdShowType(AdShowType.SHOW);
                DeviceState.get(AppContext.get()).sendEvent("HIDE_CHAPTER_TAIL_AD_WHEN_EMPTY", null);
                return;
            }
            // Reached for status 1 whether or not a view was added, and for any status other than
            // 1 and 2.
            host.adStateListener = new AdStateListener(host);
            if (!host.inIllegalMode) {
                RelativeLayout relativeLayout = host.rootView;
                if (relativeLayout != null) {
                    relativeLayout.invalidate();
                }
            }
        }
    }

    /**
     * Returns false without touching any view when there is no root view or no info, and when ads
     * are disabled, after passing 3 to TaskQueue.reportFailure. Otherwise it picks a foreground
     * layout by style and illegal mode plus a matching bitmap layout, inflates both, binds the ad
     * and returns true.
     */
    public final boolean addLargeVideoAd(AdInfo2 adInfo) {
        int layoutResId;
        int layoutResId2;
        if (this.rootView == null || adInfo == null) {
            return false;
        }
        if (!ColorUtil.isAdEnabled()) {
            TaskQueue.reportFailure(3);
            return false;
        }
        // The download style gets the download layouts, and any other style, including largeVideo,
        // gets the plain video layouts.
        if ("largeVideoDownload".equals(adInfo.style)) {
            if (this.inIllegalMode) {
                layoutResId = R$layout.novel_view_ad_inner_large_video_download_illegal;
            } else {
                layoutResId = R$layout.novel_view_ad_inner_large_video_download;
            }
            layoutResId2 = R$layout.novel_view_ad_inner_large_video_download_bitmap;
        } else {
            if (this.inIllegalMode) {
                layoutResId = R$layout.novel_view_ad_inner_large_video_illegal;
            } else {
                layoutResId = R$layout.novel_view_ad_inner_large_video;
            }
            layoutResId2 = R$layout.novel_view_ad_inner_large_video_bitmap;
        }
        // Both layouts are inflated with no parent, so the layout_* attributes on their root views
        // are not applied by inflation.
        this.adContainer.addView(LayoutInflater.from(AppContext.get()).inflate(layoutResId, null));
        RelativeLayout relativeLayout = this.bitmapContainer;
        if (relativeLayout != null) {
            relativeLayout.addView(LayoutInflater.from(AppContext.get()).inflate(layoutResId2, null));
        }
        // Binding is skipped when makeAdView has not yet created a renderer. Position id, tags and
        // labels come from adContent.info when present, and are null otherwise.
        AdPlayerManager adRenderer = this.adRenderer;
        if (adRenderer != null) {
            AdContent adContent = this.adContent;
            String posId = null;
            List<String> tagList = null;
            List<String> labelList = null;
            if (adContent != null && adContent.info != null) {
                posId = adContent.info.posId;
                tagList = adContent.info.tagList;
                labelList = adContent.info.labelList;
            }
            adRenderer.bindAd(adInfo, this.rootView, posId, tagList, labelList);
        }
        // Illegal mode resumes reading instead of reporting exposure.
        if (this.inIllegalMode) {
            BookUtils.resumeReading();
        } else {
            AdImpressionReporter.reportExposure();
        }
        return true;
    }

    /**
     * Returns at once when the ad is already ready (2). Otherwise it inflates a fresh root view on
     * every call and attaches the listener that registers the reward listeners.
     */
    public void makeAdView() {
        JiliTextData jiliTextData = null;
        NovelLogger.log("adinside", "step1.1 in host: makeAdView");
        if (this.adState == 2) {
            return;
        }

        int layoutResId = getLayoutId();
        LayoutInflater mInflater = LayoutInflater.from(AppContext.get());
        // The new root view and the containers found in it replace any earlier ones.
        this.rootView = (NovelAdRootView) mInflater.inflate(layoutResId, null);
        if (this.rootView != null) {
            this.adContainer = (RelativeLayout) this.rootView.findViewById(R$id.ad_view_container);
            this.bitmapContainer = (RelativeLayout) this.rootView.findViewById(R$id.ad_view_container_bitmap);
            this.jiliTextView = (NovelAdInnerJiliTextView) this.rootView.findViewById(R$id.ad_jili_text_view);
            this.jiliTextLayout = (RelativeLayout) this.rootView.findViewById(R$id.ad_jili_text_view_layout);
            this.rootView.addOnAttachStateChangeListener(new AdAttachStateListener(this));
        }

        // Legal-content mode never loads an ad. It reads the saved reward JSON from preferences
        // and shows its text only if the JSON parses; otherwise it leaves rewardData null and
        // returns.
        if (this.legalContent) {
            SharedPreferences preferences = SpManager.getPrefs("NOVEL_SP_READER").sharedPreferences;
            String rewardGoldInfoStr;
            if (preferences == null) {
                rewardGoldInfoStr = "";
            } else {
                rewardGoldInfoStr = preferences.getString("key_legal_content_jili_text_data", "");
            }
            // The empty default covers both missing preferences and a missing key, and JSON that
            // fails to parse is printed and treated as absent.
            if (!TextUtils.isEmpty(rewardGoldInfoStr)) {
                JSONObject jSONObject = null;
                try {
                    jSONObject = new JSONObject(rewardGoldInfoStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (jSONObject != null) {
                    jiliTextData = new JiliTextData(jSONObject);
                }
            }
            this.rewardData = jiliTextData;
            if (this.rewardData == null) {
                return;
            }
            String text = this.rewardData.text;
            JiliTextData jiliTextData2 = this.rewardData;
            // The position id falls back to an empty string when no config is set.
            JiliTextLoadListener jiliTextLoadListener = new JiliTextLoadListener(true, jiliTextData2, this.adConfig != null ? this.adConfig.posId : "");
            this.jiliTextView.withText(text).setOnLoadListener(jiliTextLoadListener);
            this.jiliTextLayout.setVisibility(View.VISIBLE);
            return;
        }
        // A load already preparing (state 1) is not started again.
        if (this.adState == 1) {
            return;
        }
        // The renderer is created before the state moves to preparing, and its flag is true
        // outside illegal mode.
        this.adRenderer = new AdPlayerManager(!this.inIllegalMode);
        updateAdState(1);
        AdLimiter adLimiter = AdLimiter.getInstance();
        NovelResponse pop = null;
        // Pops the top stored response from the limiter's stack, and pop stays null when the stack
        // is missing or empty.
        if (adLimiter.loadStack != null && !adLimiter.loadStack.isEmpty()) {
            pop = adLimiter.loadStack.pop();
        }
        adLimiter.requestSlot(AdLimiter.MAX_SIZE);
        ResultCallback<NovelResponse> resultCallback = this.adDataCallback;
        if (resultCallback == null) {
            return;
        }

        // The callback runs synchronously here. For example, with an empty stack pop is null,
        // AdDataCallback posts the hide runnable, and adState stays 1, so later calls stop at the
        // preparing check.
        resultCallback.onSuccess(pop);
    }

    public final int getLayoutId() {
        return R$layout.novel_inner_chapter_tail_ad_container_portrait_layout;
    }

    /**
     * This is the only place this class writes adState, and each change is logged.
     */
    public void updateAdState(int i) {
        NovelLogger.log("adinside", "step2 in host: updateAdState 0-empty 1-preparing 2-ready = " + i);
        this.adState = i;
    }

    /**
     * Subscribes to ConfirmRequest events keyed on this manager, and each event first unregisters
     * everything under that key. When checkLogin(null) returns false, it converts and saves the
     * reward value, clears pending tasks, reports "unclick" and opens the reward success guide.
     * Otherwise the event only unregisters.
     */
    public final void registerRewardListener(final JiliTextData jiliTextData) {
        AppUtils.registerListener(this, ConfirmRequest.class, new EventCallback() {
            @Override
            public void onEvent(Object obj) {
                ConfirmRequest confirmRequest = (ConfirmRequest) obj;
                EventBus.getInstance().unregister(ChapterTailAdManager.this);
                if (!LoginManager.getInstance().checkLogin(null)) {
                    // Without reward data, only the pending tasks are cleared.
                    if (jiliTextData == null) {
                        TaskQueue.clearPending();
                        return;
                    }
                    long j = 0;
                    // A "time" value is multiplied by 1000 and a "chapter" value is kept as is;
                    // for example, "30" saves 30000 as time or 30 as chapter. Any other type, or a
                    // value that does not parse, saves 0.
                    if (jiliTextData.type.equals("time")) {
                        try {
                            j = Long.valueOf(jiliTextData.value) * 1000;
                        } catch (NumberFormatException e) {
                            NovelLogger.logError(e);
                        }
                    } else if (jiliTextData.type.equals("chapter")) {
                        try {
                            j = Long.valueOf(jiliTextData.value).longValue();
                        } catch (NumberFormatException e2) {
                            NovelLogger.logError(e2);
                        }
                    }
                    LoginManager.getInstance().saveReward(jiliTextData.type, j);
                    TaskQueue.clearPending();
                    StatUtils.report("unclick");
                    Intent intent = new Intent(AppContext.get(), NovelFloatGuideActivity.class);
                    intent.putExtra("guide_type", "reward_ad_success_dialog");
                    intent.putExtra("is_fullscreen", true);
                    intent.putExtra("reward_ad_data_info", jiliTextData);
                    // This value equals Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when
                    // startActivity is called on a context that is not an activity.
                    intent.addFlags(268435456);
                    AppContext.get().startActivity(intent);
                }
            }
        });
    }

    public static void registerRewardNotCompleteListener(ChapterTailAdManager host) {
        host.listenRewardNotComplete();
    }

    /**
     * Subscribes under the shared static key, and on a RewardCompleteRequest it unregisters that
     * key and then reports "reward_not_complete".
     */
    public final void listenRewardNotComplete() {
        AppUtils.registerListener(rewardEventKey, RewardCompleteRequest.class, new EventCallback() {
            @Override
            public void onEvent(Object obj) {
                RewardCompleteRequest rewardCompleteRequest = (RewardCompleteRequest) obj;
                EventBus.getInstance().unregister(ChapterTailAdManager.getRewardEventKey());
                StatUtils.report("reward_not_complete");
            }
        });
    }

    public static Object getRewardEventKey() {
        return rewardEventKey;
    }
}
