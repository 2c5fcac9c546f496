/*
 * The note's own fields are immutable and set by the constructor; the five key fields below are
 * mutable and set afterwards.
 */
package reader.model;

/**
 * A note the catalog attaches to a page: the chapter it belongs to, where it starts and ends, its
 * text, type and extra data.
 */
public class PageNotes {
    public final String chapterId;
    public final String start;
    public final String end;
    public final String text;
    public final String type;
    public final String extra;
    /**
     * Any object; a reader must cast it to the kind it expects.
     */
    public final Object data;

    public PageNotes(String chapterId, String start, String end, String text, String type, String extra, Object data) {
        this.chapterId = chapterId;
        this.start = start;
        this.end = end;
        this.text = text;
        this.type = type;
        this.extra = extra;
        this.data = data;
    }

    /** The content loader's keys of the page: its extra key, its offline file's key and salt, the older offline file, the engine's cache name. */
    public String extraKey;
    public String offlineKey;
    public String offlineSalt;
    public String legacyKey;
    public String cacheName;
}
