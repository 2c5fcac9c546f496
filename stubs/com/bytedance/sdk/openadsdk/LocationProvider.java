// Stand-in for the CSJ (Pangle) ad SDK (an ad service): a location the app hands to the SDK.
package com.bytedance.sdk.openadsdk;

public interface LocationProvider {
    double getLatitude();

    double getLongitude();
}
