/*
 * Immutable holder whose id is set once in the constructor.
 */
package reader.engine.core.ui.data;

/** A horizontal video the reader can show between pages, by its id. */
public class HorizontalVideo {
    public final String id;

    public HorizontalVideo(String id) {
        this.id = id;
    }
}
