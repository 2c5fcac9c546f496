/*
 * Holds only the StateListener callback type that a landing page's download button implements:
 * pause, progress, completion and install of a package.
 */
package com.meltara.speech.download;

/**
 * An ad app's download as a landing page's button follows it.
 */
public class DownloadTask {

    public interface StateListener {

        /** The download stopped before its end; it can go on. */
        void onPause();

        void onDownloadComplete();

        void onProgress(int progress);

        void onInstalled(String packageName);
    }
}
