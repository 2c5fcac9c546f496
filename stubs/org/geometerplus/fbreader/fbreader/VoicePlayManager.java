// Stand-in for the reader engine's read-aloud manager (org.geometerplus, not served): the speech engine's voice list.
package org.geometerplus.fbreader.fbreader;

import java.util.ArrayList;
import java.util.List;

import reader.model.tts.ToneItem;

public class VoicePlayManager {
    /** The engine's four voices, each with its hard variant. */
    public static List<ToneItem> l0() {
        List<ToneItem> tones = new ArrayList<>();
        tones.add(new ToneItem("High male", "High male (hard)"));
        tones.add(new ToneItem("High female", "High female (hard)"));
        tones.add(new ToneItem("Male", "Male (hard)"));
        tones.add(new ToneItem("Female", "Female (hard)"));
        return tones;
    }
}
