/*
 * A success callback that grants the offered free listening.
 */
package app.novel.sdk.reader.ui.support;

/**
 * The free listening was granted: it becomes the playback's trial.
 */
public class TtsFreeSuccessCallback implements Runnable {
    @Override
    public void run() {
        // Reads the offer when it runs, not when the check was made, so it grants whatever
        // trialInfo holds at that time.
        TtsPlaybackHolder.grantedTrial = TtsPlaybackHolder.trialInfo;
    }
}
