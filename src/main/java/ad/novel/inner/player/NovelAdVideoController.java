/*
 * Binds one inner ad's data into an inflated ad view and plays its video, keeping nearly all state
 * in static fields that every controller shares. bind fills the cover, title, sign and button
 * views, most in a plain and a bitmap variant, and routes their clicks to a new AdSession; playAd
 * then plays the ad inside layout_player on one shared NovelAdHvPlayer. The cover's Boolean tag
 * links the two: bind sets it false, the first playAd after that flips it, reports a replay and
 * schedules HideAdViewsTask, and stopPlayback(true) sets it false again and shows the buttons.
 */
package ad.novel.inner.player;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnViewBitmap;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerSignView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerTitleView;
import com.baidu.searchbox.novel.ad.video.hv.NovelAdHvPlayer;
import com.baidu.searchbox.novel.ad.video.hv.widget.NovelAdHvCoverView;
import com.example.novelaarmerge.R;

import java.util.concurrent.atomic.AtomicBoolean;

import app.novel.sdk.ad.config.remote.model.AdConfig;
import app.novel.detail.DownloadController;
import app.novel.detail.NovelDetailInfoBinder;
import app.novel.core.module.ad.inner.support.DownloadHelper;
import app.novel.sdk.ad.inner.video.player.session.AdSession;
import app.novel.sdk.ad.inner.video.player.session.AdVideoCallback;
import app.novel.sdk.ad.inner.video.player.session.AdVideoListener;
import app.novel.core.module.tts.util.AppUtils;
import app.novel.sdk.ui.stats.report.ErrorReporter;
import sdk.novel.core.reader.business.NovelLogger;
import app.novel.core.platform.context.AppContext;
import ixvetro.core.novel.common.model.AdInfo2;
import sdk.core.novel.settings.host.network.NovelNetworkHelper;
import ixvetro.core.novel.util.NovelUtils;
import reader.core.module.ad.constants.type.ContentType;
import reader.core.module.ad.constants.type.LinkType;

public class NovelAdVideoController {

    /**
     * Passed into every session, listener and cover view this controller creates; it also decides
     * whether exposure is reported.
     */
    public boolean isNovelDetail;

    public static AdConfig adConfig;
    public static AtomicBoolean started = new AtomicBoolean(false);
    public static AdInfo2 adInfo;
    /**
     * Set by bind and read by playAd when it builds the download card info, so a play before any
     * bind sees null.
     */
    public static String sourceUrl;
    public View rootView;
    public static NovelAdHvPlayer hvPlayer;
    public static NovelAdHvCoverView coverView;
    public static NovelAdInnerDetailBtnView detailBtnView;
    public static NovelAdInnerDownloadBtnView downloadBtnView;
    /**
     * Replaced on each bind; the click listeners read it when a click happens, so clicks always
     * reach the most recently bound ad.
     */
    public static AdSession adSession;
    public static Handler handler;
    /**
     * The pending auto-hide task and its Handler; scheduleAutoHide replaces both, and
     * stopPlayback(true) cancels the task and drops the handler.
     */
    public static Runnable hideTask;

    public NovelAdVideoController(boolean isNovelDetail) {
        this.isNovelDetail = isNovelDetail;
    }

    /**
     * Static bridge used by RefreshAdTask to read the root view at the moment it runs.
     */
    public static View getRootView(NovelAdVideoController controller) {
        return controller.rootView;
    }

    public static void dispatchPlay(NovelAdVideoController controller, AdInfo2 ad, View view) {
        controller.playAd(ad, view);
    }

    /**
     * With a null view or ad it returns before touching any state. Otherwise the session, URL,
     * config, root view and ad are stored first, so even an ad with no cover replaces the session,
     * but then no views are filled or wired.
     */
    public synchronized void bind(AdInfo2 ad, View adView, String sourceUrl, AdConfig adConfig) {
        if (adView == null || ad == null) {
            return;
        }
        adSession = new AdSession(this.isNovelDetail, false, ad, sourceUrl, null, null);
        NovelAdVideoController.sourceUrl = sourceUrl;
        NovelAdVideoController.adConfig = adConfig;
        rootView = adView;
        adInfo = ad;
        if (adView != null && ad.cover != null) {
            View rootLayout = adView.findViewById(R.id.inner_ad_root_layout);
            if (rootLayout != null) {
                rootLayout.setOnClickListener(new AdRootClickListener2(this));
            }
            // Each bitmap variant receives the same image, text or helper as its plain twin but
            // gets no click listener.
            NovelAdHvCoverView coverViewBitmap = (NovelAdHvCoverView) rootView.findViewById(R.id.cover_view_bitmap);
            coverView = (NovelAdHvCoverView) rootView.findViewById(R.id.cover_view);
            // The false tag marks the cover as not yet played; playAd flips it to true on the
            // first play. Skipped when the layout lacks this view.
            if (coverView != null) {
                coverView.setTag(false);
            }
            if (coverViewBitmap != null) {
                coverViewBitmap.l(this.isNovelDetail, ad.cover.imageUrl);
            }
            if (coverView != null) {
                coverView.l(this.isNovelDetail, ad.cover.imageUrl);
                coverView.setOnClickListener(new CoverClickListener2(this));
            }
            NovelAdInnerTitleView titleViewBitmap = (NovelAdInnerTitleView) rootView.findViewById(R.id.inner_ad_title_bitmap);
            NovelAdInnerTitleView  titleView = (NovelAdInnerTitleView) rootView.findViewById(R.id.inner_ad_title);
            if (titleViewBitmap != null) {
                titleViewBitmap.setTitleText(ad.title);
            }
            if (titleView != null) {
                titleView.setTitleText(ad.title);
                titleView.setOnClickListener(new TitleClickListener2(this));
            }
            NovelAdInnerSignView signViewBitmap = (NovelAdInnerSignView) rootView.findViewById(R.id.inner_ad_sign_bitmap);
            NovelAdInnerSignView signView = (NovelAdInnerSignView) rootView.findViewById(R.id.inner_ad_sign);
            if (signViewBitmap != null) {
                signViewBitmap.setSignText(ad.sign);
            }
            // Sign callbacks: the sign text counts as a root click, the close mark as a sign click.
            if (signView != null) {

                signView.setSignText(ad.sign)
                        .setSignListener(new NovelAdInnerSignView.SignListener() {
                            @Override
                            public void onAdClick() {
                                if (adSession != null) {
                                    adSession.onRootClick();
                                }
                            }

                            @Override
                            public void onSignClick() {
                                if (adSession != null) {
                                    adSession.onSignClick();
                                }
                            }
                        });
            }
            // Kept in a static field so HideAdViewsTask and stopPlayback can change its visibility
            // later.
            detailBtnView = (NovelAdInnerDetailBtnView) rootView.findViewById(R.id.inner_detail_btn_view);
            if (detailBtnView != null) {
                detailBtnView.setOnClickListener(new DetailBtnClickListener(this));
                detailBtnView.setCallback(new NovelAdInnerDetailBtnView.Callback() {

                });
            }
            NovelAdInnerDownloadBtnViewBitmap downloadBtnViewBitmap = (NovelAdInnerDownloadBtnViewBitmap) rootView.findViewById(R.id.inner_download_btn_view_bitmap);
            downloadBtnView = (NovelAdInnerDownloadBtnView) rootView.findViewById(R.id.inner_download_btn_view);
            final NovelAdInnerDownloadBtnView dBtnView = downloadBtnView;
            if (dBtnView != null) {
                final AdInfo2.DownloadInfo dI = ad.downloadInfo;
                // One DownloadHelper is shared by the plain and bitmap download buttons, so both
                // work from the same detail info.
                DownloadHelper downloadHelper = new DownloadHelper(new NovelDetailInfoBinder(ad.detail, sourceUrl));
                DownloadController downloadInfo = NovelUtils.createAdInfo(ad.sign, ad.pkgName, ad.downloadUrl, ad.appName, ad.iconUrl, sourceUrl, null);
                dBtnView.setDownloadMode(downloadInfo);
                dBtnView.setNovelAdInnerDownloadHelper(downloadHelper);
                // start() is called only after the download info is attached to the button with
                // setDownloadMode.
                downloadInfo.start();
                // A click reports the detail-url click and a button event; a state change is
                // reported as a download action.
                dBtnView.setListener(new NovelAdInnerDownloadBtnView.DownloadListener() {
                    @Override
                    public void onDownloadClick() {
                        if (adSession != null) {
                            adSession.reportClick("addetailurl");
                            adSession.reportEvent(ContentType.NOVELDETAIL, LinkType.BUTTON);
                        }
                    }

                    @Override
                    public void onDownloadStateChanged() {
                        if (adSession != null) {
                            adSession.onDownloadClick();
                        }
                    }
                });
                // The bitmap download button is set up only inside this branch, so it stays
                // unconfigured when the plain button is missing.
                if (downloadBtnViewBitmap != null) {
                    downloadBtnViewBitmap.setDownloadBtnSubTitle(null);
                    downloadBtnViewBitmap.setNovelAdInnerDownloadHelper(downloadHelper);
                }
                dBtnView.setCallback(new NovelAdInnerDownloadBtnView.Callback() {

                });
            }
        }
    }

    /**
     * Only refreshes the view this controller is bound to, compared by reference; any other view
     * is ignored. The play is posted through AppUtils.post, not run in this call.
     */
    public void postRefresh(AdInfo2 ad, View rootView) {
        if (rootView == null) {
            return;
        }
        if (rootView != this.rootView) {
            return;
        }
        // RefreshAdTask reads the root view again when it runs rather than keeping this argument.
        AppUtils.post(new RefreshAdTask(this, ad));
    }

    /**
     * Every failure is caught and logged, so playAd never throws to its caller.
     */
    public final void playAd(AdInfo2 ad, View rootView) {
        if (ad == null) {
            return;
        }
        if (rootView == null) {
            return;
        }
        try {
            final ViewGroup layout = (ViewGroup) rootView.findViewById(R.id.layout_player);
            if (layout == null) {
                return;
            }
            boolean newRequest = false;
            // Compared by reference, not equals: passing the same AdInfo2 object again keeps the
            // current player, while a different object with equal content builds a new one.
            if (adInfo != ad) {
                newRequest = true;
            }
            // Stored before any player work, so a later postRefresh or playAd sees this ad even if
            // playback never starts.
            adInfo = ad;
            this.rootView = rootView;
            if (coverView != null) {
                Object tag = coverView.getTag();
                // A null or non-Boolean tag skips this block, as does true. Because the tag
                // becomes true here, onReplay and the auto-hide run once per bind or
                // stopPlayback(true), however many times playAd is called in between.
                if (tag != null && tag instanceof Boolean && !(Boolean) tag) {
                    coverView.setTag(true);
                    if (adSession != null) {
                        adSession.onReplay();
                    }
                    scheduleAutoHide();
                }
            }

            NovelAdHvPlayer player = hvPlayer;
            if (player == null) {
                // The first play makes the shared player.
                hvPlayer = player = new NovelAdHvPlayer(AppContext.getContext());
            }
            // A new ad stops the player if it is running, takes it out and releases it, and plays
            // on a new one.
            if (newRequest) {
                if (player.f()) {
                    hvPlayer.A(true);
                }
                hvPlayer.t();
                hvPlayer.h();
                hvPlayer = player = new NovelAdHvPlayer(AppContext.getContext());
            }

            if (player.f()) {
                return;
            }

            // With no network the call simply returns; the cover tag and the auto-hide set above
            // stay in effect.
            if (!NovelNetworkHelper.isNetworkConnected()) {
                return;
            }
            player.l(layout);
            if (player.c()) {
                return;
            }

            // The branch on e() either reuses the player as it is set up, via r(0) and i(), or
            // sets it up from scratch with download card info, a listener, a callback and finally
            // j().
            if (player.e()) {
                NovelUtils.throwIfPresent(player.b());
                player.b();
                player.r(0);
                player.i();
            } else {
                player.q(true);
                NovelUtils.throwIfPresent(player.b());
                player.b();
                player.n(NovelUtils.buildDownloadCardInfo(ad, sourceUrl));
                // The listener gets the static adConfig, so a config stored by a later bind does
                // not reach a player that is already set up.
                player.y(new AdVideoListener(this.isNovelDetail, false, ad, sourceUrl, null, null, adConfig), new PlayerCallbackAdapter(this));
                player.x(new AdVideoCallback(this.isNovelDetail, false, ad, sourceUrl, null, null));
                player.j();
            }
        } catch (Exception e) {
            NovelLogger.error(e.getMessage());
        }
    }

    /**
     * Acts only when a shared player exists and f() is true; it calls w() and then reports to the
     * session as asked. With both flags true it reports onPlaying first and then onPaused.
     */
    public static void onPlayerPaused(boolean playReportEnable, boolean pauseReportEnable) {
        final NovelAdHvPlayer player = hvPlayer;
        if (player == null) {
            return;
        }
        if (!player.f()) {
            return;
        }
        player.w();
        if (playReportEnable) {
            if (adSession != null) {
                adSession.onPlaying(player);
            }
        }
        if (pauseReportEnable) {
            if (adSession != null) {
                adSession.onPaused(player);
            }
        }
    }

    /**
     * Returns unless f(), e() or c() is true. Only a true flag resets the cover tag, cancels the
     * auto-hide, shows both buttons and reports title exposure; with false it only calls A(false).
     */
    public static void stopPlayback(boolean pauseReportEnable) {
        final NovelAdHvPlayer player = hvPlayer;
        if (player == null) {
            return;
        }
        if (!player.f() && !player.e() && !player.c()) {
            return;
        }
        hvPlayer.A(pauseReportEnable);
        if (pauseReportEnable) {
            if (coverView != null) {
                coverView.setTag(false);
            }
            if (handler != null && hideTask != null) {
                handler.removeCallbacks(hideTask);
            }
            // The task is not cleared here, but with the handler null the next scheduleAutoHide
            // skips removeCallbacks and starts a new pair.
            handler = null;
            if (detailBtnView != null) {
                detailBtnView.setVisibility(View.VISIBLE);
            }
            if (downloadBtnView != null) {
                downloadBtnView.setVisibility(View.VISIBLE);
            }
            reportExposure(LinkType.TITLE);
        }
    }

    /**
     * Runs at most once per session: the exposed flag is set even when nothing is reported, which
     * happens for sessions outside the novel-detail view.
     */
    public static void reportExposure(LinkType type) {
        if (adSession == null) {
            return;
        }
        if (adSession.exposed) {
            return;
        }
        adSession.exposed = true;
        // A start time of zero is set to now, so the first report shows about 0 ms; a start set
        // 1500 ms earlier reports about 1500.
        if (adSession.exposureStartTime == 0) {
            adSession.exposureStartTime = System.currentTimeMillis();
        }
        if (adSession.isNovelDetail) {
            ErrorReporter.report(ContentType.NOVELDETAIL, type, adSession.adPosId, System.currentTimeMillis() - adSession.exposureStartTime);
        }
    }

    /**
     * Cancels any pending hide and posts a new HideAdViewsTask. new Handler() uses the calling
     * thread's Looper and throws on a thread without one; that exception is caught and logged, and
     * no hide is scheduled.
     */
    public static void scheduleAutoHide() {
        try {
            if (handler != null && hideTask != null) {
                handler.removeCallbacks(hideTask);
            }
            hideTask = new HideAdViewsTask();
            handler = new Handler();
            // The default is 3000 ms. With an enabled config of hideDelayMs 5000 the buttons hide
            // after 5 s; a disabled or missing config keeps 3 s.
            int delay = 3000;
            if (adConfig != null && adConfig.enabled) {
                delay = adConfig.hideDelayMs;
            }
            handler.postDelayed(hideTask, delay);
        } catch (Exception e) {
            NovelLogger.error(e.toString());
        }
    }

}
