/*
 * Holder for nested pieces of a novel ad response. VideoInfo is Serializable so it can travel
 * inside a serialized NovelAdDataInfo.
 */
package platform.novel.ad.model.data.info;

import java.io.Serializable;

/** Parts of a novel ad response. */
public class AdResponse {

    /** An ad's video: its url, its length in seconds and its orientation (1 horizontal, 2 vertical). */
    public static class VideoInfo implements Serializable {
        public String videoUrl;
        public int duration;
        public int orientation;
    }
}
