/*
 * Declares the callbacks a host screen implements to hold an ad: overlay check, layout id,
 * permission result, pause and attach.
 */
package sdk.ad.api;

import android.annotation.TargetApi;
import android.view.ViewGroup;

public interface AdContainer {

    @TargetApi(23)
    boolean checkOverlay();

    int getLayoutId();

    boolean onRequestPermissionsResult(int code, int[] results);

    void onPause();

    void onAttach(ViewGroup adContent);


}
