/*
 * One shared instance holds a concurrent map from page id to that page's ad response, which can be
 * read and written from several threads, along with the current page id.
 */
package app.novel.ad.reader;

import java.util.concurrent.ConcurrentHashMap;

import app.novel.reader.net.response.NovelResponse;

/** The reader ad slot's responses by page id, and the page now shown. */
public class AdPageTracker {
    private static final AdPageTracker INSTANCE = new AdPageTracker();
    public ConcurrentHashMap<String, NovelResponse> pageAdMap = new ConcurrentHashMap<>();
    public String currentPageId;

    public static AdPageTracker getInstance() {
        return INSTANCE;
    }
}
