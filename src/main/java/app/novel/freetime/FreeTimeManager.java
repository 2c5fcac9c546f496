/*
 * Singleton that tracks book free status for the shelf and the reader. It keeps temporary free
 * deadlines in memory and stores per-book end times, gift schemas and the guest-grant day in the
 * novel_free_time preferences. refresh and requestFreeInfo fetch a book's state from the server.
 * setFreeState also copies the free kind into the shared membership info, and the guest grant is
 * offered at most once per day.
 */
package app.novel.freetime;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.novelaarmerge.R;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.story.loader.AuthHolder;
import sdk.core.novel.service.app.AppContext;

import ixvetro.core.novel.discovery.shelf.group.ShelfItem;

/** The shelf's order, the books' temporary free deadlines and the reader's free state (book free, membership, guest free). */
public class FreeTimeManager {
    private static final FreeTimeManager INSTANCE = new FreeTimeManager();

    public final Comparator<ShelfItem> sortComparator = new ShelfTimeComparator(this);
    /**
     * Keyed by book gid; guarded by this object's lock in putTempFreeDeadline.
     */
    private final Map<Long, Long> tempFreeDeadlines = new HashMap<>();

    public static FreeTimeManager getInstance() {
        return INSTANCE;
    }

    /** The gid as the server writes it; null for no gid. */
    public static String toGidString(Long gid) {
        return gid == null ? null : String.valueOf(gid);
    }

    /** A book's temporary free deadline in ms, -1 for none. */
    public synchronized void putTempFreeDeadline(long gid, long deadline) {
        tempFreeDeadlines.put(gid, deadline);
    }

    public static final String TAG = "FreeTimeManager";
    private static final long HOUR_MS = 60L * 60 * 1000;

    /** The reader's free state: its kind ("membership", "7daysfree", "bookfree", "guest1dayfree", "" for none) and its text. */
    public String freeType = "";
    public String freeValue = "";

    public static String getTag() {
        return TAG;
    }

    private static SharedPreferences prefs() {
        return AppContext.getAppContext().getSharedPreferences("novel_free_time", 0);
    }

    /** The book's saved free end time in ms, 0 for none. */
    public long getFreeEndTime(long gid) {
        // Keys are "end_" plus the gid, so gid 42 reads "end_42"; an absent key gives 0.
        return prefs().getLong("end_" + gid, 0L);
    }

    public void saveFreeEndTime(long gid, long endTimeMs) {
        prefs().edit().putLong("end_" + gid, endTimeMs).apply();
    }

    /** Sets the reader's free state; its kind is the membership the page statistics report. */
    public synchronized void setFreeState(String type, String value) {
        freeType = type;
        freeValue = value;
        // Writing the kind into AuthHolder.info keeps the reported membership in step with this
        // state.
        AuthHolder.info.membership = type;
    }

    /** The book's gift reward page, kept until the next answer replaces it. */
    public static void saveGiftRewardSchema(FreeTimeManager manager, long gid, String schema) {
        // Same preferences file, under "gift_" plus the gid; a new schema overwrites the old one.
        prefs().edit().putString("gift_" + gid, schema).apply();
    }

    private static void toast(Context context, String text, boolean show) {
        // Nothing shows unless show is true, a context exists and the text is non-empty.
        if (show && context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /** Tells the reader until when the book is free to read (endTimeMs). */
    public static void showBookFreeTip(FreeTimeManager manager, Context context, long endTimeMs, boolean show) {
        // An end time at or before now means the free period is over, so no tip is shown.
        if (context == null || endTimeMs <= System.currentTimeMillis()) {
            return;
        }
        String end = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(endTimeMs);
        toast(context, context.getString(R.string.novel_book_free_tip, end), show);
    }

    public static void showMembershipToast(FreeTimeManager manager, Context context, String text, boolean show) {
        toast(context, text, show);
    }

    public static void showSevenDaysToast(FreeTimeManager manager, Context context, String text, boolean show) {
        toast(context, text, show);
    }

    /** The one-day guest free grant is offered once a day while time (ms) is left. */
    public boolean shouldShowGuestFree(long timeLeftMs) {
        // Days count whole UTC days since the epoch, so the once-a-day limit resets at UTC
        // midnight, not local midnight.
        long today = System.currentTimeMillis() / (24 * HOUR_MS);
        // The default -1 never matches a real day, so the first check with time left returns true;
        // zero or negative time always returns false.
        return timeLeftMs > 0 && prefs().getLong("guest_free_shown_day", -1L) != today;
    }

    /** Shows the guest free grant (title, text, button) over the reader's activity, and records the day. */
    public void showGuestFreeDialog(Context context, NovelFreeInfo info, long timeLeftMs) {
        // A live Activity is needed to host the dialog; any other context, or a finishing
        // activity, shows nothing and records no day.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        // The day is stored before the dialog shows, so shouldShowGuestFree turns false for the
        // rest of that UTC day.
        prefs().edit().putLong("guest_free_shown_day", System.currentTimeMillis() / (24 * HOUR_MS)).apply();
        new AlertDialog.Builder(context).setTitle(info.title).setMessage(info.desc)
                .setPositiveButton(info.buttonDoc, null).show();
    }

    /** A countdown tick of the guest free grant: the free state holds the hours left. */
    public void onCountDown(Context context, NovelFreeInfo info, long timeLeftMs) {
        // Hours round up: 90 minutes (5,400,000 ms) gives (5,400,000 + 3,599,999) / 3,600,000 = 2,
        // and a single ms left still shows 1.
        setFreeState("guest1dayfree", String.valueOf((timeLeftMs + HOUR_MS - 1) / HOUR_MS));
    }

    /** A statistics report of the free kind a book was found in ("membership", "" for a free book); logged, as there is no statistics service. */
    public void reportFree(String type, String value) {
        android.util.Log.i(TAG, "free " + type + " " + value);
    }

    /** Asks the novel server for the book's free state; the listener hears it, or null on a failure. */
    public void requestFreeInfo(Long gid, FreeInfoListener listener) {
        BookFreeRequest request = new BookFreeRequest(String.valueOf(gid));
        request.callback = new FreeEndTimeCallback(this, listener, gid);
        // The answer arrives through FreeEndTimeCallback, which is handed this manager, the
        // listener and the gid.
        request.execute();
    }

    /** Fetches the book's free state again and applies it to the reader; showToast lets it toast the state. */
    public void refresh(Context context, long gid, boolean showToast) {
        // Zero or negative gids count as no book and fetch nothing.
        if (gid <= 0) {
            return;
        }
        // FreeInfoCallback carries the context and showToast, so the answer can be applied and
        // toasted.
        requestFreeInfo(gid, new FreeInfoCallback(this, gid, context, showToast));
    }
}
