/*
 * Carries an int code and the message as public final fields; the same message also goes to the
 * Exception superclass, so getMessage returns it, and the three-argument constructor keeps a
 * cause.
 */
package com.meltara.speech.exception;

/**
 * A failed API call: the server's or the transport's code and message.
 */
public class ApiException extends Exception {

    public final int code;
    public final String message;

    public ApiException(int code, String message) {
        this(code, message, null);
    }

    public ApiException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
        this.message = message;
    }
}
