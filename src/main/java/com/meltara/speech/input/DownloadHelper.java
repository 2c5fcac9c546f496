/*
 * Holds the callback type a web landing page implements to hear of an app download's start,
 * percent progress, finish, and the install of the downloaded package.
 */
package com.meltara.speech.input;

/**
 * What a web landing page hears of an app download started from its page.
 */
public class DownloadHelper {

    public interface DownloadCallback {

        void onDownloadStart();

        void onDownloadProgress(int progress);

        void onDownloadFinish();

        /** The downloaded app {@code packageName} was installed. */
        void onInstallResult(String packageName);
    }
}
