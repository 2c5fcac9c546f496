/*
 * Reports two outcomes: the novel id as a string, or a message describing the failure.
 */
package novel.reader.core.model.callback;

/**
 * Answer the host gives the reader; the reader hands it to ReaderHost.
 */
public interface NovelIdCallback {
    void onNovelId(String novelId);

    void onLoadFailed(String msg);
}
