/*
 * spans is final, but the list it holds is mutable; callers add spans to it in place.
 */
package text.layout.engine.model.line;

import java.util.ArrayList;

/** One laid-out line of a chapter: the pieces of text it shows. */
public final class PageLine {
    public final ArrayList<TextSpan> spans = new ArrayList<>();
}
