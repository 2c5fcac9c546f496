/*
 * Builds GDT video options with muting set to the inverse of autoPlay, autoplay policy 1 and an
 * unmuted detail page, and holds shared static duration limits of 10 and 30 that the adapters
 * read.
 */
package ads.adapter.gdt;

import com.qq.e.ads.cfg.VideoOption;

public class VideoOptionFactory {
    public static int minVideoDuration = 10;
    public static int maxVideoDuration = 30;

    public static VideoOption buildVideoOption(boolean autoPlay) {
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayMuted(!autoPlay).setAutoPlayPolicy(1).setDetailPageMuted(false);
        return builder.build();
    }
}
