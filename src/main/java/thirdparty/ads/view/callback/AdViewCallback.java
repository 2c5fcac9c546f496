/*
 * A single method that receives the ViewGroup the ad view should be placed in.
 */
package thirdparty.ads.view.callback;

import android.view.ViewGroup;

/** Told of the container an ad view is to show in. */
public interface AdViewCallback {
    void attachContainer(ViewGroup container);
}
