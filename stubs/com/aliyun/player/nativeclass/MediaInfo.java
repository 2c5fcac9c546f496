// Stand-in for the Aliyun player SDK (a player): what prepare found in a media; a URL source has no catalogue
// entry, so title, status, type, transcode mode, cover and thumbnails stay empty.
package com.aliyun.player.nativeclass;

import java.util.ArrayList;
import java.util.List;

public class MediaInfo {
    private final int duration;
    private final List<TrackInfo> tracks;

    public MediaInfo(int duration, List<TrackInfo> tracks) {
        this.duration = duration;
        this.tracks = tracks;
    }

    public String getTitle() {
        return null;
    }

    public String getStatus() {
        return null;
    }

    public String getMediaType() {
        return null;
    }

    public int getDuration() {
        return duration;
    }

    public String getTransCodeMode() {
        return null;
    }

    public String getCoverUrl() {
        return null;
    }

    public List<Thumbnail> getThumbnailList() {
        return new ArrayList<>();
    }

    public List<TrackInfo> getTrackInfos() {
        return tracks;
    }
}
