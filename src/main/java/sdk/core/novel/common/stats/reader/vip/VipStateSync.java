/*
 * Writes the membership flag into the shared AuthHolder as 1 or 0 and logs the book id; the last
 * call wins.
 */
package sdk.core.novel.common.stats.reader.vip;

import android.util.Log;

import app.story.loader.AuthHolder;

/** The reader's paid membership for the page statistics, as the last free-state answer of a book gave it. */
public final class VipStateSync {
    private VipStateSync() {
    }

    public static void update(boolean vip, String gid) {
        AuthHolder.info.vipState = vip ? 1 : 0;
        Log.d("VipStateSync", "gid " + gid + " vip " + vip);
    }
}
