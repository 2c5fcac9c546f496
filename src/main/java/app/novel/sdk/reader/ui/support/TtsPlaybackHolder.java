/*
 * Static holder of the free listening offered and the free listening granted.
 */
package app.novel.sdk.reader.ui.support;

import feature.novel.vip.model.reader.popup.data.TtsJiliData;

/**
 * The reader's TTS playback state: the free listening on offer and the free listening granted.
 */
public final class TtsPlaybackHolder {
    public static TtsJiliData.TrialInfo trialInfo;
    /**
     * Set by TtsFreeSuccessCallback and cleared by TtsFreeFailCallback, both on the main thread.
     */
    public static TtsJiliData.TrialInfo grantedTrial;
}
