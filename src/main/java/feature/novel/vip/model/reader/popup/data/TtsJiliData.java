/*
 * Serializable holder of public fields, with no logic beyond turning freeMinutes into a TrialInfo.
 */
package feature.novel.vip.model.reader.popup.data;

import java.io.Serializable;

/**
 * What the TTS reward popup shows, and the free listening it offers.
 */
public class TtsJiliData implements Serializable {
    public String title;
    public String secondTitle;
    public boolean useSecondTitle;
    public String description;
    public String freeButtonText;
    public String vipButtonText;
    public int freeMinutes;
    /** Whether the reader was reading aloud when the popup was asked for. */
    public boolean playing;
    /** The reward listening time the book offers (0: none), and the text that offers it. */
    public long rewardTime;
    public String rewardText;

    /** The free listening this popup grants. */
    public static class TrialInfo {
        public final int minutes;

        public TrialInfo(int minutes) {
            this.minutes = minutes;
        }
    }

    public TrialInfo toTrialInfo() {
        // Copies freeMinutes at the moment of the call, so later changes to the field do not reach
        // an existing TrialInfo, whose minutes is final.
        return new TrialInfo(freeMinutes);
    }
}
