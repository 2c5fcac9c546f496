// Stand-in for the Mintegral ad SDK (an ad service): the start result.
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail(String errorMsg);
}
