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

    /** The free listening this popup grants. */
    public static class TrialInfo {
        public final int minutes;

        public TrialInfo(int minutes) {
            this.minutes = minutes;
        }
    }

    public TrialInfo toTrialInfo() {
        return new TrialInfo(freeMinutes);
    }
}
