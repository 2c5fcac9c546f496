/*
 * Holds the screenshot check's verdict and the tip text, as two public fields filled from the
 * answer.
 */
package com.meltara.speech.voicereadsdk.bean;

/** The answer to an uploaded task screenshot: whether it shows the done task, and the tip to show. */
public class ScreenshotVerify {

    public boolean result;
    public String tips;
}
