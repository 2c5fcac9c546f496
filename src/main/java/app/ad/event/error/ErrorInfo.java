/*
 * Pairs a numeric error code with a message; of is a shorthand constructor used when passing
 * server codes on.
 */
package app.ad.event.error;

public class ErrorInfo {

    public int code;
    public String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static ErrorInfo of(int code, String message) {
        return new ErrorInfo(code, message);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
