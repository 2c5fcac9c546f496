/*
 * Plays one audio path at a time through a single MediaPlayer kept in a shared instance. play
 * releases any current player before it prepares a new one asynchronously. The player starts and
 * calls playReady once it is prepared. Completion, a player error or a failed setup all pass
 * through end, which releases the player and reports playEnd with 0, MediaPlayer's "what" code, or
 * -1.
 */
package com.meltara.speech.voicereadsdk.media.audio;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * The SDK's audio player, handing on to Android's MediaPlayer.
 */
public class AudioPlayManager implements IAudioStrategy {

    private static final AudioPlayManager INSTANCE = new AudioPlayManager();

    private MediaPlayer player;
    private IAudioListener listener;

    public static IAudioStrategy getAudioStrategy() {
        return INSTANCE;
    }

    @Override
    public void setAudioListener(IAudioListener listener) {
        this.listener = listener;
    }

    @Override
    public void play(String path) {
        // Releasing first means a new play always cuts off the previous audio, and that audio's
        // playEnd is never reported.
        stop();
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            if (listener != null) {
                listener.playReady();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> end(mp, 0));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            end(mp, what);
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener. Without it, the end would be reported twice.
            return true;
        });
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A setup failure is reported synchronously, inside play, as playEnd(-1).
            end(mediaPlayer, -1);
        }
    }

    /** Tells the listener set now (which a listener may have replaced while the audio played) of the end. */
    private void end(MediaPlayer mediaPlayer, int code) {
        IAudioListener target = listener;
        // The player is released only when the callback comes from the current player, so an
        // ending old player cannot free a newer one.
        if (player == mediaPlayer) {
            stop();
        }
        if (target != null) {
            target.playEnd(code);
        }
    }

    @Override
    public long getDuration() {
        // Returns 0 once playback has ended or failed, because end clears the player.
        return player == null ? 0 : player.getDuration();
    }

    private void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void release(Context context) {
        stop();
        listener = null;
    }
}
