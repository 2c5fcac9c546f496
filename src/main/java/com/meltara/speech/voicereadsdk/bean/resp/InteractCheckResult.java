/*
 * Holds the running draw count in times and the reward verdict in result, as public fields.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

/** Answer to a draw of the lottery task: the draws counted so far, and whether the task earned the reward. */
public class InteractCheckResult {

    public int times;
    public boolean result;
}
