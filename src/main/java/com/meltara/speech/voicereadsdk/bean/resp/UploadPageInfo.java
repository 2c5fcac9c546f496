/*
 * Holds the screenshot task's spoken guide; the guide is null when the answer leaves it out.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

/** A screenshot task: the user uploads a screenshot of the done task, guided step by step. */
public class UploadPageInfo {

    public ScreenshotMantleGuide screenshotMantleGuide;

    public ScreenshotMantleGuide getScreenshotMantleGuide() {
        return screenshotMantleGuide;
    }
}
