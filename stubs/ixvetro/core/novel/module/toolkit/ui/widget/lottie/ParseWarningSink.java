// Stand-in for the animation-file (Lottie) library the novel SDK carries under a renamed package.
package ixvetro.core.novel.module.toolkit.ui.widget.lottie;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Collects the warnings met while an animation file is parsed. */
public class ParseWarningSink {
    public final List<String> warnings = new ArrayList<>();

    public void warn(String warning) {
        Log.w("Lottie", warning);
        warnings.add(warning);
    }
}
