/*
 * Close callback and a ready callback that receives the ad's AdSize2.
 */
package sdk.ad.api;

import app.sjm.ad.AdSize2;

public interface SplashListener {

    void onClose();

    void onReady(final AdSize2 adSize);
}
