/*
 * Holds the watch verdict and, for an unfinished watch, needSecond, the seconds still left. Both
 * are public fields with getters.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * Answer of a live-watch check: whether the user watched long enough, else the seconds still needed.
 */
public class LiveCheckResult {

    public boolean result;
    public int needSecond;

    public boolean isResult() {
        return result;
    }

    public int getNeedSecond() {
        return needSecond;
    }
}
