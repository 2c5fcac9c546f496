/*
 * Callback set for a template inner ad view: pause and resume, one method per tappable part, a
 * close delay for the view to read, and download events.
 */
package app.novel.core.module.ad.inner.listener;

/**
 * What a template inner ad view reports: its lifecycle and the taps on its parts.
 */
public interface AdActionListener {
    void onPause();

    void onResume();

    void onTitleClick();

    void onImageClick();

    void onAdClick();

    void onSignClick();

    /** Milliseconds from resume until a download ad closes itself. */
    int getCloseDelay();

    void onDownloadClick();

    void onDownloadStateChanged();
}
