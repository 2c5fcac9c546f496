/*
 * Names a chapter's load state: nothing yet, ready, or failed on network data.
 */
package reader.platform.content;

public enum ChapterState {
    NONE, READY, FAILED_NETWORK_DATA_ERROR
}
