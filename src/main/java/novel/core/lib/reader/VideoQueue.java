/*
 * Queue of HorizontalVideo filled from a private copy of the source list, so later changes to the
 * caller's list do not reach it; refill is synchronized on the queue.
 */
package novel.core.lib.reader;

import java.util.ArrayList;
import java.util.List;

import reader.engine.core.ui.data.HorizontalVideo;

/**
 * The horizontal videos still to show, taken from the front; {@link #refill} puts back every video of its source
 * that is not queued, so the reader goes round them again.
 */
public class VideoQueue {
    public final List<HorizontalVideo> videos = new ArrayList<>();
    private final List<HorizontalVideo> source;

    public VideoQueue(List<HorizontalVideo> source) {
        this.source = source != null ? new ArrayList<>(source) : new ArrayList<>();
        refill();
    }

    public synchronized void refill() {
        for (HorizontalVideo video : source) {
            // contains uses equals, so with source A, B, C and a queue of [C], refill gives [C, A,
            // B], and a duplicate in the source is added once.
            if (!videos.contains(video)) {
                videos.add(video);
            }
        }
    }
}
