/*
 * Adds nothing to AdError2 beyond a constructor that passes code and message through.
 */
package ad.callback;

import app.sjm.ad.AdError2;

/** The name some adapters give the SJM ad error; it is that error. */
public class AdError extends AdError2 {
    public AdError(int code, String message) {
        super(code, message);
    }
}
