/*
 * Abstract CountDownTimer whose subclasses supply onTick and onFinish; the constructor passes the
 * total length and the tick interval, both in milliseconds, straight through.
 */
package ad.sdk.core.util;

import android.os.CountDownTimer;

/**
 * The countdown of an ad's skip button: onTick relabels it, onFinish ends the ad.
 */
public abstract class SkipCountDownTimer extends CountDownTimer {

    public SkipCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
