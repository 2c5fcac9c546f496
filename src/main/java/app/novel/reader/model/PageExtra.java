/*
 * Plain holder of two public strings, with no behaviour or checks.
 */
package app.novel.reader.model;

/** The web-source link of a catalog entry: its url, which is also its chapter id there. */
public class PageExtra {
    public String url;
    public String chapterId;
}
