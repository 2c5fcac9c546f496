/*
 * DanmuRequest sends start as si and end as ei; index is not sent.
 */
package novel.core.lib.module.hudong.data.model;

/** A paragraph range of a chapter whose danmu is asked for: its index in the request and start/end paragraph. */
public class DanmuRange {
    public int index;
    public int start;
    public int end;
}
