/*
 * Maps a notice type to a string resource and resolves it through the application context. The
 * destroy hook keeps no state.
 */
package novel.core.lib.reader.notice;

import com.example.novelaarmerge.R$string;

import novel.core.lib.common.env.NovelEnv;

/** The reader's notice texts by the configured notice type (1 licensed book, 2 membership, 3 reward video). */
public final class NoticeHelper {
    private NoticeHelper() {
    }

    /** The text of the notice type; null for a type that has none. */
    public static String getNoticeText(int type) {
        int res;
        switch (type) {
            case 1:
                res = R$string.novel_reader_notice_legal;
                break;
            case 2:
                res = R$string.novel_reader_notice_vip;
                break;
            case 3:
                res = R$string.novel_reader_notice_video;
                break;
            // Any type other than 1, 2 or 3 returns null before any resource lookup.
            default:
                return null;
        }
        // The text is resolved on every call, so it follows the application's current resources.
        return NovelEnv.getAppContext().getString(res);
    }

    /** The reader's banner ad was destroyed: the notice texts do not depend on it, so nothing changes here. */
    public static void onAdDestroy() {
    }
}
