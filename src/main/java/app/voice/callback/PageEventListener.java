/*
 * Callback contract for install or download status, play progress and close events.
 */
package app.voice.callback;

public interface PageEventListener {

    void onStatusChanged(boolean installed, int downloadProgress);

    void onProgressChanged(int playTime, boolean loadComplete);

    void onClose();

}
