/*
 * A process-wide set of chapter ids, guarded by the class lock. Callers check it with contains and
 * fill it with add, so each chapter's source menu is reported once.
 */
package novel.core.lib.module.reader.stat;

import java.util.HashSet;
import java.util.Set;

/** Chapters whose source menu was already reported as shown, so each is reported once. */
public final class ShownChapters {
    private static final Set<String> CHAPTERS = new HashSet<>();

    private ShownChapters() {
    }

    public static synchronized boolean contains(String cid) {
        return CHAPTERS.contains(cid);
    }

    public static synchronized void add(String cid) {
        // Adding the same chapter twice keeps one entry.
        CHAPTERS.add(cid);
    }
}
