/*
 * Adapts the recorder's callback to the holder. A finished file goes to verifyFile, which uploads
 * and checks it, and a recorder error reports RECORD_ERROR_CODE through the holder's verify
 * callback.
 */
package app.voice.sdk.record;

import com.meltara.speech.voicereadsdk.utils.AudioRecorder;

import java.io.File;

/**
 * Hands a finished recording to its holder for verifying; a recorder error fails the reading.
 */
public class AudioRecordCallback implements AudioRecorder.Callback {

    /** Code of a reading that could not be recorded. */
    public static final int RECORD_ERROR_CODE = 9001;

    public final VoiceRecorderHolder holder;

    public AudioRecordCallback(VoiceRecorderHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onError(String msg) {
        // The error message is dropped, and when no verify callback is set, the error is ignored.
        if (holder.verifyCallback != null) {
            holder.verifyCallback.onFailed(RECORD_ERROR_CODE);
        }
    }

    @Override
    public void onComplete(File file) {
        holder.verifyFile(file);
    }
}
