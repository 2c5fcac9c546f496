/*
 * Static helpers the reader uses to reach the app from outside an activity: the front activity,
 * the loaded book through ReaderBookRepository, the host through DeviceState, settings and named
 * resources. init must be called once with the Application before getTopActivity and
 * getLiteReaderActivity can return anything. After that, lifecycle callbacks keep a weak reference
 * to the last resumed activity. Most lookups run at call time and return null or a default when
 * the object they need is missing.
 */
package app.reader.menu;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import app.base.util.helper.SharedHelper;
import app.reader.chapter.ChapterCollection;
import app.reader.chapter.ReaderPosition;
import app.reader.pirated.chapter.ReaderBookRepository;
import app.reader.shift.PageItem;
import app.story.loader.AppSettings;
import host.novel.reader.book.DeviceState;
import reader.model.ReaderHost;
import reader.model.settings.ReaderSettings;
import runtime.app.novel.util.AppRuntime;

/**
 * The reader's resources by name and the activity in front, which the application follows from
 * its start.
 */
public final class ResourceUtils {
    /**
     * Weak, so a finished activity is not kept alive through this static field; it is null before
     * init and after the front activity is destroyed.
     */
    private static WeakReference<Activity> topActivity;

    private ResourceUtils() {
    }

    /** Follows the resumed activity of the application. */
    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Every resume replaces the reference, so the last activity to resume counts as
                // the front one.
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only when the destroyed activity is the one held, so destroying a
                // background activity leaves the front one in place.
                if (getTopActivity() == activity) {
                    topActivity = null;
                }
            }
        });
    }

    /** The last resumed activity that is not destroyed, or null. */
    public static Activity getTopActivity() {
        // Read once into a local, so the null check and get use the same reference even if a
        // callback changes the field meanwhile.
        WeakReference<Activity> ref = topActivity;
        return ref == null ? null : ref.get();
    }

    /** The lite reader when it is the activity in front, or null. */
    public static LiteReaderActivity getLiteReaderActivity() {
        Activity activity = getTopActivity();
        // Null both when no activity is tracked and when a different activity is in front.
        return activity instanceof LiteReaderActivity ? (LiteReaderActivity) activity : null;
    }

    /** Tells the reader that the network is down. */
    public static void showNetworkErrorTip(Context context) {
        android.widget.Toast.makeText(context, com.example.novelaarmerge.R.string.litereader_network_error, android.widget.Toast.LENGTH_SHORT).show();
    }

    /** The chapter catalog of the book the lite reader loads, or null. */
    public static ChapterCollection getDirectory() {
        // Null when the repository has no loaded book; the catalog itself may also be null.
        ReaderPosition model = ReaderBookRepository.getInstance().bookModel;
        return model == null ? null : model.chapters;
    }

    /** The loaded book the reader lays its text out from, or null. */
    public static ReaderPosition getLayoutModel() {
        return ReaderBookRepository.getInstance().bookModel;
    }

    public static ChapterCollection.ChapterItem getChapterItem(int index) {
        ChapterCollection directory = getDirectory();
        // Null when there is no catalog; an index outside it is left to getChapter.
        return directory == null ? null : directory.getChapter(index);
    }

    /** The host the app installed in the reader's manager, or null. */
    public static ReaderHost getReaderHost() {
        // Looked up from the application context on every call and never cached here.
        return DeviceState.getInstance(AppRuntime.getAppContext()).host;
    }

    /** Sends a reader message of that type to its receiver (the voice player) and returns its answer. */
    public static String getMessage(String type, String content) {
        return SharedHelper.dispatch(type, content);
    }

    /** The application's drawable of that name, or null when there is none. */
    public static Drawable getDrawable(String name) {
        Context context = AppRuntime.getAppContext();
        if (context == null) {
            return null;
        }
        // getIdentifier returns 0 when no drawable has that name, and that becomes null; the
        // drawable is loaded without a theme.
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : context.getResources().getDrawable(id, null);
    }

    /** Whether the reader shows its night theme: the installed host's night mode. */
    public static boolean isNightMode() {
        ReaderHost host = getReaderHost();
        // With no host installed, the reader is in day mode.
        return host != null && host.isNightMode();
    }

    /** The height a page of the scrolling view takes in a view of that height: the whole view. */
    public static int computePageHeight(PageItem page, int viewHeight) {
        return viewHeight;
    }

    /** Whether the reader turns pages rather than scrolling them (its flip type is not 3). */
    public static boolean isPagingMode() {
        // Simply the opposite of AppSettings.isVerticalMode, read on each call.
        return !AppSettings.isVerticalMode();
    }

    /** Whether the reader's comments are switched off in its settings. */
    public static boolean isCommentDisabled() {
        // A missing setting reads as "0", so comments are on by default; only the exact value "1"
        // turns them off.
        return "1".equals(ReaderSettings.getSetting("comment_disabled", "0"));
    }

    /** Whether the open book is read from the novel server rather than a third-party source. */
    public static boolean isLegalReader() {
        engine.reader.core.context.ReaderContext rc = sdk.core.novel.reader.state.AppState.current;
        // With no current reader context, the book counts as legal.
        return rc == null || !rc.isThirdPartySource();
    }

    public static void showToast(String message) {
        android.widget.Toast.makeText(AppRuntime.getAppContext(), message, android.widget.Toast.LENGTH_SHORT).show();
    }

    public static boolean isShiftViewDisabled() {
        engine.reader.core.context.ReaderContext rc = sdk.core.novel.reader.state.AppState.current;
        // With no current reader context, the shift view counts as disabled, which is the opposite
        // default to isLegalReader.
        return rc == null || !rc.isShiftEnabled();
    }

    /** The scrolling page list of the engine reader's page widget, or null. */
    public static reader.ui.ShiftViewController getShiftViewController() {
        org.geometerplus.zlibrary.core.library.ZLibrary library = org.geometerplus.zlibrary.core.library.ZLibrary.Instance();
        // Null when the running library is not the Android implementation.
        return library instanceof platform.reader.lib.ui.android.library.AndroidLibrary
                ? ((platform.reader.lib.ui.android.library.AndroidLibrary) library).getWidget().getShiftViewController() : null;
    }
}
