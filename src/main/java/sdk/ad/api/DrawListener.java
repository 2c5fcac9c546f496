/*
 * Progress, message, open, failure and dismiss callbacks plus a count query, returned by
 * createFullScreenAd.
 */
package sdk.ad.api;

public interface DrawListener {

    void onProgress(int progress);

    void onMessage(String str);

    void onOpen();

    void onFailed(String str);

    void onDismiss();

    int getCount();

}
