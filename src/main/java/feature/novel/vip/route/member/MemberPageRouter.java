/*
 * Each call to with makes a new router. lastOpened is static, so it records the page from the
 * latest open across all routers.
 */
package feature.novel.vip.route.member;

import android.content.Context;
import android.util.Log;

/**
 * Route to the member (VIP) pages. Membership is sold by the pay service, which answers unpaid:
 * open reports the page asked for and that the user is not a member.
 */
public final class MemberPageRouter {
    public static String lastOpened;
    private final Context context;

    private MemberPageRouter(Context context) {
        this.context = context;
    }

    public static MemberPageRouter with(Context context) {
        return new MemberPageRouter(context);
    }

    /** Whether the user is a member after the page; always false, as the pay service answers unpaid. */
    public boolean open(String page) {
        // Recorded first, so callers can read which page was last asked for.
        lastOpened = page;
        Log.i("NovelVip", "member page " + page + ": unpaid");
        return false;
    }
}
