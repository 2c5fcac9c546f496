/*
 * A failure callback that withdraws any granted free listening and tells the user.
 */
package app.novel.sdk.reader.ui.support;

import android.widget.Toast;

import runtime.app.novel.util.AppRuntime;

/**
 * The free listening could not be granted.
 */
public class TtsFreeFailCallback implements Runnable {
    @Override
    public void run() {
        // The grant is cleared before the toast, so the state is already updated when the user
        // sees the message.
        TtsPlaybackHolder.grantedTrial = null;
        // Toast needs a looper thread; TaskDispatcher posts this callback to the main thread.
        Toast.makeText(AppRuntime.getAppContext(), "Free listening is not available", Toast.LENGTH_SHORT).show();
    }
}
