// Stand-in for the animation-file (Lottie) library the novel SDK carries under a renamed package.
package ixvetro.core.novel.module.toolkit.ui.widget.lottie.parser;

import android.graphics.PointF;
import android.util.JsonReader;

import java.io.IOException;

import ixvetro.core.novel.util.NovelUtils;

/** A point [x, y] times the scale. */
public class ShapeDataParser implements ValueParser<PointF> {
    public static final ShapeDataParser INSTANCE = new ShapeDataParser();

    @Override
    public PointF parse(JsonReader reader, float scale) throws IOException {
        // Lottie parses a whole path here; this stub returns a point.
        return NovelUtils.parsePointF(reader, scale);
    }
}
