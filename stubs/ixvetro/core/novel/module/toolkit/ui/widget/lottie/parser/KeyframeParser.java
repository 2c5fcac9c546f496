// Stand-in for the animation-file (Lottie) library the novel SDK carries under a renamed package.
package ixvetro.core.novel.module.toolkit.ui.widget.lottie.parser;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

import ixvetro.core.novel.module.toolkit.ui.widget.lottie.ParseWarningSink;
import ixvetro.core.novel.module.toolkit.ui.widget.lottie.value.Keyframe;

/** Reads one keyframe ("t" start frame, "s" start value, "e" end value) or one static value. */
public final class KeyframeParser {
    private KeyframeParser() {
    }

    public static <T> Keyframe<T> parse(JsonReader reader, ParseWarningSink warningSink, float scale,
                                        ValueParser<T> valueParser, boolean animated) throws IOException {
        if (!animated) {
            return new Keyframe<>(valueParser.parse(reader, scale));
        }
        Keyframe<T> keyframe = new Keyframe<>();
        boolean hasEnd = false;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "t":
                    keyframe.startFrame = (float) reader.nextDouble();
                    break;
                case "s":
                    keyframe.startValue = valueParser.parse(reader, scale);
                    break;
                case "e":
                    keyframe.endValue = valueParser.parse(reader, scale);
                    hasEnd = true;
                    break;
                // Lottie also reads easing and hold keys; this stub skips all but t, s, e.
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
        // Lottie leaves a missing end null for the next keyframe's start to fill; this stub copies
        // the start value.
        if (!hasEnd) {
            keyframe.endValue = keyframe.startValue;
        }
        return keyframe;
    }

    static float firstNumber(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
            float value = (float) reader.nextDouble();
            while (reader.hasNext()) {
                reader.skipValue();
            }
            reader.endArray();
            return value;
        }
        return (float) reader.nextDouble();
    }
}
