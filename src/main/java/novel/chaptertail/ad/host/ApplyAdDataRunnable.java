/*
 * Applies a valid ad response on a posted runnable. It stores the response on the manager, builds
 * its AdContent from the response and the manager's config, caches the response under the
 * manager's cache key, then shows the ad.
 */
package novel.chaptertail.ad.host;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

import novel.core.base.feature.reader.NovelLogger;
import novel.core.sdk.module.toolkit.common.ColorUtil;
import app.novel.reader.net.response.NovelResponse;
import novel.core.sdk.story.reader.AdCache;

public class ApplyAdDataRunnable implements Runnable {
    public final AdDataCallback callback;
    public final NovelResponse adData;

    public ApplyAdDataRunnable(AdDataCallback callback, NovelResponse adData) {
        this.callback = callback;
        this.adData = adData;
    }

    @Override
    public void run() {
        ChapterTailAdManager host = callback.host;
        ChapterTailAdManager.setAdData(host, adData);
        // The content is built from the data stored on the line above, so this order matters.
        // Label text and position id come from adConfig when it is set, and are null otherwise.
        ChapterTailAdManager.setAdContent(host, ColorUtil.createAdContent(ChapterTailAdManager.getAdData(host), ChapterTailAdManager.getAdConfig(host) != null ? ChapterTailAdManager.getAdConfig(host).labelText : null, ChapterTailAdManager.getAdConfig(host) != null ? ChapterTailAdManager.getAdConfig(host).posId : null));
        // Caching is skipped when the cache key is null or empty, and nothing is stored when the
        // cache map itself is null.
        if (!TextUtils.isEmpty(ChapterTailAdManager.getAdCacheKey(host))) {
            AdCache adCache = AdCache.getInstance();
            String cacheKey = ChapterTailAdManager.getAdCacheKey(host);
            NovelResponse cachedData = ChapterTailAdManager.getAdData(host);
            ConcurrentHashMap<String, NovelResponse> concurrentHashMap = adCache.adMap;
            if (concurrentHashMap != null) {
                concurrentHashMap.put(cacheKey, cachedData);
            }
        }
        // Any exception from showAd is logged and swallowed, so the runnable does not propagate
        // it.
        try {
            ChapterTailAdManager.showAd(host);
        } catch (Exception e) {
            NovelLogger.logError(e);
        }
    }
}
