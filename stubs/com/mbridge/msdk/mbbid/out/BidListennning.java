// Stand-in for the Mintegral ad SDK (an ad service): the answer to a bid request.
package com.mbridge.msdk.mbbid.out;

public interface BidListennning {
    void onFailed(String msg);

    void onSuccessed(BidResponsed response);
}
