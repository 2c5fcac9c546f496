/*
 * Callback that receives a parsed NovelFreeInfo, or null when the fetch failed.
 */
package app.novel.freetime;

public interface FreeInfoListener {
    void onFreeInfo(NovelFreeInfo info);
}
