/*
 * Static helpers for the book pages. They pull the first block out of two response types, send
 * text-only statistics through NovelLogger, and keep ad reports in an in-memory queue that flush
 * drains. They also set colour, sharing and view tags. The queue and adShowType are shared
 * process-wide. queue and flush both synchronise on the class, so reports are added and drained
 * one at a time.
 */
package app.story.loader;

import app.novel.sdk.data.response.NovelResponse;
import app.novel.sdk.data.response.ResponseBlock;
import app.novel.sdk.data.response.ResponseGroup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import novel.reader.ui.bonus.newuser.share.ShareInfo;
import reader.core.module.ad.constants.type.ContentType;
import reader.core.module.ad.constants.type.LinkType;
import sdk.novel.core.reader.business.NovelLogger;
import stats.report.tracking.action.common.type.ActionType;
import stats.report.tracking.ad.event.type.EventType;

/**
 * Book page helpers and statistics.
 */
public final class BookUtils {
    private BookUtils() {
    }

    public static void logEvent(String type, String page, String value) {
        // The parts are joined with single spaces, so ("link", "X", "") logs "stat link X " with a
        // trailing space.
        NovelLogger.log("stat " + type + " " + page + " " + value);
    }

    /** The first block of the response's first group, or null. */
    public static ResponseBlock getDetailBlock(NovelResponse response) {
        // Each level is null-checked, so a partial response yields null instead of throwing.
        if (response == null || response.body == null || response.body.groups == null || response.body.groups.isEmpty()) {
            return null;
        }
        ResponseGroup group = response.body.groups.get(0);
        // A null first group or an empty block list also gives null.
        return group == null || group.blocks == null || group.blocks.isEmpty() ? null : group.blocks.get(0);
    }

    /**
     * The id is created once when the class loads, so it stays the same for the whole process, and
     * a new process gets a new one.
     */
    private static final String SESSION_ID = UUID.randomUUID().toString();
    /** Ad reports not yet written out: flush writes them to the log. */
    public static final List<String> PENDING = new ArrayList<>();

    /** The id of this run's ad statistics session. */
    public static String getSessionId() {
        return SESSION_ID;
    }

    public static void reportAction(ActionType action, ContentType content, LinkType link, String session, String orientation,
                                    String extra1, String extra2, String flag) {
        // content.value is read directly, so a null content throws before anything is queued;
        // other null arguments are written as "null".
        queue("action " + action + " " + content.value + " " + link + " " + session + " " + orientation + " " + extra1 + " " + extra2 + " " + flag);
    }

    public static void reportEvent(EventType event, ContentType content, LinkType link, String session, String orientation,
                                   String extra1, String extra2, String flag) {
        queue("event " + event + " " + content.value + " " + link + " " + session + " " + orientation + " " + extra1 + " " + extra2 + " " + flag);
    }

    /**
     * A static synchronized method locks BookUtils.class, the same lock flush holds. A report
     * added during a flush therefore waits until the clear and is not dropped between logging and
     * clearing.
     */
    private static synchronized void queue(String report) {
        PENDING.add(report);
    }

    /** Writes the queued ad reports out and empties the queue. */
    public static synchronized void flush() {
        for (String report : PENDING) {
            NovelLogger.log("ad stat " + report);
        }
        // The clear runs under the same lock as the loop, so only reports that were logged are
        // removed.
        PENDING.clear();
    }

    /** The reader page's background colour: dark at night, white by day. */
    public static int getBackgroundColor(Context context) {
        // Follows the night bits of this context's configuration, not the app's own night setting;
        // a mode that is not set counts as day.
        boolean night = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        return night ? 0xFF191919 : 0xFFFFFFFF;
    }

    /** Shares the info's image link through the system's share sheet. */
    public static void share(Activity activity, ShareInfo info) {
        // Only the image link is sent, as plain text.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, info.imageUrl);
        // A null chooser title leaves the share sheet's default title.
        activity.startActivity(Intent.createChooser(send, null));
    }

    /** The reader's ad show state, as the chapter tail last set it. */
    public static ext.shared.feature.display.ad.state.AdShowType adShowType;

    public static void setAdShowType(ext.shared.feature.display.ad.state.AdShowType type) {
        // Plain static assignment with no lock; the last writer wins.
        adShowType = type;
    }

    /** The first block of a feed ad response's first group, or null. */
    public static ResponseBlock getResponseBlock(app.novel.reader.net.response.NovelResponse response) {
        // Same walk as getDetailBlock, but for the feed ad response type; both yield a
        // ResponseBlock.
        if (response == null || response.body == null || response.body.groups == null || response.body.groups.isEmpty()) {
            return null;
        }
        ResponseGroup group = response.body.groups.get(0);
        return group == null || group.blocks == null || group.blocks.isEmpty() ? null : group.blocks.get(0);
    }

    /** Tells the reader to go on reading (the chapter tail's ad is not shown in the illegal-content mode). */
    public static void resumeReading() {
        // Sends the named event with no payload through the shared device state.
        ext.shared.feature.device.DeviceState.get(null).sendEvent("RESUME_READING", null);
    }

    /** Binds the page to its view: the view keeps the page's key. */
    public static void bindPage(String pageKey, android.view.View view) {
        if (view != null) {
            // The key replaces any earlier tag on the view; a null view is ignored.
            view.setTag(pageKey);
        }
    }

    public static void reportLink(novel.sdk.ad.stat.link.type.LinkType link) {
        // The enum constant's name goes in the page field of the statistics line.
        logEvent("link", link.name(), "");
    }

    public static void reportError(String value) {
        logEvent("error", "", value);
    }

    public static void reportIllegal() {
        logEvent("illegal", "", "");
    }

    public static void reportStat(String type, String page) {
        logEvent(type, page, "");
    }
}
