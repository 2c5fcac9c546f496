/*
 * Base for scheme handlers. It holds a context, a dispatcher and a callback handler, plus a
 * statistics recorder that withStatistics attaches after construction. getContext prefers an
 * activity held weakly in activityRef and falls back to the constructor context, so dispatch gets
 * an activity whenever one is still alive.
 */
package app.obnovik.jsbridge;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

import app.obnovik.ServiceLocator;
import ixvetro.core.novel.scheme.CallbackHandler;
import ixvetro.core.novel.scheme.SchemeDispatcher;
import ixvetro.core.novel.stats.model.StatisticsRecorder;
import ixvetro.core.novel.stats.model.StatisticsSink;
import ixvetro.core.novel.stats.model.WebConfig;

public abstract class BaseSchemeHandler {
    public static final boolean DEBUG = ServiceLocator.DEBUG;
    public WeakReference<Activity> activityRef;
    public CallbackHandler callbackHandler;
    public Context context;
    public SchemeDispatcher dispatcher;
    public StatisticsRecorder statistics;

    public BaseSchemeHandler(Context context2, SchemeDispatcher schemeDispatcher, CallbackHandler callbackHandler2) {
        this.context = context2;
        this.dispatcher = schemeDispatcher;
        this.callbackHandler = callbackHandler2;
        // The null check runs only when DEBUG is set; in other builds the arguments are stored as
        // given.
        if (DEBUG && (this.context == null || this.dispatcher == null)) {
            throw new IllegalArgumentException("any of context, dispatcher objects can't be null.");
        }
    }

    /**
     * Replaces any earlier recorder and returns this for chaining. SchemeBridge reads statistics
     * on every dispatch, so this must be called before any dispatch.
     */
    public BaseSchemeHandler withStatistics(WebConfig webConfig) {
        this.statistics = new StatisticsSink(webConfig, "");
        return this;
    }

    public void setCallbackHandler(CallbackHandler callbackHandler2) {
        this.callbackHandler = callbackHandler2;
    }

    public Context getContext() {
        WeakReference<Activity> weakReference = this.activityRef;
        // The weak reference lets a finished activity be collected; once it is cleared, or if it
        // was never set, the stored context is returned instead.
        Activity activity = weakReference != null ? (Activity) weakReference.get() : null;
        if (activity == null) {
            return this.context;
        }
        return activity;
    }
}
