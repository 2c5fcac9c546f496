/*
 * Keeps process-wide counters in static fields and logs each change through NovelLogger; the
 * synchronized methods share the class lock, so increments from different threads are not lost.
 */
package app.novel.ad.reader;

import sdk.novel.core.reader.business.NovelLogger;

/** Counts the reader ads' impressions (a response shown) and exposures (an ad view put up). */
public final class AdImpressionReporter {
    public static int impressions;
    public static int exposures;

    private AdImpressionReporter() {
    }

    public static synchronized void reportImpression() {
        impressions++;
        NovelLogger.log("ad impression " + impressions);
    }

    public static synchronized void reportExposure() {
        exposures++;
        NovelLogger.log("ad exposure " + exposures);
    }

    /**
     * adFailed is cleared only by reset; pageViews counts reportStart calls, and reportEnd logs
     * the current count without changing it.
     */
    public static boolean adFailed;
    public static int pageViews;

    /** A new ad is rendered: it has not failed yet. */
    public static synchronized void reset() {
        adFailed = false;
    }

    public static synchronized void reportStart() {
        pageViews++;
        NovelLogger.log("ad page view start " + pageViews);
    }

    public static synchronized void reportEnd() {
        NovelLogger.log("ad page view end " + pageViews);
    }
}
