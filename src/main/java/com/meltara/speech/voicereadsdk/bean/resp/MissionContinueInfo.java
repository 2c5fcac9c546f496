/*
 * Holds a left task's tag id, how many times it has been closed so far, the close count from which
 * a stay prompt shows, and that prompt's text. All are public fields with getters.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * A keep-experience task the user has left before: its tag, how often the user closed it, from which close on
 * quitting asks to stay, and the tip of that ask.
 */
public class MissionContinueInfo {

    public String tagId;
    public int closeTimes;
    public int closeMaxTimes;
    public String closeTips;

    public String getTagId() {
        return tagId;
    }

    public int getCloseTimes() {
        return closeTimes;
    }

    public int getCloseMaxTimes() {
        return closeMaxTimes;
    }

    public String getCloseTips() {
        return closeTips;
    }
}
