/*
 * Error value handed to ad listeners, holding a numeric code and a message text.
 */
package app.sjm.ad;

import ads.sdk.client.util.MessageConverter;

public class AdError2 {
    public int code;
    public String message;

    public AdError2() {
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }

    public AdError2(int errorCode, String errorMsg) {

        this.code = errorCode;
        this.message = errorMsg;


        // Overwrites the raw text stored just above, so getMessage returns the converted form.
        this.message = new MessageConverter().convert(this.message);
    }

}
