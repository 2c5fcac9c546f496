/*
 * Supplies the SDK's one IVideoPlayer, which is built on MediaPlayer and draws on a TextureView's
 * surface. prepare creates a MediaPlayer lazily, reset releases it, and the next prepare creates a
 * new one. Stop, the end of play, an error or a new url all return the player to the unprepared
 * state. play only records startWhenPrepared, and the prepared callback does the actual start. The
 * surface and the aspect frame may be attached before or after the MediaPlayer exists. All state
 * lives in plain fields without locking.
 */
package com.meltara.speech.voicereadsdk.component.media.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import com.meltara.speech.voicereadsdk.media.audio.IAudioListener;
import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;

/**
 * Makes the SDK's video player, which hands on to Android's MediaPlayer.
 */
public class VideoPlayerFactory {

    /**
     * Each call returns a new, independent player.
     */
    public static IVideoPlayer newVideoPlayer(Context context) {
        return new MediaVideoPlayer();
    }

    static class MediaVideoPlayer implements IVideoPlayer, TextureView.SurfaceTextureListener {

        /**
         * Null until prepare runs and again after reset. prepared is true only between the
         * prepared callback and the next reset.
         */
        private MediaPlayer player;
        private String url;
        private boolean prepared;
        /**
         * Set by play and cleared by pause, stop and release, so a play requested before
         * preparation finishes starts once preparation ends.
         */
        private boolean startWhenPrepared;
        /**
         * The TextureView's surface, kept so that a MediaPlayer created later can draw on it.
         */
        private Surface surface;
        private AspectRatioFrameLayout frame;
        private IAudioListener listener;

        @Override
        public void setMediaUrl(String url) {
            // A null or unchanged url keeps the current player. A new url releases it, so the next
            // play or prepare loads that url; nothing starts here.
            if (url != null && !url.equals(this.url)) {
                this.url = url;
                reset();
            }
        }

        @Override
        public void setVideoTextureView(TextureView view) {
            // Registers the listener first, then handles a texture that is already available at
            // once, since the listener only hears about later availability.
            view.setSurfaceTextureListener(this);
            if (view.isAvailable()) {
                onSurfaceTextureAvailable(view.getSurfaceTexture(), view.getWidth(), view.getHeight());
            }
        }

        @Override
        public void attachRatioFrameLayout(AspectRatioFrameLayout frame) {
            this.frame = frame;
        }

        @Override
        public void setAudioListener(IAudioListener listener) {
            this.listener = listener;
        }

        @Override
        public void removeAudioListener(IAudioListener listener) {
            // Clears the listener only when the same one is passed, so a stale owner cannot remove
            // a newer listener.
            if (this.listener == listener) {
                this.listener = null;
            }
        }

        @Override
        public void stop() {
            startWhenPrepared = false;
            reset();
        }

        @Override
        public void prepare() {
            // Does nothing while a player exists, even one that is still preparing, and does
            // nothing without a url.
            if (player != null || url == null) {
                return;
            }
            MediaPlayer mediaPlayer = new MediaPlayer();
            // Stored before setDataSource is called, so reset can release it even when loading
            // fails.
            player = mediaPlayer;
            mediaPlayer.setOnPreparedListener(mp -> {
                prepared = true;
                // Starts only if play was called and not cancelled by pause or stop during
                // preparation; playReady is sent either way.
                if (startWhenPrepared) {
                    mp.start();
                }
                if (listener != null) {
                    listener.playReady();
                }
            });
            mediaPlayer.setOnInfoListener((mp, what, extra) -> {
                // Buffering start goes only to an IVideoListener, while buffering end reuses
                // playReady, so a plain audio listener hears readiness again after a stall.
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && listener instanceof IVideoListener) {
                    ((IVideoListener) listener).onPlayBuffering();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && listener != null) {
                    listener.playReady();
                }
                // Returns false, telling MediaPlayer the info was not handled.
                return false;
            });
            mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
                if (frame != null && width > 0 && height > 0) {
                    // The ratio is width over height, so 1280 by 720 gives about 1.78. Zero sizes
                    // are skipped, since they would give an infinite or NaN ratio.
                    frame.setAspectRatio(width / (float) height);
                }
            });
            // A natural end reports code 0.
            mediaPlayer.setOnCompletionListener(mp -> end(0));
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                // Reports MediaPlayer's what code and returns true, so MediaPlayer does not also
                // call the completion listener and playEnd is sent only once.
                end(what);
                return true;
            });
            // Hands over a surface that was attached earlier; otherwise onSurfaceTextureAvailable
            // attaches it later.
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            try {
                mediaPlayer.setDataSource(url);
                // Returns at once; readiness arrives through the prepared listener.
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                // A url that cannot be loaded ends the play with MEDIA_ERROR_UNKNOWN and releases
                // the player.
                end(MediaPlayer.MEDIA_ERROR_UNKNOWN);
            }
        }

        /**
         * Releases the player before telling the listener, so a listener that calls play again
         * gets a fresh player that starts from the beginning.
         */
        private void end(int code) {
            reset();
            if (listener != null) {
                listener.playEnd(code);
            }
        }

        /**
         * Leaves startWhenPrepared alone. stop and release clear it themselves when they mean to
         * cancel a pending start.
         */
        private void reset() {
            if (player != null) {
                player.release();
                player = null;
            }
            prepared = false;
        }

        @Override
        public void play() {
            startWhenPrepared = true;
            // A prepared player starts at once. Otherwise prepare runs, returning early if
            // preparation is already under way, and the prepared callback starts the play.
            if (prepared) {
                player.start();
            } else {
                prepare();
            }
        }

        @Override
        public void restart() {
            // Identical to play: start resumes a paused MediaPlayer from its position, and an
            // unprepared one is prepared first.
            play();
        }

        @Override
        public boolean pause() {
            startWhenPrepared = false;
            // Clearing startWhenPrepared first also cancels a start still waiting on preparation;
            // in that case the method returns false.
            if (prepared && player.isPlaying()) {
                player.pause();
                return true;
            }
            return false;
        }

        @Override
        public void seekToDefaultPosition(int positionMs) {
            // Ignored before preparation; the position is not remembered for later.
            if (prepared) {
                player.seekTo(positionMs);
            }
        }

        @Override
        public long getCurrentPosition() {
            // Returns 0 before preparation, so callers cannot tell "not ready" from the very
            // start.
            return prepared ? player.getCurrentPosition() : 0;
        }

        @Override
        public long getDuration() {
            return prepared ? player.getDuration() : 0;
        }

        @Override
        public void release() {
            // Unlike stop, this also drops the listener, so no playEnd reaches the old owner. The
            // surface reference stays until the texture is destroyed.
            startWhenPrepared = false;
            reset();
            listener = null;
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            // Wraps the texture in a new Surface and hands it to any existing player; a player
            // created later receives it in prepare.
            surface = new Surface(texture);
            if (player != null) {
                player.setSurface(surface);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            // Detaches the player before the texture goes away. Returning true lets the
            // TextureView release the SurfaceTexture itself.
            if (player != null) {
                player.setSurface(null);
            }
            surface = null;
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    }
}
