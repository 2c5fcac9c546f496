/*
 * Holds one server-sent card button as plain fields: texts, tip and rule, click target, the book
 * shown, and log fields.
 */
package ixvetro.core.novel.module.ad.inner.model;

/** A card button from the server: its texts, the book it opens and its log data. */
public class AdButtonInfo {
    public String buttonText;
    public boolean showTip;
    public String ruleDoc;
    public String clickType;
    public String scheme;
    public String bookName;
    public String author;
    public String coverImage;
    public boolean isInShelf;
    public String lastChapterName;
    public String gid;
    public String cid;
    public boolean isLastChapter;
    public String chapter;
    public int free;
    public String from;
    public String query;
    public String slog;
}
