/*
 * Creates ad views for reader pages through a lazily made singleton and keeps the latest banner
 * and chapter-tail ad objects. Each create call replaces the object kept before it.
 */
package novel.core.lib.reader.page;

import android.view.View;

import app.novel.ui.color.ColorUtil;
import novel.core.lib.base.app.state.TailState;
import novel.core.lib.common.env.NovelEnv;
import novel.core.lib.module.ad.tail.ChapterTailAd;
import novel.core.lib.reader.banner.BannerAd;

/** Makes the ad views the reader asks for on its pages and keeps the last banner and chapter-tail ad; one per reader session. */
public class PageAdManager {
    public static PageAdManager instance;
    public BannerAd bannerAd;
    public ChapterTailAd tailAd;

    public static synchronized PageAdManager getInstance() {
        if (instance == null) {
            instance = new PageAdManager();
        }
        return instance;
    }

    /** The chapter-tail ad's view. */
    public View createTailAdView(boolean onlyShowJiliText, String adParams, String dataId) {
        if (tailAd != null) {
            // The replaced tail ad is taken off ColorUtil's theme listeners before the new one is
            // built.
            ColorUtil.removeThemeListener(tailAd);
        }
        tailAd = new ChapterTailAd(onlyShowJiliText, adParams, dataId);
        // TailState.current is shared with other code and now points at the new tail ad.
        TailState.current = tailAd;
        return tailAd.createView();
    }

    /** The ad at a page's head, of the ad in params. */
    public View createHeaderView(String type, String params, String dataId) {
        bannerAd = new BannerAd(NovelEnv.getAppContext(), type, params, dataId);
        return bannerAd.view;
    }

    /** An ad page's panel, of the ad in params. */
    public View createPanel(String type, String params) {
        // Panels are built as header views without a data id, so a panel also becomes the kept
        // bannerAd.
        return createHeaderView(type, params, null);
    }
}
