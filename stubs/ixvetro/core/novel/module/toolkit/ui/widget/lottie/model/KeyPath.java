// Stand-in for the animation-file (Lottie) library the novel SDK carries under a renamed package.
package ixvetro.core.novel.module.toolkit.ui.widget.lottie.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ixvetro.core.novel.module.toolkit.ui.widget.lottie.animation.content.ContentNode;

/** A path of part names; "*" matches one part, "**" any number. */
public class KeyPath {
    public final List<String> keys;
    public ContentNode resolvedElement;

    public KeyPath(String... keys) {
        this.keys = new ArrayList<>(Arrays.asList(keys));
    }

    public KeyPath addKey(String key) {
        KeyPath path = new KeyPath(keys.toArray(new String[0]));
        path.keys.add(key);
        return path;
    }

    public KeyPath resolve(ContentNode element) {
        KeyPath path = new KeyPath(keys.toArray(new String[0]));
        path.resolvedElement = element;
        return path;
    }

    /**
     * Past the last key Lottie returns false; this stub returns true after a trailing "**".
     */
    public boolean matches(String key, int depth) {
        if (depth >= keys.size()) {
            return !keys.isEmpty() && keys.get(keys.size() - 1).equals("**");
        }
        String part = keys.get(depth);
        return part.equals(key) || part.equals("*") || part.equals("**");
    }
}
