/*
 * Applies a freshly received ad response to a processor: stores it, rebuilds the ad item from it
 * with the request's ad type and page id, records it per page, and then renders. renderAd changes
 * views, so Android requires run to execute on the main thread.
 */
package app.novel.ad.reader;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

import novel.core.base.feature.reader.NovelLogger;
import novel.core.sdk.module.toolkit.common.ColorUtil;
import s.c.d.x.g2.AdRequestInfo;
import app.novel.reader.net.response.NovelResponse;

public class UpdateAdRunnable implements Runnable {
    public final ProcessorHolder processor;
    public final NovelResponse adData;

    public UpdateAdRunnable(ProcessorHolder holder, NovelResponse data) {
        processor = holder;
        adData = data;
    }

    @Override
    public void run() {
        ReaderAdViewProcessor.setAdData(processor.processor, adData);
        AdRequestInfo config = ReaderAdViewProcessor.getAdConfig(processor.processor);
        // When the processor has no request info, the ad item is built with a null ad type and a
        // null page id.
        ReaderAdViewProcessor.setAdItem(processor.processor,
                ColorUtil.createAdItem(ReaderAdViewProcessor.peekAdData(processor.processor),
                        config != null ? config.adType : null,
                        config != null ? config.pageId : null));

        // The per-page bookkeeping runs only for a non-empty page id. A repeated id overwrites its
        // map entry, and a null map skips storage.
        if (!TextUtils.isEmpty(ReaderAdViewProcessor.getPageId(processor.processor))) {
            AdPageTracker tracker = AdPageTracker.getInstance();
            String pageId = ReaderAdViewProcessor.getPageId(processor.processor);
            NovelResponse data = ReaderAdViewProcessor.peekAdData(processor.processor);
            ConcurrentHashMap<String, NovelResponse> pageAdMap = tracker.pageAdMap;
            if (pageAdMap != null) {
                pageAdMap.put(pageId, data);
            }

            // In illegal mode this page becomes the tracker's current page, the value
            // reportPageView compares against lastPageId.
            if (ReaderAdViewProcessor.isIllegalMode(processor.processor)) {
                AdPageTracker.getInstance().currentPageId =
                        ReaderAdViewProcessor.getPageId(processor.processor);
                NovelLogger.debug("bannerals","setCurPageId = " + AdPageTracker.getInstance().currentPageId);
            }
        }
        // Rendering runs last so renderAd sees the new data and item set above.
        ReaderAdViewProcessor.renderAd(processor.processor);
    }
}
