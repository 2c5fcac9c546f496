/*
 * Separate load and show callbacks, each with a success form and a failure form that carries a
 * message.
 */
package sdk.ad.api;

public interface NativeListener {

    void onShowFailed(String msg);

    void onShow();

    void onLoadFailed(String msg);

    void onLoad();

}
