/*
 * Immutable pair of a video's url and its length; a() is a second getter for the url.
 */
package sdk.novel.core.media.video.model;

/** What a video player plays: the video's url and its length in seconds. */
public class VideoEntry {
    public final String url;
    public final int duration;

    public VideoEntry(String url, int duration) {
        this.url = url;
        this.duration = duration;
    }

    /** The video's url. */
    public String a() {
        return url;
    }
}
