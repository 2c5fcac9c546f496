/*
 * Handles a scheme request by reading its "id" parameter and sending one statistics event with
 * that name. It sends through a sink that every call on this handler shares, and returns whether
 * the request was taken.
 */
package app.core.modules.scheme;

import android.content.Context;
import android.text.TextUtils;

import ixvetro.core.novel.scheme.CallbackHandler;
import ixvetro.core.novel.scheme.PluginRequest;
import ixvetro.core.novel.scheme.SchemeRequest;
import ixvetro.core.novel.stats.model.StatisticsEvent;
import ixvetro.core.novel.stats.model.StatisticsSink;
import ixvetro.core.novel.stats.model.WebConfig;

/**
 * The "ubc" scheme: a page's statistics event ({@code ubc?id=EVENT}) recorded through the event reporter.
 */
public class UbcSchemeHandler extends PluginRequest {
    /**
     * One sink per handler instance, made with the handler and reused for every event it sends.
     */
    private final StatisticsSink sink = new StatisticsSink(new WebConfig(), "ubc");

    @Override
    public boolean invoke(Context context, SchemeRequest request, CallbackHandler callbackHandler) {
        String id = request.params == null ? null : request.params.get("id");
        // A missing params map and an empty id both return false, and no event is sent.
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        StatisticsEvent event = new StatisticsEvent(sink);
        event.eventName = id;
        event.send();
        return true;
    }
}
