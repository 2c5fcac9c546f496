// Stand-in for the animation-file (Lottie) library the novel SDK carries under a renamed package.
package ixvetro.core.novel.module.toolkit.ui.widget.lottie.parser;

import android.util.JsonReader;

import java.io.IOException;

/** A number (or the first of an array) times the scale. */
public class FloatParser implements ValueParser<Float> {
    public static final FloatParser INSTANCE = new FloatParser();

    @Override
    public Float parse(JsonReader reader, float scale) throws IOException {
        return KeyframeParser.firstNumber(reader) * scale;
    }
}
