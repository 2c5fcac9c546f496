/*
 * Drives one inline video ad. bindAd fills the ad card's views, clicks and download button, and
 * opens a new AdSession. startPlay attaches a shared NovelAdHvPlayer to the card's player layout
 * and sets it up or resumes it. Most state is static, so every instance shares one player, one
 * session and one set of bound views, and each call replaces what an earlier one set. The cover
 * view's Boolean tag links the calls: bindAd and a pausing stopAndReset set it to FALSE. The next
 * startPlay flips it to TRUE, reports a replay and schedules ReleaseViewsTask to hide both buttons
 * after 3000 ms.
 */
package ad.novel.inner.player;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnViewBitmap;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerSignView;
import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerTitleView;
import com.baidu.searchbox.novel.ad.video.hv.NovelAdHvPlayer;
import com.baidu.searchbox.novel.ad.video.hv.widget.NovelAdHvBlurBgView;
import com.baidu.searchbox.novel.ad.video.hv.widget.NovelAdHvCoverView;
import com.example.novelaarmerge.R;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.novel.core.module.ad.inner.support.DownloadHelper;
import app.novel.core.platform.context.AppContext;
import app.novel.detail.DownloadController;
import app.novel.detail.NovelDetailInfoBinder;
import app.novel.sdk.ad.inner.video.player.session.AdSession;
import app.novel.sdk.ad.inner.video.player.session.AdVideoCallback;
import app.novel.sdk.ad.inner.video.player.session.AdVideoListener;
import ixvetro.core.novel.common.model.AdInfo2;
import ixvetro.core.novel.util.NovelUtils;
import reader.core.module.ad.constants.type.ContentType;
import reader.core.module.ad.constants.type.LinkType;
import sdk.core.novel.settings.host.network.NovelNetworkHelper;
import sdk.novel.core.reader.business.NovelLogger;

public class AdPlayerManager {
    /**
     * Together with tagList and adPosId, this is set by each bindAd. startPlay passes the latest
     * values, null before any bind, into every new AdVideoListener and AdVideoCallback.
     */
    public static List<String> labelList;
    /**
     * Created lazily in startPlay and replaced there whenever the ad object changes.
     */
    public static NovelAdHvPlayer player;
    /**
     * Its tag holds a Boolean. FALSE means the next startPlay counts as a replay; TRUE means that
     * replay has already been handled.
     */
    public static NovelAdHvCoverView coverView;
    public static NovelAdInnerDetailBtnView detailBtnView;
    public static NovelAdInnerDownloadBtnView downloadBtnView;
    public boolean autoPlay;
    /**
     * Compared by reference in startPlay, so a different object with equal content still rebuilds
     * the player.
     */
    public static AdInfo2 currentAd;
    public static AtomicBoolean scheduled = new AtomicBoolean(false);
    public View rootView;
    public static String adPosId;
    /**
     * Kept with delayHandler so that a later scheduleHide or a pausing stopAndReset can cancel the
     * pending hide first.
     */
    public static Runnable delayTask;
    public static Handler delayHandler;
    public static List<String> tagList;
    /**
     * Session from the latest bindAd. Click listeners and player events forward to it and do
     * nothing while it is null.
     */
    public static AdSession currentListener;

    public AdPlayerManager(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Acts only when at least one of player.f(), e() or c() returns true. With pause true it also
     * restores the replay state: the cover tag goes back to FALSE so the next startPlay reports
     * onReplay, a pending hide is cancelled, the handler is dropped and both buttons become
     * visible again.
     */
    public static void stopAndReset(boolean pause) {
        if (player != null && (player.f() || player.e() || player.c())) {
            player.A(pause);
            if (pause) {
                if (coverView != null) {
                    coverView.setTag(Boolean.FALSE);
                }
                if (delayHandler != null && delayTask != null) {
                    delayHandler.removeCallbacks(delayTask);
                }
                delayHandler = null;
                if (detailBtnView != null) {
                    detailBtnView.setVisibility(View.VISIBLE);
                }
                if (downloadBtnView != null) {
                    downloadBtnView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Returns early on a null ad or view, or when the view has no layout_player container. Any
     * exception is logged with its message and swallowed, and by then currentAd and rootView may
     * already be updated.
     */
    public final void startPlay(AdInfo2 adInfo, View adView) {
        if (adInfo == null || adView == null) {
            return;
        }
        try {
            boolean changedAd = false;
            ViewGroup playerView = (ViewGroup) adView.findViewById(R.id.layout_player);
            if (playerView == null) return;

            if (currentAd != adInfo) changedAd = true;
            currentAd = adInfo;
            rootView = adView;

            // A FALSE tag marks this start as a replay. Flipping it to TRUE makes only the first
            // start after bindAd or a pausing stopAndReset report onReplay and schedule the hide.
            if (coverView != null) {
                Object tag = coverView.getTag();
                if (tag != null && (tag instanceof Boolean) && !((Boolean) tag)) {
                    coverView.setTag(Boolean.TRUE);
                    if (currentListener != null) {
                        currentListener.onReplay();
                    }
                    scheduleHide();
                }
            }

            if (player == null) {
                player = new NovelAdHvPlayer(AppContext.getContext());
            }

            // A new ad object tears down the old player, calling A(true) first if f() holds and
            // then t and h, and swaps in a fresh instance.
            if (changedAd) {
                if (player.f()) {
                    player.A(true);
                }
                player.t();
                player.h();
                player = new NovelAdHvPlayer(AppContext.getContext());
            }
            if (!player.f()) {
                // Playback is only attached when the device is online. Otherwise the view stays
                // unbound.
                if (NovelNetworkHelper.isNetworkConnected()) {
                    player.l(playerView);

                    // Once c() is false, e() picks the path. If e() is true the player is reused
                    // through b, r(0) and i. Otherwise it is configured with download card info
                    // from the ad and adPosId, plus a new AdVideoListener and AdVideoCallback
                    // built from autoPlay, tagList and labelList, and then j is called.
                    if (!player.c()) {
                        if (player.e()) {
                            NovelUtils.throwIfPresent(player.b());
                            player.b();
                            player.r(0);
                            player.i();
                        } else {
                            player.q(true);
                            NovelUtils.throwIfPresent(player.b());
                            player.b();
                            player.n(NovelUtils.buildDownloadCardInfo(adInfo, adPosId));
                            player.y(new AdVideoListener(autoPlay, true, adInfo, adPosId, tagList, labelList, null), new EmptyAdCallback(this));
                            player.x(new AdVideoCallback(autoPlay, true, adInfo, adPosId, tagList, labelList));
                            player.j();
                        }
                    }
                }
            }
        } catch (Exception e) {
            NovelLogger.error(e.getMessage());
        }
    }

    /**
     * Cancels any pending hide before posting a new ReleaseViewsTask 3000 ms later, so repeated
     * calls keep only the latest timer. new Handler() binds to the calling thread's Looper and
     * throws on a thread without one; that exception is logged and nothing is posted.
     */
    public static void scheduleHide() {
        try {
            if (delayHandler != null && delayTask != null) {
                delayHandler.removeCallbacks(delayTask);
            }
            delayTask = new ReleaseViewsTask();
            delayHandler = new Handler();
            delayHandler.postDelayed(delayTask, 3000);
        } catch (Exception e) {
            NovelLogger.error(e.toString());
        }
    }

    public static void playFromOwner(AdPlayerManager owner, AdInfo2 ad, View v) {
        owner.startPlay(ad, v);
    }

    /**
     * Does nothing unless a player exists and f() is true. Otherwise it calls w and forwards
     * onPaused, then onComplete, to the session for each flag set; both flags true sends both in
     * that order.
     */
    public static void notifyPlayerEvents(boolean isPaused, boolean isCompleted) {
        if (player != null && player.f()) {
            player.w();
            if (isPaused && currentListener != null) {
                currentListener.onPaused(player);
            }
            if (isCompleted && currentListener != null) {
                currentListener.onComplete(player);
            }
        }
    }

    /**
     * Stores the new AdSession and the position, lists and ad in the shared statics before any
     * view work. A later startPlay or click therefore uses this ad's data.
     */
    public synchronized void bindAd(final AdInfo2 ad, View view, String posId, List<String> tags, List<String> labels) {
        if (view == null || ad == null) return;

        currentListener = new AdSession(this.autoPlay, true, ad, posId, tags, labels);
        adPosId = posId;
        tagList = tags;
        labelList = labels;
        rootView = view;
        currentAd = ad;

        // Without ad.cover, the session and statics are updated but no view is wired.
        if (view == null || ad.cover == null) return;

        View innerRoot = view.findViewById(R.id.inner_ad_root_layout);
        if (innerRoot != null) {
            // Root, cover, title and detail-button clicks reach the session through separate
            // listener classes. The bitmap views below get the same text and image but no
            // listeners.
            innerRoot.setOnClickListener(new CoverClickListener(this));
        }

        NovelAdHvCoverView coverBitmap = view.findViewById(R.id.cover_view_bitmap);
        coverView = (NovelAdHvCoverView) view.findViewById(R.id.cover_view);
        // Resets the replay marker, so the first startPlay after binding reports onReplay and
        // schedules the hide.
        if (coverView != null) coverView.setTag(Boolean.FALSE);

        // One blur view is built from the cover URL, and its drawable becomes the background of
        // both blur layouts.
        NovelAdHvBlurBgView blurBg = new NovelAdHvBlurBgView(AppContext.getContext(), null);
        blurBg.setImageUrl(ad.cover.imageUrl);

        RelativeLayout bg1 = view.findViewById(R.id.novel_ad_hv_blur_bg_view);
        if (bg1 != null) bg1.setBackground(blurBg.getDrawable());

        RelativeLayout bg2 = view.findViewById(R.id.novel_ad_hv_blur_bg_view_bitmap);
        if (bg2 != null) bg2.setBackground(blurBg.getDrawable());

        if (coverBitmap != null) coverBitmap.l(autoPlay, ad.cover.imageUrl);
        if (coverView != null) {
            coverView.l(autoPlay, ad.cover.imageUrl);
            coverView.setOnClickListener(new MaskClickListener(this));
        }

        NovelAdInnerTitleView titleBitmap = view.findViewById(R.id.inner_ad_title_bitmap);
        NovelAdInnerTitleView titleView = view.findViewById(R.id.inner_ad_title);
        if (titleBitmap != null) titleBitmap.setTitleText(ad.title);
        if (titleView != null) {
            titleView.setTitleText(ad.title);
            titleView.setOnClickListener(new TitleClickListener(this));
        }

        NovelAdInnerSignView signBitmap = view.findViewById(R.id.inner_ad_sign_bitmap);
        NovelAdInnerSignView signView = view.findViewById(R.id.inner_ad_sign);
        if (signBitmap != null) signBitmap.setSignText(ad.sign);
        if (signView != null) {
            // In the sign view, the sign text acts like a cover click and the close mark reports a sign click.
            signView.setSignText(ad.sign).setSignListener(new NovelAdInnerSignView.SignListener() {
                @Override
                public void onAdClick() { if(currentListener!=null) currentListener.onCoverClick(); }
                @Override
                public void onSignClick() { if(currentListener!=null) currentListener.onSignClick(); }
            });
        }

        // Replaces the static field, so stopAndReset and ReleaseViewsTask act on the button the
        // latest bind found, or on none.
        detailBtnView = view.findViewById(R.id.inner_detail_btn_view);
        if (detailBtnView != null) {
            detailBtnView.setOnClickListener(new AdRootClickListener(this));
            detailBtnView.setCallback(new NovelAdInnerDetailBtnView.Callback() {});
        }

        NovelAdInnerDownloadBtnViewBitmap dLoadBitmap = view.findViewById(R.id.inner_download_btn_view_bitmap);
        downloadBtnView = view.findViewById(R.id.inner_download_btn_view);
        
        // The controller is built from the ad's sign, app name, package, download URL, version and
        // posId. start() is called on it before the helper and listeners are attached. The bitmap
        // download view is configured only in this branch.
        if (downloadBtnView != null) {
            AdInfo2.DownloadInfo config = ad.downloadInfo;
            
            NovelDetailInfoBinder binder = new NovelDetailInfoBinder(ad.detail, posId);
            DownloadHelper helper = new DownloadHelper(binder);
            DownloadController downInfo = NovelUtils.createAdInfo(ad.sign, ad.appName, ad.pkgName, ad.downloadUrl, ad.versionName, posId, null);
            
            downloadBtnView.setDownloadMode(downInfo);
            downInfo.start();
            
            downloadBtnView.setNovelAdInnerDownloadHelper(helper);
            downloadBtnView.setListener(new NovelAdInnerDownloadBtnView.DownloadListener() {
                @Override
                public void onDownloadClick() {
                    // The download button's click sends the same detail-url click and
                    // NOVELDETAIL/BUTTON event as the video tracker's bottom button.
                    if (currentListener != null) {
                        currentListener.reportClick("addetailurl");
                        currentListener.reportEvent(ContentType.NOVELDETAIL, LinkType.BUTTON);
                    }
                }
                @Override
                public void onDownloadStateChanged() {
                    if (currentListener != null) currentListener.onDownloadClick();
                }
            });

            if (dLoadBitmap != null) {
                dLoadBitmap.setDownloadBtnSubTitle(null); 
                dLoadBitmap.setNovelAdInnerDownloadHelper(helper);
            }
            
            downloadBtnView.setCallback(new NovelAdInnerDownloadBtnView.Callback() {});
        }
    }
}
