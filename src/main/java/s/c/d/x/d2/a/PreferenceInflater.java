/*
 * Turns a preference XML stream into a tree of rows by reflection. inflate finds the first start
 * tag and picks or creates the root group. inflateChildren then walks the nested tags, adds each
 * row to its parent and descends into groups. Parse and construction failures come out as
 * IllegalArgumentException.
 */
package s.c.d.x.d2.a;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Xml;

import com.baidu.searchbox.story.widget.setting.Preference;
import com.baidu.searchbox.story.widget.setting.PreferenceGroup;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Makes preferences from an XML resource. A tag is a class name, or a simple name of the settings
 * package; each class takes (Context, AttributeSet). Rows nest in groups.
 */
public class PreferenceInflater {
    public static final String PACKAGE = "com.baidu.searchbox.story.widget.setting.";
    public final Context context;
    public final PreferenceController controller;

    public PreferenceInflater(Context context, PreferenceController controller) {
        this.context = context;
        this.controller = controller;
    }

    /**
     * Inflates the XML's root and its rows. Given a root and attachToRoot, the XML's rows join that
     * root, which is returned; else the XML's root is.
     */
    public Preference inflate(XmlPullParser parser, PreferenceGroup root, boolean attachToRoot) {
        // One AttributeSet over the parser serves every element, since it reads the attributes at
        // the parser's current position.
        AttributeSet attrs = Xml.asAttributeSet(parser);
        try {
            int type;
            // Skips the prolog, text and comments up to the first element; reaching the end of the
            // document first means there is no element.
            while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
            }
            if (type != XmlPullParser.START_TAG) {
                throw new IllegalArgumentException("No start tag found");
            }
            // With a root and attachToRoot, the XML's own root tag is not created and its children
            // join the given root; otherwise the root tag must name a PreferenceGroup, or the cast
            // throws ClassCastException, which is not caught here.
            PreferenceGroup parent = root != null && attachToRoot ? root : (PreferenceGroup) create(parser.getName(), attrs);
            inflateChildren(parser, parent, attrs);
            return parent;
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Bad preference XML", e);
        }
    }

    private void inflateChildren(XmlPullParser parser, PreferenceGroup parent, AttributeSet attrs)
            throws XmlPullParserException, IOException {
        // This is the depth of the parent's start tag. The loop stops only at the END_TAG back at
        // this depth, so end tags nested deeper do not stop it; with the parent at depth 1, a
        // child's end tag at depth 2 lets the loop go on.
        int depth = parser.getDepth();
        int type;
        while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
                && type != XmlPullParser.END_DOCUMENT) {
            if (type == XmlPullParser.START_TAG) {
                Preference preference = create(parser.getName(), attrs);
                parent.addPreference(preference);
                // A group recurses to take its own children; for a plain row, the loop above
                // passes over its end tag.
                if (preference instanceof PreferenceGroup) {
                    inflateChildren(parser, (PreferenceGroup) preference, attrs);
                }
            }
        }
    }

    private Preference create(String name, AttributeSet attrs) {
        // A name with no dot is taken as a class of the settings package, so "Preference" gets the
        // package prefix; a dotted name is used as it is.
        String className = name.indexOf('.') < 0 ? PACKAGE + name : name;
        try {
            // Needs a public (Context, AttributeSet) constructor; a missing class, a missing
            // constructor or a constructor that throws all become IllegalArgumentException.
            return (Preference) Class.forName(className).getConstructor(Context.class, AttributeSet.class)
                    .newInstance(context, attrs);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot make preference " + name, e);
        }
    }
}
