// Stand-in for the animation-file (Lottie) library the novel SDK carries under a renamed package.
package ixvetro.core.novel.module.toolkit.ui.widget.lottie.parser;

import android.util.JsonReader;

import java.io.IOException;

/** A scalar value times the scale. */
public class ScalarParser implements ValueParser<Float> {
    public static final ScalarParser INSTANCE = new ScalarParser();

    @Override
    public Float parse(JsonReader reader, float scale) throws IOException {
        return KeyframeParser.firstNumber(reader) * scale;
    }
}
