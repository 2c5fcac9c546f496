/*
 * Pairs the free-info callback with the info it handled, so the countdown scheduler can hold both.
 */
package app.novel.freetime;

public class FreeInfoHolder {
    public final FreeInfoCallback callback;
    public final NovelFreeInfo info;
    public FreeInfoHolder(FreeInfoCallback callback, NovelFreeInfo info) {
        this.callback = callback;
        this.info = info;
    }
}
