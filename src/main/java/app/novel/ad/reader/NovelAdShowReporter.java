/*
 * Reports an ad show through two channels: a link event via BookUtils and a generic novel/show
 * event via AppUtils. Both methods return at once for a null ad and read the device mode to build
 * a day/night flag. They differ in the content type, in which TaskQueue count they send, and in
 * the category, page and check values they pass.
 */
package app.novel.ad.reader;

import java.util.concurrent.atomic.AtomicBoolean;

import novel.sdk.ad.report.page.type.ContentType;
import novel.sdk.ad.report.page.type.MediaType;
import novel.sdk.ad.stat.link.type.LinkType;
import novel.sdk.ad.state.DeviceState;
import app.story.loader.BookUtils;
import s.c.d.x.g2.TaskQueue;
import s.c.d.x.w1.AdInfo2;
import s.c.d.m.r.a.AppUtils;
import ixvetro.core.novel.util.NovelUtils;
import s.c.d.q.y.AppContext;

/**
 * 广告展示上报
 */
@Deprecated
public abstract class NovelAdShowReporter {
    private static final AtomicBoolean adShowed = new AtomicBoolean(false);

    /**
     * Sends the NOVELDETAIL link event with TaskQueue.getCount(false), an empty check and page
     * "0", then the generic event with a category mapped from the ad's type.
     */
    public static void reportShow(AdInfo2 ad) {
        if (ad == null) {
            return;
        }
        int mode = DeviceState.get(AppContext.getContext()).mode;
        // The day flag sent is "1" for any mode other than 2, so mode 2 yields "0".
        boolean isDayMode = mode != 2;
        BookUtils.reportEvent(LinkType.SHOW, ContentType.NOVELDETAIL, MediaType.VIDEO,
                BookUtils.getUserId(), isDayMode ? "1" : "0", "" + TaskQueue.getCount(false), null, "0");
        String adStyle = ad.type;
        AppUtils.reportEvent("novel", "show", "afd",
                "720", "", adStyle, NovelUtils.mapAdStyleToCategory(adStyle)
        );
    }

    /**
     * Sends the generic event first, then a NAVIDEO link event that counts with
     * TaskQueue.getCount(true) rather than false.
     */
    public static void reportShowWithFlag(AdInfo2 ad, boolean isFromAd) {
        if (ad == null) {
            return;
        }
        int mode = DeviceState.get(AppContext.getContext()).mode;
        boolean isDayMode = mode != 2;
        String pageId;
        String check;
        // With isFromAd the category is mapped from the type and page/check are "0"/"1"; otherwise
        // the category is the literal "force" and page/check are "1"/"".
        if (isFromAd) {
            String adStyle = ad.type;
            AppUtils.reportEvent("novel", "show", "afd",
                    "720", "", adStyle, NovelUtils.mapAdStyleToCategory(adStyle)
            );
            pageId = "0";
            check = "1";
        } else {
            AppUtils.reportEvent("novel", "show", "afd",
                    "720", "", ad.type, "force");
            pageId = "1";
            check = "";
        }
        BookUtils.reportEvent(LinkType.SHOW, ContentType.NAVIDEO, MediaType.VIDEO,
                BookUtils.getUserId(), isDayMode ? "1" : "0", String.valueOf(TaskQueue.getCount(true)),
                check, pageId);
    }
}
