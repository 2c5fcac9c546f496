/*
 * Holds a reading check's outcome in two public fields: match, and the code to read when match is
 * false.
 */
package com.meltara.speech.voicereadsdk.bean;

/**
 * Answer of a reading check: whether the reading matched the ad's text, else the reason code.
 */
public class MatchContentResultBean {

    public boolean match;
    public int code;
}
