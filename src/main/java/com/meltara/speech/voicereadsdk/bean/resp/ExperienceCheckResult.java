/*
 * Holds an experience check's verdict in result. needSecond and tipsSecond carry the seconds still
 * needed and the tip to show for them.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

/** The answer of /v1/ad/task-success-check: whether the experience task is done, its tip, or the seconds still needed. */
public class ExperienceCheckResult {

    public boolean result;
    public int needSecond;
    public String tipsSecond;

    public boolean isResult() {
        return result;
    }

    public int getNeedSecond() {
        return needSecond;
    }

    public String getTipsSecond() {
        return tipsSecond;
    }
}
