/*
 * Turns each StatisticsEvent into a JSON object of the sink's name and the event's name, and logs
 * it as a "web_bridge" event through the shared EventReporter. getReferrer gives the same name.
 */
package ixvetro.core.novel.stats.model;

import org.json.JSONException;
import org.json.JSONObject;

import ixvetro.core.novel.module.runtime.api.AppUtils;
import ixvetro.core.novel.platform.stat.EventReporter;

/**
 * Records a page's bridge events under the bridge's name through the event reporter (to the log).
 */
public class StatisticsSink implements StatisticsRecorder {
    private final WebConfig config;
    private final String name;

    public StatisticsSink(WebConfig config, String name) {
        this.config = config;
        this.name = name;
    }

    @Override
    public void record(StatisticsEvent event) {
        JSONObject data = new JSONObject();
        try {
            data.put("source", name);
            // A null eventName removes the key, so the content then holds only source.
            data.put("type", event.eventName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventReporter reporter = AppUtils.getEventReporter();
        if (reporter.getStatService() != null) {
            reporter.getStatService().onEvent("web_bridge", reporter.wrapContent(data.toString()));
        }
    }

    @Override
    public String getReferrer() {
        return name;
    }
}
