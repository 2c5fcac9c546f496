/*
 * Error code and message handed to listeners when a request gets no server answer.
 */
package com.meltara.speech.voicereadsdk.constant;

public class VoiceConstant {

    /** Code and message of a call that failed in transport or parsing, with no server answer. */
    public static final int NET_ERROR_CODE = -1;
    public static final String NET_ERROR_MSG = "Network error";
}
