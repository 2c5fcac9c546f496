/*
 * An empty marker type with no fields and no behavior.
 */
package novel.core.lib.common.flow;

/** A read-flow query of the reader's extra info; the reader makes one before it reads a book's read flow. */
public class ReadFlow {
    public ReadFlow() {
    }
}
