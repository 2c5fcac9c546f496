/*
 * Handle for a built ad: failure code, placing into a container, and show notice.
 */
package sdk.ad.api;

import android.view.ViewGroup;

public interface BannerListener {

    void onAdFailed(int code);

    void showIn(ViewGroup expressContainer);

    void onAdShow();
}
