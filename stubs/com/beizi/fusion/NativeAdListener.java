// Stand-in for the BeiZi ad SDK (an ad service): the callbacks of a native (express) ad.
package com.beizi.fusion;

import android.view.View;

public interface NativeAdListener {
    void onAdLoaded(View view);

    void onAdFailed(int errorCode);

    void onAdShown();

    void onAdClick();
}
