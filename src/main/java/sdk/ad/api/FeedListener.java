/*
 * Handle with one method that attaches the ad to a given container.
 */
package sdk.ad.api;

import android.view.ViewGroup;

public interface FeedListener {

    void onAttach(ViewGroup bannerContainer);
}
