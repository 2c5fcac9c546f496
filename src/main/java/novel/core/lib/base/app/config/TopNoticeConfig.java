/*
 * Plain holder; the defaults, false and 0, mean hidden with no text.
 */
package novel.core.lib.base.app.config;

/** The reader's top notice as configured: shown or not, and its type (0 = no text). */
public class TopNoticeConfig {
    public boolean show;
    public int type;
}
