/*
 * Handle that places the ad as a fragment and accepts a progress value.
 */
package sdk.ad.api;

import androidx.fragment.app.FragmentManager;

public interface FragmentAdListener {

    void showFragment(int containerId, FragmentManager fragmentManager);

    void setProgress(int progress);
}
