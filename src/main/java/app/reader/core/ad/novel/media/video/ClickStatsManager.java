/*
 * Static, unsynchronized state for the novel video ad: the paused flag and only the most recent
 * clicked link, each overwritten by its setter.
 */
package app.reader.core.ad.novel.media.video;

import reader.core.module.ad.constants.type.LinkType;

/** Click state of the novel video ad: whether its video is paused and the link last clicked. */
public final class ClickStatsManager {
    public static boolean paused;
    public static LinkType lastLink;

    private ClickStatsManager() {
    }

    public static void setPaused(boolean value) {
        paused = value;
    }

    public static void recordLinkClick(LinkType link) {
        lastLink = link;
    }
}
