/*
 * Holds only the listener type for an app file's download; the private constructor keeps the class
 * from being instantiated.
 */
package com.meltara.speech.input;

/**
 * The download of an ad's app file, which {@link AppDownloader} runs: its listener hears the progress and the
 * finished file.
 */
public final class FileDownloader {

    private FileDownloader() {
    }

    public interface DownloadListener {

        void onProgress(int progress);

        void onComplete(String filePath);
    }
}
