/*
 * Reads the stored registration text and counts whole weeks from a registration date to the
 * current clock. The two methods share no state. getWeekIndex takes a Date, so the text from
 * getRegisterTime has to be parsed by the caller first.
 */
package s.c.d.x.h2.p0;

import java.util.Date;

import sdk.core.novel.service.app.AppContext;

/** The account's registration time and the week of it a date falls in, for the new user's reading task. */
public final class ExternalLinkOpener {
    /**
     * One week in milliseconds, 604,800,000; the 7L keeps the product in long arithmetic.
     */
    private static final long WEEK_MS = 7L * 24 * 60 * 60 * 1000;

    private ExternalLinkOpener() {
    }

    /** The account's registration time as yyyy-MM-dd-HH-mm-ss ("register_time" of the "novel_settings" preferences, set by the host's account), "" for none. */
    public static String getRegisterTime() {
        return AppContext.getAppContext().getSharedPreferences("novel_settings", 0).getString("register_time", "");
    }

    /** The week since the registration that now falls in: 1 for the first seven days, 0 before the registration. */
    public static int getWeekIndex(Date registerTime) {
        // A null date throws here, before any arithmetic.
        long elapsed = System.currentTimeMillis() - registerTime.getTime();
        // Division floors: 10 days elapsed gives 10 / 7 = 1, plus 1 is week 2. Exactly 7 days is
        // already week 2.
        return elapsed < 0 ? 0 : (int) (elapsed / WEEK_MS) + 1;
    }
}
