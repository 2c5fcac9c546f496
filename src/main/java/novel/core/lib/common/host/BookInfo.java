/*
 * A plain mutable record with public fields and no logic; nothing checks or defaults them, so
 * every field starts as null or zero.
 */
package novel.core.lib.common.host;

/**
 * A book as the reader's book database keeps it: its gid or key, type, channel, download info,
 * local path, sync state and the position the reader saved ("rps:chapter_offset").
 */
public class BookInfo {
    public long gid;
    public String bookKey;
    public int type;
    public String channel;
    public String downloadInfo;
    public String path;
    public String syncState;
    public String viewPosition;
}
