/*
 * Carries only the gid; the handler ignores values of zero or less.
 */
package novel.core.lib.base.app.events;

/** Posted when a book's download finished. */
public class DownloadCompleteEvent {
    public long gid;
}
