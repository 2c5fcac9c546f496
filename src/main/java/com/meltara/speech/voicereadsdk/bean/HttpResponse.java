/*
 * Wraps every API answer in a numeric code, a message and a generic data payload. The fields have
 * getters but no setters, so only reflection-based deserialization can fill them.
 */
package com.meltara.speech.voicereadsdk.bean;

/**
 * The API's answer envelope: a code (200 is success), a message and the data.
 */
public class HttpResponse<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
