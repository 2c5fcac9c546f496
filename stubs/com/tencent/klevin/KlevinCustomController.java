// Stand-in for the Klevin ad SDK (an ad service): the app's privacy choices the SDK asks.
package com.tencent.klevin;

public abstract class KlevinCustomController {
    public boolean isCanUsePhoneState() {
        return true;
    }
}
