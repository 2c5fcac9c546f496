/*
 * Each reporter owns one StatService, which writes every event id and content to the log under
 * "NovelStat"; wrapContent passes content through unchanged.
 */
package ixvetro.core.novel.platform.stat;

import android.util.Log;

/** Statistics events of the novel part; they are written to the log (there is no statistics service). */
public class EventReporter {
    /**
     * Created once, so getStatService never returns null.
     */
    private final StatService statService = new StatService();

    public String wrapContent(String content) {
        return content;
    }

    public StatService getStatService() {
        return statService;
    }

    /** Sends one event: its id and JSON content. */
    public static class StatService {
        public void onEvent(String eventId, String content) {
            Log.d("NovelStat", eventId + " " + content);
        }
    }
}
