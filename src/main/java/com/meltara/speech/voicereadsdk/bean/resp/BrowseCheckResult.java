/*
 * Holds the browse check's single boolean verdict, readable either as the public field or through
 * isResult.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

/** Answer of the browse check: whether the browse earned the reward. */
public class BrowseCheckResult {

    public boolean result;

    public boolean isResult() {
        return result;
    }
}
