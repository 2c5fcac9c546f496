// Stand-in for the Aliyun player SDK (a player): one track of a media or an added subtitle; VOD fields stay empty
// for URL sources.
package com.aliyun.player.nativeclass;

public class TrackInfo {
    public enum Type {
        TYPE_VIDEO, TYPE_AUDIO, TYPE_SUBTITLE, TYPE_VOD
    }

    public int index;
    public Type mType;
    public int videoWidth;
    public int videoHeight;
    public int videoBitrate;
    public String audioLang;
    public String subtitleLang;
    public int audioSampleRate;
    public int audioChannels;

    public TrackInfo(int index, Type type) {
        this.index = index;
        this.mType = type;
    }

    public int getIndex() {
        return index;
    }

    public Type getType() {
        return mType;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public String getAudioLang() {
        return audioLang;
    }

    public String getSubtitleLang() {
        return subtitleLang;
    }

    public int getAudioSampleRate() {
        return audioSampleRate;
    }

    public int getAudioChannels() {
        return audioChannels;
    }

    /**
     * Always 0 in this stub, whereas the SDK's TrackInfo reports the track's own audio sample
     * format.
     */
    public int getAudioSampleFormat() {
        return 0;
    }

    public String getVodFormat() {
        return null;
    }

    public String getVodDefinition() {
        return null;
    }

    public String getVodPlayUrl() {
        return null;
    }

    public int getVodFileSize() {
        return 0;
    }
}
