/*
 * One shared instance whose queue field callers replace directly; it stays null until a VideoQueue
 * is assigned.
 */
package novel.core.lib.reader.banner;

import novel.core.lib.reader.VideoQueue;

/** Holds the reader's queue of horizontal videos (null until one is given). */
public final class VideoQueueHolder {
    private static final VideoQueueHolder INSTANCE = new VideoQueueHolder();
    public VideoQueue queue;

    public static VideoQueueHolder getInstance() {
        return INSTANCE;
    }
}
