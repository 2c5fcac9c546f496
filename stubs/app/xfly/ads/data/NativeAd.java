// Stand-in for the iFlytek ad SDK (an ad service): a loaded ad, which bids the floor price its request set.
package app.xfly.ads.data;

public class NativeAd {
    private final double ecpm;
    /** The last error reported on the ad, as "code:message". */
    public String reportedError;
    public boolean released;

    public NativeAd(double ecpm) {
        this.ecpm = ecpm;
    }

    public double getEcpm() {
        return ecpm;
    }

    public void reportError(int code, String message) {
        reportedError = code + ":" + message;
    }

    public void release() {
        released = true;
    }
}
