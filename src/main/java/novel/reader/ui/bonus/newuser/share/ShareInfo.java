/*
 * Data holder for the share popup; imageUrl is its only value.
 */
package novel.reader.ui.bonus.newuser.share;

/** What the seven-day share popup shows and shares: its image. */
public class ShareInfo {
    public String imageUrl;
}
