// Stand-in for the animation-file (Lottie) library the novel SDK carries under a renamed package.
package ixvetro.core.novel.module.toolkit.ui.widget.lottie.parser;

import android.util.JsonReader;

import java.io.IOException;

/** A whole number, capped at the given alpha. */
public class IntegerParser implements ValueParser<Integer> {
    private final int alpha;

    public IntegerParser(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public Integer parse(JsonReader reader, float scale) throws IOException {
        // Lottie's IntegerParser only rounds; this stub also caps at alpha.
        return Math.min(Math.round(KeyframeParser.firstNumber(reader) * scale), alpha);
    }
}
