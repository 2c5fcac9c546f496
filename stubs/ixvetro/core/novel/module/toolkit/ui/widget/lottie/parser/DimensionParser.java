// Stand-in for the animation-file (Lottie) library the novel SDK carries under a renamed package.
package ixvetro.core.novel.module.toolkit.ui.widget.lottie.parser;

import android.util.JsonReader;

import java.io.IOException;

/** A dimension in dips, times the scale. */
public class DimensionParser implements ValueParser<Float> {
    public static final DimensionParser INSTANCE = new DimensionParser();

    @Override
    public Float parse(JsonReader reader, float scale) throws IOException {
        return KeyframeParser.firstNumber(reader) * scale;
    }
}
