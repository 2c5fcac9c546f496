/*
 * Subclasses supply the name, the text model and the following part. next is a static shortcut
 * that calls nextPart on the given model, which must not be null.
 */
package reader.engine.model;

import org.geometerplus.zlibrary.text.model.ZLTextModel;

/**
 * A book model that the engine fills one part at a time. mInit is set once a part reaches the end
 * of the book; mCancel asks the engine to stop.
 */
public abstract class BookModelBase {
    /**
     * Volatile, so a stop request set on one thread is seen by the engine's thread.
     */
    public volatile boolean mCancel;
    public boolean mInit;

    public abstract String getBookName();

    public abstract ZLTextModel getTextModel();

    /** The model of the part after the one this model holds. */
    protected abstract BookModelBase nextPart();

    public static BookModelBase next(BookModelBase model) {
        return model.nextPart();
    }
}
