/*
 * One final TopNoticeState shared by the reader; callers change its fields in place.
 */
package novel.core.lib.reader;

/** The one top notice state of the reader. */
public final class TopNoticeHolder {
    public static final TopNoticeState state = new TopNoticeState();

    private TopNoticeHolder() {
    }
}
