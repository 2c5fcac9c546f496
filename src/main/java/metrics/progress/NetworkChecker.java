/*
 * Two clamps for a saved reading position: one keeps a progress fraction within 0..1, the other
 * keeps a chapter index from going negative.
 */
package metrics.progress;

/** The progress marks of a saved chapter position. */
public final class NetworkChecker {
    private NetworkChecker() {
    }

    /** The book's read share, kept within 0..1. */
    public static float calcProgress(float bookProgress, int chapterIndex) {
        // Only bookProgress decides the result: 1.3 gives 1.0, -0.2 gives 0.0, and 0.45 stays
        // 0.45.
        return Math.max(0f, Math.min(1f, bookProgress));
    }

    /** The page the chapter starts at: one page a chapter. */
    public static int chapterStart(int chapterIndex) {
        // A negative index gives 0; for example -3 gives 0 and 7 gives 7.
        return Math.max(0, chapterIndex);
    }
}
