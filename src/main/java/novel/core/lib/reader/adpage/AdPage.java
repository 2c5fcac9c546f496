/*
 * Plain data holder for one ad page; AdPageCache matches pages on id and index.
 */
package novel.core.lib.reader.adpage;

/** An ad page the reader puts between a book's pages: its id, page index, type ("content", ...), position and level. */
public class AdPage {
    public String id;
    public int index;
    public String type;
    public int position;
    public int level;
}
