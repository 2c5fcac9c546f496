/*
 * Callback set for a reader ad's lifecycle, implemented by AdStateListener.
 */
package app.novel.ad.reader;

/** Told of a reader ad's states: started, playing, closed, stopped. */
public interface JumpInfo {
    void onStart();

    void onPlay();

    void onClose();

    void onStop();
}
