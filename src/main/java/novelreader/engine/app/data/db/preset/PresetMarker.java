/*
 * volatile so a gid written on one thread is seen by readers on other threads without locking.
 */
package novelreader.engine.app.data.db.preset;

/** The gid of the book the shelf was given preset (0 while none was). */
public final class PresetMarker {
    public static volatile long presetGid;
}
