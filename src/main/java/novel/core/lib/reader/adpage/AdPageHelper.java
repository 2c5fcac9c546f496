/*
 * Static helpers that look pages up in AdPageCache under the open book's id text ("-1" with no
 * book) to decide whether a page shows its ad. They also keep the last shown ad page and reader
 * tag, so onShow counts each new page once before passing the show on to the page's banner ad.
 */
package novel.core.lib.reader.adpage;

import android.text.TextUtils;

import ad.novel.inner.player.AdPlayerManager;
import ad.novel.inner.player.NovelAdVideoController;
import app.novel.ad.reader.AdImpressionReporter;
import novel.core.lib.account.vip.VipState;
import novel.core.lib.reader.ReaderUtils;
import novel.core.lib.reader.page.PageAdManager;

/**
 * The reader's ad pages: whether a page shows its ad (an ad page of the open book, for a reader who is no member),
 * the ad page shown last (an impression each), and stopping the page ads' videos.
 */
public final class AdPageHelper {
    public static String readerTag;
    public static String pageId;
    public static int level;

    private AdPageHelper() {
    }

    public static boolean needShow(String pageId) {
        AdPage page = AdPageCache.instance.findById(String.valueOf(ReaderUtils.getCurrentBookId()), pageId);
        // A page not cached for the open book, or a VIP reader, shows no ad.
        return page != null && !VipState.isVip();
    }

    /** An ad page shows: a new page counts an impression and the page's banner ad is shown. */
    public static synchronized void onShow(String readerTag, String pageId, int level) {
        // Only the same page under the same reader tag is skipped: page p shown twice under tag t
        // counts once, but p under another tag counts again, and a null pageId is ignored.
        if (pageId == null || (TextUtils.equals(pageId, AdPageHelper.pageId)
                && TextUtils.equals(readerTag, AdPageHelper.readerTag))) {
            return;
        }
        AdPageHelper.readerTag = readerTag;
        AdPageHelper.pageId = pageId;
        AdPageHelper.level = level;
        // The impression is reported before the banner's onShow, whose exposure CpcAdsManager
        // counts only on its first show.
        AdImpressionReporter.reportImpression();
        PageAdManager manager = PageAdManager.instance;
        if (manager != null && manager.bannerAd != null) {
            manager.bannerAd.adsManager.onShow();
        }
    }

    /** Stops the videos of the page ads (the inline ad players), keeping them paused. */
    public static void stopAll() {
        AdPlayerManager.stopAndReset(true);
        NovelAdVideoController.stopPlayback(true);
    }
}
