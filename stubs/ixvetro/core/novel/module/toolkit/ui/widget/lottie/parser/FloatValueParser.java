// Stand-in for the animation-file (Lottie) library the novel SDK carries under a renamed package.
package ixvetro.core.novel.module.toolkit.ui.widget.lottie.parser;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

import ixvetro.core.novel.module.toolkit.ui.widget.lottie.value.ScaleXY;

/** A scale in percent, as an x/y scale factor. */
public class FloatValueParser implements ValueParser<ScaleXY> {
    public static final FloatValueParser INSTANCE = new FloatValueParser();

    @Override
    public ScaleXY parse(JsonReader reader, float scale) throws IOException {
        boolean array = reader.peek() == JsonToken.BEGIN_ARRAY;
        if (array) {
            reader.beginArray();
        }
        float x = (float) reader.nextDouble();
        float y = array && reader.hasNext() ? (float) reader.nextDouble() : x;
        if (array) {
            while (reader.hasNext()) {
                reader.skipValue();
            }
            reader.endArray();
        }
        return new ScaleXY(x / 100f * scale, y / 100f * scale);
    }
}
