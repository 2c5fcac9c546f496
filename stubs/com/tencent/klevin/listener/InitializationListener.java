// Stand-in for the Klevin ad SDK (an ad service): the start result.
package com.tencent.klevin.listener;

public interface InitializationListener {
    void onSuccess();

    void onError(int code, String msg);
}
